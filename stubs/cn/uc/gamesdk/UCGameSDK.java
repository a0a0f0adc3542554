/*
 * One shared instance from defaultSDK keeps the sid and listeners between calls: getSid gives null
 * until login and again after logout, logout throws unless setLogoutNotifyListener ran first, and
 * showFloatButton throws unless createFloatButton ran and destoryFloatButton has not cleared it
 * since.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, a sign-in, billing and overlay service that is not rebuilt here.
 * Init answers 0, login signs in with a new sid, logout signs out, the float button and the
 * other calls log what they were given, exit answers SDK_EXIT. Billing answers unpaid (-10) unless
 * a test's own call to setPaysForTest has set it to pay.
 */
public class UCGameSDK {

    private final static String TAG = "UCGameSDK";
    private final static UCGameSDK sdk = new UCGameSDK();

    private UCCallbackListener<String> logoutListener;
    private UCCallbackListener<String> floatButtonListener;
    private String sid;
    private boolean paysForTest;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    /** For tests only: whether pay answers paid. */
    public void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    private static <T> UCCallbackListener<T> check(UCCallbackListener<T> listener)
            throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        return listener;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        logoutListener = check(listener);
    }

    public void setOrientation(UCOrientation orientation) {
        Log.d(TAG, "setOrientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
        Log.d(TAG, "setLoginUISwitch " + type);
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener).callback(0, "init");
    }

    public void login(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        sid = null;
        logoutListener.callback(0, "logout");
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.d(TAG, "pay " + info);
        if (paysForTest) {
            listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info));
        } else {
            listener.callback(-10, null);
        }
    }

    public void exit(Activity activity, UCCallbackListener<String> listener) {
        listener.callback(UCGameSDKStatusCode.SDK_EXIT, "exit");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        floatButtonListener = check(listener);
        Log.d(TAG, "createFloatButton");
        listener.callback(0, "created");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCCallbackListenerNullException {
        check(floatButtonListener);
        Log.d(TAG, "showFloatButton " + x + "," + y + "," + visible);
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonListener = null;
        Log.d(TAG, "destoryFloatButton");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.d(TAG, "submitExtendData " + type + " " + data);
    }
}
