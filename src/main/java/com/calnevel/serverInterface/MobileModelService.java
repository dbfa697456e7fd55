/*
 * Loads the phone brand list and the models of one brand, each with an asynchronous GET, and posts
 * the outcome on the default EventBus as a JsonMobileBrand or a JsonMobileModel. Success results
 * carry a source and flag naming the load. Cancel and error results are built locally with code 0
 * or -1 and a description but no flag, so a subscriber that checks only the flag will recognise
 * successes alone.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.JsonMobileBrand;
import com.calnevel.serverDataStruct.JsonMobileModel;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//手机品牌和型号数据服务接口
public class MobileModelService 
{

	//加载手机品牌接口
	public  static void loadMobileBrand()
	{
		String sUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getMobileBrandList";
		RequestParams params = new RequestParams(sUrl);
		Log.d("gson", sUrl);
		//开始加载
		x.http().get(params, new Callback.CommonCallback<String>()
		{

			@Override
			public void onCancelled(Callback.CancelledException cex) 
			{
				JsonMobileBrand result = new JsonMobileBrand();
				// Code 0 marks a cancel and -1 an error, the same convention LoginService uses.
				result.setResultCode(0);
				result.setResultDesc("load mobile brand canceled...");
				EventBus.getDefault().post(result);
				Log.d("gson", result.toString());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) 
			{
				JsonMobileBrand result = new JsonMobileBrand();
				result.setResultCode(-1);
				// If ex.getMessage() returns null, concatenation appends the text "null" to the
				// description.
				result.setResultDesc("load mobile brand error..." + ex.getMessage());
				EventBus.getDefault().post(result);
				Log.d("gson", result.toString());
			}

			@Override
			public void onFinished() 
			{
				
			}

			@Override
			public void onSuccess(String response) 
			{
				//解析返回后结果
			    JsonMobileBrand result = new Gson().fromJson(response, JsonMobileBrand.class);
			    // The source and flag are set after parsing, so they overwrite any flag or source
			    // value the JSON itself carried.
			    result.setSourceFrom("ToLoadMobileBrand");
			    result.setFlag("load_mobile_brand_success");
			    EventBus.getDefault().post(result);
				Log.d("gson", response);
			}
			
		});
	}
	
	//加载手机型号接口
	public static void loadMobileModel(String sBrandId)
	{
		String sUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getMobileModel";
		RequestParams params = new RequestParams(sUrl);
		Log.d("gson", sUrl);
		// Unlike the brand request, this one sends the brand id the caller supplies, passed
		// through unchanged as a string.
		params.addParameter("brandId", sBrandId);
		//开始加载
		x.http().get(params, new Callback.CommonCallback<String>()
		{

			@Override
			public void onCancelled(Callback.CancelledException cex) 
			{
				JsonMobileModel result = new JsonMobileModel();
				result.setResultCode(0);
				result.setResultDesc("load mobile model canceled...");
				EventBus.getDefault().post(result);
				Log.d("gson", result.toString());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) 
			{
				JsonMobileModel result = new JsonMobileModel();
				result.setResultCode(-1);
				result.setResultDesc("load moible model error..." + ex.getMessage());
				EventBus.getDefault().post(result);
				Log.d("gson", result.toString());
			}

			@Override
			public void onFinished() 
			{
				
			}

			@Override
			public void onSuccess(String response) 
			{
				//解析返回后结果
			    JsonMobileModel result = new Gson().fromJson(response, JsonMobileModel.class);
			    // Model results use their own source and flag, so brand and model subscribers can
			    // ignore each other's events.
			    result.setSourceFrom("ToLoadMobileModel");
			    result.setFlag("load_mobile_model_success");
			    EventBus.getDefault().post(result);
				Log.d("gson", response);
			}
			
		});
	}

	
}
