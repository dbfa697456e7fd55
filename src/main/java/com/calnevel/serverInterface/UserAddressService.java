/*
 * Calls the server's user-address REST endpoints through xUtils HTTP and hands each parsed reply
 * to the rest of the app via the default EventBus instead of returning it. Every method is static
 * and fire-and-forget: it builds RequestParams from Tools.SERVICE_URL plus a path, starts the
 * request, and returns before any reply arrives. On success the JSON is parsed with Gson into a
 * result object whose flag, and sometimes sourceFrom, tell subscribers which call and outcome
 * produced it. The two fetch methods and the add method post a one-element list, while delete and
 * update post the bare object. Errors are only logged, so no event follows a failed request.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.entity.UserAddress;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonMyAddressInfo;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.calnevel.serverDataStruct.JsonSuccessNoData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserAddressService {

    /**
     * Requests the address list for userId and posts it tagged ToSelectAddress. The reply is
     * parsed twice: first as JsonSuccessNoData to test for an empty result, then, if not empty,
     * again as JsonMyAddressInfo.
     */
    public static void getMyAddress(long userId){
        String urlstring = Tools.SERVICE_URL+"/MobileServiceAPI/service/mobileUserRest/getUserAddress";

        Log.d("gson","获取我的地址");
        Log.d("gson",urlstring);

        RequestParams params = new RequestParams(urlstring);
        params.addParameter("userId",userId);


        x.http().get(params,new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable e, boolean flag) {
                Log.d("gson", "" + e.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String res) {
                Log.d("gson",res);

                // A totalCount of 0 marks the empty case; e.g. a reply with totalCount 0 takes the
                // first branch with flag "nodata", while one with totalCount 3 is parsed again as
                // JsonMyAddressInfo and flagged "havedata".
                JsonSuccessNoData nodata = new Gson().fromJson(res,JsonSuccessNoData.class);
                if(nodata != null && nodata.getTotalCount() == 0) {
                    Log.d("gson","a1111111");
                    List<JsonSuccessNoData> lst = new ArrayList<JsonSuccessNoData>();
                    nodata.setFlag("nodata");
                    nodata.setSourceFrom("ToSelectAddress");
                    lst.add(nodata);
                    // Both branches post an ArrayList, and generic types are erased, so EventBus
                    // sees the same event class either way; subscribers must read the flag inside
                    // the element to tell the two apart.
                    EventBus.getDefault().post(lst);
                }else {
                    Log.d("gson", "a222222");
                    JsonMyAddressInfo json = new Gson().fromJson(res, JsonMyAddressInfo.class);
                    json.setFlag("havedata");
                    json.setSourceFrom("ToSelectAddress");

                    List<JsonMyAddressInfo> lst = new ArrayList<JsonMyAddressInfo>();
                    lst.add(json);

                    EventBus.getDefault().post(lst);
                }
            }
        });

    }


    /**
     * Same endpoint and parsing as getMyAddress, differing only in the tags: flags
     * default_address_have_nodata or default_address_have_data and sourceFrom ToOrderEdit, so a
     * subscriber can separate these replies from the ToSelectAddress ones.
     */
    public static void getMyDefaultAddress(long userId){
        String urlstring = Tools.SERVICE_URL+"/MobileServiceAPI/service/mobileUserRest/getUserAddress";
        Log.d("gson","获取我的地址");
        Log.d("gson",urlstring);

        RequestParams params = new RequestParams(urlstring);
        params.addParameter("userId",userId);


        x.http().get(params,new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable e, boolean flag) {
                Log.d("gson", "" + e.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String res) {
                Log.d("gson",res);

                JsonSuccessNoData nodata = new Gson().fromJson(res,JsonSuccessNoData.class);
                if(nodata != null && nodata.getTotalCount() == 0) {
                    Log.d("gson","a1111111");
                    List<JsonSuccessNoData> lst = new ArrayList<JsonSuccessNoData>();
                    nodata.setFlag("default_address_have_nodata");
                    nodata.setSourceFrom("ToOrderEdit");
                    lst.add(nodata);
                    EventBus.getDefault().post(lst);
                }else {
                    Log.d("gson", "a222222");
                    JsonMyAddressInfo json = new Gson().fromJson(res, JsonMyAddressInfo.class);
                    json.setFlag("default_address_have_data");
                    json.setSourceFrom("ToOrderEdit");

                    List<JsonMyAddressInfo> lst = new ArrayList<JsonMyAddressInfo>();
                    lst.add(json);

                    EventBus.getDefault().post(lst);
                }
            }
        });

    }


    /**
     * Asks the server to delete one address by id; the reply is posted as a bare JsonSubmitResult
     * flagged "delete", not wrapped in a list, so EventBus matches it by that class rather than by
     * ArrayList.
     */
    public static void delAddress(int addressId){
        String urlstring = Tools.SERVICE_URL+"/MobileServiceAPI/service/mobileUserRest/deleteUserAddress";
        Log.d("gson","delete address....");
        Log.d("gson",urlstring);

        RequestParams params = new RequestParams(urlstring);
        params.addParameter("addressId",addressId);

        x.http().get(params,new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                Log.d("gson", "" + e.getMessage());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String res) {
                Log.d("gson",res);
                JsonSubmitResult item = new Gson().fromJson(res,JsonSubmitResult.class);
                // No sourceFrom is set here, so the flag alone identifies this reply.
                item.setFlag("delete");
                EventBus.getDefault().post(item);
            }
        });


    }


    /**
     * Sends a new address as a POST body that Gson builds from the UserAddress fields; the result
     * is posted in a one-element list tagged ToAddressEdit.
     */
    public static void AddUserAddress(UserAddress userAddress){
        String urlstring  = Tools.SERVICE_URL+"/MobileServiceAPI/service/mobileUserRest/addUserAddress" ;
        RequestParams params = new RequestParams(urlstring);
        params.setAsJsonContent(true);
        params.setCharset("utf-8");
        params.addHeader("Content-Type","text/plain");

        String data = new Gson().toJson(userAddress);

        params.setBodyContent(data);

        Log.d("gson",urlstring);
        Log.d("gson","添加地址提交的数据:"+data);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // Failures are only logged and no event is posted, so a subscriber waiting for
            // add_success or add_fail receives nothing.
            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                Log.d("gson","添加地址失败 "+e.getMessage());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String res) {
                Log.d("gson","添加地址成功..............");
                Log.d("gson",res);
                JsonSubmitResult item = new Gson().fromJson(res,JsonSubmitResult.class);
                item.setSourceFrom("ToAddressEdit");

                List<EventMessage> lst = new ArrayList<EventMessage>();
                // Only a resultCode of exactly 1 counts as success; e.g. 0 or -1 from the server
                // both produce add_fail.
                if(item.getResultCode() == 1) {
                    item.setFlag("add_success");
                }else{
                    item.setFlag("add_fail");
                }

                lst.add(item);

                EventBus.getDefault().post(lst);
            }

        });
    }


    /**
     * Posts the edited address the same way as AddUserAddress, but the reply goes out as a bare
     * JsonSubmitResult flagged "update" with no check of resultCode, leaving that check to the
     * subscriber.
     */
    public static void updateUserAddress(UserAddress userAddress){
        String urlstring  = Tools.SERVICE_URL+"/MobileServiceAPI/service/mobileUserRest/updateUserAddress" ;
        RequestParams params = new RequestParams(urlstring);
        params.setAsJsonContent(true);
        params.setCharset("utf-8");
        params.addHeader("Content-Type","text/plain");

        String data = new Gson().toJson(userAddress);

        params.setBodyContent(data);

        Log.d("gson",urlstring);
        Log.d("gson","修改地址提交的数据:"+data);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                Log.d("gson","添加地址失败 "+e.getMessage());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String res) {
                Log.d("gson","修改地址返回数据..............");
                Log.d("gson",res);
                JsonSubmitResult item = new Gson().fromJson(res,JsonSubmitResult.class);
                item.setFlag("update");
                EventBus.getDefault().post(item);
            }

        });
    }

}
