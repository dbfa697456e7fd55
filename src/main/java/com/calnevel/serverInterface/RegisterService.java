/*
 * Registers a new mobile user by POSTing the RegisterInfo as JSON and reports the outcome on the
 * default EventBus as a plain String rather than a tagged list. A String subscriber receives the
 * fixed success text when resultCode is 1, the server's resultDesc for any other code, or the
 * fixed failure text when the request itself fails.
 */
package com.calnevel.serverInterface;

import android.content.Context;
import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.entity.RegisterInfo;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterService {

    public static void Register(RegisterInfo info, final Context ctx) {

        final String url = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileUserRest/registerUser";
        RequestParams params = new RequestParams(url);
        //javaBean转json放在http body中
        params.setAsJsonContent(true);
        params.setCharset("utf-8");
        params.addHeader("Content-Type", "text/plain");
        Log.d("gson", "convert to json......." + url);
        Gson gson = new Gson();
        String gsonInfo = gson.toJson(info);
        params.setBodyContent(gsonInfo);
        Log.d("gson", gsonInfo);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JsonSubmitResult obj = gson.fromJson(result, JsonSubmitResult.class);
                // For example, resultCode 0 posts whatever resultDesc holds, so the screen shows
                // the server's own reason.
                if (obj.getResultCode() == 1) {
                    EventBus.getDefault().post("注册成功");
                } else {
                    EventBus.getDefault().post(obj.getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                EventBus.getDefault().post("注册失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
