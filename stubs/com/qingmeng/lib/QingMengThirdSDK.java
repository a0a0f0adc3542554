package com.qingmeng.lib;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the client of the game's own login and order server, which is not rebuilt here.
 * login answers a token made from the game id and the UC sid, or a failure when the sid is
 * missing; pay logs the order asked for and answers a new order, or a failure when the amount
 * is not above 0.
 */
public class QingMengThirdSDK {

    public interface IQingMengThirdCall {
        void onLoginSucceed(JSONObject param);
        void onLoginFailed();
        void onPaySucceed(JSONObject param);
        void onPayFailed();
    }

    private final static QingMengThirdSDK instance = new QingMengThirdSDK();

    private IQingMengThirdCall call;

    public static QingMengThirdSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, IQingMengThirdCall call, int arg) {
        this.call = call;
    }

    public void login(JSONObject param) {
        String sid = param.optString("token");
        if (sid.isEmpty()) {
            call.onLoginFailed();
            return;
        }
        try {
            call.onLoginSucceed(new JSONObject().put("token", param.optInt("gameid") + "-" + sid));
        } catch (JSONException e) {
            call.onLoginFailed();
        }
    }

    public void pay(JSONObject param) {
        Log.d("QingMengThirdSDK", "pay " + param);
        if (param.optInt("pay_amount") <= 0) {
            call.onPayFailed();
            return;
        }
        try {
            call.onPaySucceed(new JSONObject()
                    .put("order_id", UUID.randomUUID().toString())
                    .put("callbackurl", "http://localhost/pay/notify"));
        } catch (JSONException e) {
            call.onPayFailed();
        }
    }
}
