/*
 * Sends the order requests to the mobile service: submitting an order, listing a user's orders,
 * withdrawing an order and loading one order's detail. Each static method builds an xUtils request
 * against Tools.SERVICE_URL and returns at once. When the server answers, the reply is parsed with
 * Gson, tagged with a sourceFrom screen name and a flag, wrapped in a one-element list and posted
 * on the default EventBus. Network errors are only logged or ignored, so a screen waiting for an
 * event gets none when a request fails.
 */
package com.calnevel.serverInterface;

import android.content.Context;
import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.entity.OrderInfo;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMaintainOrder;
import com.calnevel.serverDataStruct.JsonMaintainOrderDetail;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderInfoService {
    /**
     * The whole OrderInfo is turned into the JSON POST body with default Gson mapping, so fields
     * that are null are left out of the body.
     */
    public static void submitOrder(OrderInfo orderInfo, final Context cxt) {

        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/orderRest/submitOrder";
        RequestParams params = new RequestParams(baseUrl);
        //设置content-type为application/json
        params.setAsJsonContent(true);
        Log.d("gson", baseUrl);
        Gson gson = new Gson();
        String gsonOrderInfo = gson.toJson(orderInfo);
        //设置内容
        params.setBodyContent(gsonOrderInfo);
        Log.d("gson", gsonOrderInfo);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.d("gson", "提交维修订单返回值" + result);
                Gson gson = new Gson();
                // If the reply is not JSON, fromJson throws here and nothing is posted. An empty
                // reply gives null, and the toString call on the next line throws.
                JsonSubmitResult submitResult = gson.fromJson(result, JsonSubmitResult.class);
                Log.d("gson", submitResult.toString());
                submitResult.setSourceFrom("ToOrderEdit");
                // The flag is set whatever the server's result code is, so a subscriber reads
                // acceptance or refusal from the result fields, not from the flag.
                submitResult.setFlag("order_submit_success");

                // EventBus dispatches on the runtime class, and every list posted in this class is
                // an ArrayList, so subscribers tell these events apart by the sourceFrom and flag
                // tags.
                List<JsonSubmitResult> lst = new ArrayList<JsonSubmitResult>();
                lst.add(submitResult);
                Log.d("gson", "" + lst.size());
                EventBus.getDefault().post(lst);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "提交维修订单失败" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取自己的维修订单
    public static void GetMyOrderInfo(int userId, String BeginDate, String EndDate, final Context cxt) {

        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/orderRest/getUserOrders";
        RequestParams params = new RequestParams(baseUrl);
        params.addParameter("userId", userId);
        // Dates are optional filters, and an empty string leaves that parameter out. For example,
        // an empty EndDate sends only userId and startDate. Neither may be null, because isEmpty
        // is called on both.
        if (!BeginDate.isEmpty()) {
            params.addParameter("startDate", BeginDate);
        }
        if (!EndDate.isEmpty()) {
            params.addParameter("endDate", EndDate);
        }
        Log.d("gson", baseUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "result:" + result);
                Gson gson = new Gson();
                JsonMaintainOrder objOrder = gson.fromJson(result, JsonMaintainOrder.class);

                Log.d("gson", "order1....");
                Log.d("gson", result);
                // The flag records whether any orders came back: totalCount 3 gives
                // maintain_success_1 and totalCount 0 gives maintain_success_0. Both go to
                // ToMainPage.
                if (objOrder.getTotalCount() > 0) {
                    objOrder.setSourceFrom("ToMainPage");
                    objOrder.setFlag("maintain_success_1");
                    Log.d("gson", "==============得到我的维修订购单==============");
                } else {
                    objOrder.setSourceFrom("ToMainPage");
                    objOrder.setFlag("maintain_success_0");
                }
                List<EventMessage> lst = new ArrayList<EventMessage>();
                lst.add(objOrder);
                EventBus.getDefault().post(lst);
            }

            // A failure here is neither logged nor posted.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //撤单
    public static void withDrawOrder(int OrderId) {

        // orderId goes as a GET parameter, and the reply is posted to the order detail screen
        // tagged draw_success, or draw_fail when the server refuses.
        final String baseUrl3 = Tools.SERVICE_URL + "/MobileServiceAPI/service/orderRest/withDrawOrder";
        Log.d("gson", baseUrl3);
        RequestParams params = new RequestParams(baseUrl3);
        params.addParameter("orderId", OrderId);
        Log.d("gson", "orderId:" + OrderId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "order detail:" + result);
                Log.d("gson", "order detail:" + result);
                Gson gson = new Gson();
                JsonSubmitResult order = gson.fromJson(result, JsonSubmitResult.class);
                order.setSourceFrom("ToOrderDetail");
                order.setFlag(order.getResultCode() == 1 ? "draw_success" : "draw_fail");

                List<EventMessage> lst = new ArrayList<EventMessage>();
                lst.add(order);
                EventBus.getDefault().post(lst);
            }

            // A network failure is only logged, so the detail screen receives neither draw_success
            // nor draw_fail.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // onFinished runs after success, error or cancel, so this log line marks the end of
            // every attempt.
            @Override
            public void onFinished() {
                Log.d("gson", "finished");
            }
        });
    }

    //获取详单信息
    public static void GetOrderInfo(int OrderId) {

        // Loads one order's detail for the order edit screen, tagged load_order_detail_succ.
        final String baseUrl3 = Tools.SERVICE_URL + "/MobileServiceAPI/service/orderRest/getOrderDetail";
        Log.d("gson", baseUrl3);
        RequestParams params = new RequestParams(baseUrl3);
        params.addParameter("orderId", OrderId);
        Log.d("gson", "orderId:" + OrderId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "order detail:" + result);
                // A null text value is read as an empty string. For example, {"remark":null} gives
                // remark "", so String fields arrive as "" rather than null; a null number stays 0.
                Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new TypeAdapter<String>() {
                    @Override
                    public void write(JsonWriter out, String value) throws IOException {
                        // Only reading is changed: writing a null String still emits JSON null.
                        out.value(value);
                    }

                    @Override
                    public String read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return "";
                        }
                        // A numeric token in a String field comes back as its text, for example 12
                        // gives "12". A boolean token makes nextString throw, and the catch below
                        // logs it.
                        return in.nextString();
                    }
                }).create();
                // Parsing and posting share one try block. If the reply cannot be read, the
                // failure is only logged and no event is posted.
                try {
                    JsonMaintainOrderDetail order = gson.fromJson(result, JsonMaintainOrderDetail.class);
                    order.setFlag("load_order_detail_succ");
                    order.setSourceFrom("ToOrderEdit");
                    List<JsonMaintainOrderDetail> lst = new ArrayList<JsonMaintainOrderDetail>();
                    lst.add(order);
                    EventBus.getDefault().post(lst);
                    Log.d("gson", "to json over..");

                } catch (Exception e) {
                    Log.d("gson", "" + e.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.d("gson", "finished");
            }
        });
    }
}
