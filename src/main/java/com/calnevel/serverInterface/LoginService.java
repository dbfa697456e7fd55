/*
 * Sends member login and password-change requests as asynchronous xUtils POSTs and reports each
 * outcome by posting an object on the default EventBus instead of returning it. Both methods
 * return at once, before any callback runs. Login posts a JsonLoginResult directly. ModifyPassword
 * wraps its JsonSubmitResult in a List<EventMessage> tagged for the main page, so its subscribers
 * must listen for the list type.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.serverDataStruct.EventMessage;
import com.calnevel.serverDataStruct.JsonLoginResult;
import com.calnevel.serverDataStruct.JsonSubmitResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//会员登录服务接口
public class LoginService 
{
	//用户登录服务接口
	public  static void Login(String sLoginName, String sPassword)
	{
		String sUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileUserRest/userLogin";
		RequestParams params = new RequestParams(sUrl);
		Log.d("gson", sUrl);
		params.addParameter("account", sLoginName);
		params.addParameter("password", sPassword);
		//开始登录,账号和密码放在请求体里
		x.http().post(params, new Callback.CommonCallback<String>()
		{

			@Override
			public void onCancelled(Callback.CancelledException cex) 
			{
				JsonLoginResult result = new JsonLoginResult();
				// A cancel gives code 0 and an error gives -1, so a subscriber can tell the two
				// apart by the code alone.
				result.setResultCode(0L);
				result.setResultDesc("login canceled...");
				EventBus.getDefault().post(result);
				Log.d("gson", result.toString());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) 
			{
				JsonLoginResult result = new JsonLoginResult();
				result.setResultCode(-1L);
				// If ex.getMessage() returns null, string concatenation appends the text "null" to
				// the description.
				result.setResultDesc("login error..." + ex.getMessage());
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
			    JsonLoginResult result = new Gson().fromJson(response, JsonLoginResult.class);
			    // The parsed object is posted as-is, with no flag or source set, unlike the
			    // password results below.
			    EventBus.getDefault().post(result);
				Log.d("gson", response);
			}
			
		});
	}
	
	//修改会员用户登录密码服务接口
	public static void ModifyPassword(int nUserId, String sOldPassword, String sNewPassword)
	{
		String sUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/mobileUserRest/modifyPassword";
		RequestParams params = new RequestParams(sUrl);
		Log.d("gson", sUrl);
		params.addParameter("userId", nUserId);
		params.addParameter("oldPassword", sOldPassword);
		params.addParameter("newPassword", sNewPassword);
		//结果由主页面转给设置页面,密码放在请求体里
		x.http().post(params, new Callback.CommonCallback<String>()
		{

			@Override
			public void onCancelled(Callback.CancelledException cex)
			{

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				JsonSubmitResult result = new JsonSubmitResult();
				// Error and success share this source tag but carry different flags,
				// "modify_password_error" and "modify_password", so one main-page subscriber can
				// route both by flag.
				result.setSourceFrom("ToMainPage");
				result.setFlag("modify_password_error");
				// Because a List is posted rather than the result itself, EventBus delivers it to
				// subscribers that take a List, not to subscribers of JsonSubmitResult.
				List<EventMessage> lst = new ArrayList<EventMessage>();
				lst.add(result);
				EventBus.getDefault().post(lst);
				Log.d("gson", "modify password error..." + ex.getMessage());
			}

			@Override
			public void onFinished()
			{

			}

			@Override
			public void onSuccess(String response)
			{
				JsonSubmitResult result = new Gson().fromJson(response, JsonSubmitResult.class);
				result.setSourceFrom("ToMainPage");
				result.setFlag("modify_password");
				List<EventMessage> lst = new ArrayList<EventMessage>();
				lst.add(result);
				EventBus.getDefault().post(lst);
				Log.d("gson", response);
			}

		});
	}

}
