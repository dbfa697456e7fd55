/*
 * Sends one GET to the server's image-prefix endpoint through xUtils and stores the reply's data
 * in the static Tools.SERVICE_URL_PRE. Nothing waits for the reply, so code that reads the prefix
 * earlier sees whatever value it held before.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Asks the server at start for the address prefix of its images.
 */
public class InitService {

    public static void getImageURLPre() {
        String urlstring = Tools.SERVICE_URL + "/MobileServiceAPI/service/appRest/getImageURLPre";
        RequestParams params = new RequestParams(urlstring);
        Log.d("gson", urlstring);

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String res) {
                Log.d("gson", res);
                JsonObject ret = new Gson().fromJson(res, JsonObject.class);
                // Only a present, non-null data value replaces the prefix. A reply that parses to
                // null or has no data leaves the prefix unchanged, and errors are only logged.
                if (ret != null && ret.has("data") && !ret.get("data").isJsonNull()) {
                    Tools.SERVICE_URL_PRE = ret.get("data").getAsString();
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                Log.d("gson", "image url prefix error..." + e.getMessage());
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
