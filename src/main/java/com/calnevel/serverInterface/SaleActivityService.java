/*
 * Fetches sales activities and their content from the mobile REST service and hands each reply to
 * the screens over the default EventBus. Every method issues an asynchronous GET with xUtils,
 * parses the reply with Gson, tags the result with a sourceFrom screen name and a flag, and posts
 * it inside a one-element list. The two detail methods call the same endpoint and differ in the
 * type they parse into. The JsonMobileInfo one first runs the reply through unwrapQuotedObjects,
 * which turns object values sent as JSON strings back into objects. When a detail reply cannot be
 * parsed, an empty object with a fail flag is posted instead. The two list methods post nothing on
 * any failure.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMobileInfo;
import com.calnevel.serverDataStruct.JsonPeiJianInfo;
import com.calnevel.serverDataStruct.JsonSaleActivity;
import com.calnevel.serverDataStruct.JsonSaleContent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaleActivityService {
    //返回活动下的配件列表
    public static void getSaleActivityList(int activityId, int pageIndex, int pageSize) {
        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getActivityContent";

        RequestParams params = new RequestParams(baseUrl);
        // Query values are sent as text.
        params.addQueryStringParameter("activityId", String.valueOf(activityId));
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        Log.d("gson", "getSaleActivityList......." + baseUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "getSaleActivityList.......");
                Gson gson = new Gson();
                JsonSaleContent activity = gson.fromJson(result, JsonSaleContent.class);
                Log.d("gson", "convert ..............");
                activity.setSourceFrom("ToMainPage");
                // The flag is set without looking at the parsed content, so an empty page is
                // posted under the same flag.
                activity.setFlag("sale_activity_content_have_data");
                List<JsonSaleContent> lst = new ArrayList<JsonSaleContent>();
                lst.add(activity);
                EventBus.getDefault().post(lst);
                Log.d("gson", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged, and the main page receives no event.
                Log.d("gson", "获取活动数据失败 getSaleActivityList()-------." + ex.getMessage());
                Log.d("gson", "-------------");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //返回活动列表
    public static void getSaleActivity() {
        // No query parameters are sent.
        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getActivities";
        RequestParams params = new RequestParams(baseUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JsonSaleActivity activity = gson.fromJson(result, JsonSaleActivity.class);
                activity.setSourceFrom("ToMainPage");
                // As in getSaleActivityList, this flag does not depend on whether any activities
                // came back.
                activity.setFlag("sale_activity_have_data");
                List<JsonSaleActivity> lst = new ArrayList<JsonSaleActivity>();
                lst.add(activity);
                EventBus.getDefault().post(lst);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "获取活动数据失败." + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取配件活动信息详细
    public static void getPeiJianContentDetail(int objId) {
        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getActivityContentDetail";
        Log.d("gson", "objid:" + objId);
        RequestParams params = new RequestParams(baseUrl);
        params.addQueryStringParameter("objId", String.valueOf(objId));
        Log.d("gson", "详细" + baseUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", result + "---");
                List<EventMessage> lst = new ArrayList<>();
                // subjectType is fixed here, so the reply is read as a JsonPeiJianInfo.
                int subjectType = 2;
                if (subjectType == 2) {
                    try {
                        Gson gson = new Gson();
                        // An empty reply makes fromJson return null, so the setSourceFrom call on
                        // the next line throws and the catch runs. Malformed JSON throws here
                        // directly.
                        JsonPeiJianInfo obj = gson.fromJson(result, JsonPeiJianInfo.class);
                        obj.setSourceFrom("ToPeiJianContenDetail");
                        obj.setFlag("get_peijian_content_detail_success");
                        Log.d("gson", "1");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    } catch (Exception e) {
                        // The fail object carries only the two tags. The list still gets one
                        // element, and the screen learns of the failure through the _fail flag.
                        JsonPeiJianInfo obj = new JsonPeiJianInfo();
                        obj.setSourceFrom("ToPeiJianContenDetail");
                        obj.setFlag("get_peijian_content_detail_fail");
                        Log.d("gson", "2");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    }
                } else if (subjectType == 1) {
                    try {
                        Gson gson = new Gson();
                        JsonMobileInfo obj = gson.fromJson(result, JsonMobileInfo.class);
                        obj.setSourceFrom("ToMobileContentDetail");
                        obj.setFlag("get_mobile_content_success");
                        Log.d("gson", "3");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    } catch (Exception e) {
                        JsonMobileInfo obj = new JsonMobileInfo();
                        obj.setSourceFrom("ToMobileContentDetail");
                        obj.setFlag("get_mobile_content_fail");
                        Log.d("gson", "4");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    }
                }
                Log.d("gson", "post............");
                // The list is posted whether parsing succeeded or not. Only network errors,
                // handled in onError, leave the screen without an event.
                EventBus.getDefault().post(lst);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "获取活动数据失败." + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //根据id获取手机信息详细
    public static void getMobileContentDetail(int objId) {
        // Same endpoint and objId parameter as getPeiJianContentDetail, but the reply is read as a
        // JsonMobileInfo.
        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getActivityContentDetail";
        RequestParams params = new RequestParams(baseUrl);
        params.addQueryStringParameter("objId", String.valueOf(objId));
        Log.d("gson", "详细" + baseUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Objects that arrive as quoted strings are unwrapped below: {"info":"{\"id\":3}"}
                // is read as {"info":{"id":3}}.
                Log.d("gson", result);
                // subjectType is fixed to 1, so the JsonMobileInfo branch below handles the reply.
                int subjectType = 1;
                Log.d("gson", result + "---" + subjectType);
                List<EventMessage> lst = new ArrayList<>();
                if (subjectType == 2) {
                    try {
                        Gson gson = new Gson();
                        JsonPeiJianInfo obj = gson.fromJson(result, JsonPeiJianInfo.class);
                        obj.setSourceFrom("ToPeiJianContenDetail");
                        obj.setFlag("get_peijian_content_detail_success");
                        Log.d("gson", "1");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    } catch (Exception e) {
                        JsonPeiJianInfo obj = new JsonPeiJianInfo();
                        obj.setSourceFrom("ToPeiJianContenDetail");
                        obj.setFlag("get_peijian_content_detail_fail");
                        Log.d("gson", "2");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    }
                } else if (subjectType == 1) {
                    try {
                        Gson gson = new Gson();
                        // The reply is parsed twice: first into a JsonElement tree that
                        // unwrapQuotedObjects rewrites, then from that tree into JsonMobileInfo. A
                        // string value that starts with { but cannot be parsed throws inside the
                        // unwrap step and lands in the catch.
                        JsonMobileInfo obj = gson.fromJson(unwrapQuotedObjects(gson.fromJson(result, JsonElement.class)), JsonMobileInfo.class);
                        obj.setSourceFrom("ToMobileContentDetail");
                        obj.setFlag("get_mobile_content_success");
                        Log.d("gson", "3");
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    } catch (Exception e) {
                        // On any exception the screen still gets one JsonMobileInfo tagged
                        // get_mobile_content_fail, after the stack trace and message have been
                        // logged.
                        JsonMobileInfo obj = new JsonMobileInfo();
                        obj.setSourceFrom("ToMobileContentDetail");
                        obj.setFlag("get_mobile_content_fail");
                        Log.d("gson", "4");
                        e.printStackTrace();
                        Log.d("gson", "" + e.getMessage());
                        Log.d("gson", obj.toString());
                        lst.add(obj);
                    }
                }
                Log.d("gson", "post............");
                EventBus.getDefault().post(lst);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "获取活动数据失败." + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //把以字符串送来的对象就地解析
    private static JsonElement unwrapQuotedObjects(JsonElement json) {
        // Works recursively. Objects and arrays are rewritten in place and the same instance is
        // returned. A primitive whose text starts with { is parsed and the result is unwrapped
        // again, so a value quoted twice ends up as a plain nested object.
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                // setValue replaces each value under its existing key, so the object keeps its
                // keys and their order.
                entry.setValue(unwrapQuotedObjects(entry.getValue()));
            }
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, unwrapQuotedObjects(array.get(i)));
            }
        } else if (json.isJsonPrimitive() && json.getAsString().startsWith("{")) {
            return unwrapQuotedObjects(new Gson().fromJson(json.getAsString(), JsonElement.class));
        }
        return json;
    }

}
