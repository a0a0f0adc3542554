package org.cocos2dx.lua;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.qingmeng.lib.QingMengThirdSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

class AppActivity$5$1 implements UCCallbackListener<String>
{
	final AppActivity$5 parent;
	
	AppActivity$5$1(AppActivity$5 parent){
		this.parent = parent;
	}
	
	public void callback(int code, String msg) {
		try {
			JSONObject jsonObject = new JSONObject();
			
			Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
			if (code == 0) {
				AppActivity._isLoginSucceed = true;
				
				final String sid = UCGameSDK.defaultSDK().getSid();
				AppActivity.jni_uc_createFloatButton();
				AppActivity.jni_uc_showFloatButton();
				
				jsonObject.put("gameid", AppActivity.kAppId);
				jsonObject.put("token", sid);
				jsonObject.put("username", "");
				QingMengThirdSDK.getInstance().login(jsonObject);
			}
			
			// re-initialise the SDK
			if(code == -10) {
				AppActivity.jni_uc_init(0);
			}
			
			// report the failure if the user never logged in
			if(code == -600)	{
				if( AppActivity._isLoginSucceed == false) {
					jsonObject.put("code", "failed");
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AppActivity._loginParam.getInt("loginListener"), jsonObject.toString());
				}
				
			}
	    } catch (Exception e) {
	    }
	}
}
