/*
 * Fetches one page of repair sites, filtered by province, city and county ids, with an
 * asynchronous GET. The JSON reply is parsed with Gson into a JsonMaintainSiteResult and posted on
 * the default EventBus. getSites posts the bare result, while getSitesSearch tags it for the main
 * page and posts it inside a list, so the same request reaches different subscribers. A failed
 * request shows a long toast through the xUtils application context and posts nothing.
 */
package com.calnevel.serverInterface;

import android.util.Log;
import android.widget.Toast;

import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.JsonMaintainSiteResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//维修网点服务请求接口
public class MaintainSiteService 
{

	//依据条件，加载指定页面中指定数量的网点
	public static void getSites(int nProvince, int nCity, int nCounty, int nPageIndex, int nPageSize)
	{
		String sUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getMaintainSites";
		RequestParams params = new RequestParams(sUrl);
		// Each int becomes a string by appending "", so province 11 is sent as "11"; all five
		// values go into the query string.
		params.addQueryStringParameter("provinceId", nProvince + "");
		params.addQueryStringParameter("cityId", nCity + "");
		params.addQueryStringParameter("countyId", nCounty + "");
		params.addQueryStringParameter("pageIndex", nPageIndex + "");
		params.addQueryStringParameter("pageSize", nPageSize + "");
		Log.d("gson", sUrl);
		Log.d("gson", params.getUri());
		//开始获取网点
		x.http().get(params, new Callback.CommonCallback<String>()
		{
			@Override
			public void onCancelled(Callback.CancelledException cex) 
			{
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) 
			{
				
				Toast.makeText(x.app(), "获取网点数据失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() 
			{
				
			}

			@Override
			public void onSuccess(String response) 
			{
				//解析返回后结果
				Log.d("gson", response);
			    // This method sets no flag or source on the bare result.
			    JsonMaintainSiteResult result = new Gson().fromJson(response, JsonMaintainSiteResult.class);
			    //发送结果
			    EventBus.getDefault().post(result);
			}
			
		});
		
	}
	
	//依据条件，加载指定页面中指定数量的网点，结果带标志并以列表形式发送
	public static void getSitesSearch(int nProvince, int nCity, int nCounty, int nPageIndex, int nPageSize)
	{
		// Builds exactly the same request as getSites; only the success handling differs.
		String sUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileRest/getMaintainSites";
		RequestParams params = new RequestParams(sUrl);
		params.addQueryStringParameter("provinceId", nProvince + "");
		params.addQueryStringParameter("cityId", nCity + "");
		params.addQueryStringParameter("countyId", nCounty + "");
		params.addQueryStringParameter("pageIndex", nPageIndex + "");
		params.addQueryStringParameter("pageSize", nPageSize + "");
		Log.d("gson", sUrl);
		Log.d("gson", params.getUri());
		//开始获取网点
		x.http().get(params, new Callback.CommonCallback<String>()
		{
			@Override
			public void onCancelled(Callback.CancelledException cex) 
			{
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) 
			{
				
				Toast.makeText(x.app(), "获取网点数据失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() 
			{
				
			}

			@Override
			public void onSuccess(String response) 
			{
				//解析返回后结果
				Log.d("gson", response);
			    JsonMaintainSiteResult result = new Gson().fromJson(response, JsonMaintainSiteResult.class);
			    result.setFlag("load_maintain_site_succ");//附加标志
			    result.setSourceFrom("ToMainPage");//附加标志

			    // Wrapping the single result in a List keeps it away from the
			    // JsonMaintainSiteResult subscribers that getSites feeds.
			    List<JsonMaintainSiteResult> list = new ArrayList<JsonMaintainSiteResult>();
			    list.add(result);
			    //发送结果列表
			    EventBus.getDefault().post(list);
			}
			
		});
		
	}
}
