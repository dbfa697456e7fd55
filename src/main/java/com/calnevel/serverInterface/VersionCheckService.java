/*
 * Fetches the app version information from the server and reports the outcome as a single
 * JsonVersionCheckInfo event on the default EventBus, whether the request succeeds, fails or is
 * cancelled.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.JsonVersionCheckInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VersionCheckService {

    /**
     * Each callback builds its own event: success forwards the server's parsed fields, error sets
     * resultCode -1 with the exception message appended to resultDesc, and cancel sets resultCode
     * 0; subscribers tell them apart by the load_version_info_* flag.
     */
    public static  void getCurrentVersion(){
        String urlstring = Tools.SERVICE_URL+"/MobileServiceAPI/service/appRest/getVersionInfo";


        RequestParams params = new RequestParams(urlstring);
        Log.d("gson",urlstring);

        x.http().get(params,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String res) {
                JsonVersionCheckInfo ret = new  Gson().fromJson(res,JsonVersionCheckInfo.class);

                // Only the success event carries sourceFrom ToWelcomePage; the error and cancel
                // events leave it unset.
                ret.setSourceFrom("ToWelcomePage");
                ret.setFlag("load_version_info_success");
                EventBus.getDefault().post(ret);
                Log.d("gson",res);

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                JsonVersionCheckInfo ret  = new JsonVersionCheckInfo();
                ret.setResultCode(-1);
                ret.setFlag("load_version_info_error");
                ret.setResultDesc("version check error..."+e.getMessage());
                EventBus.getDefault().post(ret);
                Log.d("gson",ret.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                JsonVersionCheckInfo ret  = new JsonVersionCheckInfo();
                ret.setResultCode(0);
                ret.setResultDesc("version check canceled...");
                ret.setFlag("load_version_info_cancel");
                EventBus.getDefault().post(ret);

                Log.d("gson",ret.toString());
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
