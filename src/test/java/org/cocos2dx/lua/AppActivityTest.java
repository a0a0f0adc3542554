/*
 * Starts AppActivity the way Android does, through Robolectric's ActivityController, then calls
 * its static jni_ entry points and checks what comes out. Results are read back from the Android
 * log. The Cocos2dxLuaJavaBridge class in this document logs each Lua answer as the function id, a
 * space and the JSON value. UCGameSDK and QingMengThirdSDK log the calls they receive, and lua and
 * logged parse and count those entries. AppActivity keeps login state in static fields and the
 * SDKs are single shared instances, so start clears that state before each test builds its
 * activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSDK;

import com.qingmeng.lib.QingMengThirdSDK;

import java.net.InetAddress;
import java.util.List;

import org.cocos2dx.lib.NoExit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The jobs that Android and the Lua game start, through AppActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Stands in for the engine's native side of a debug build. */
    @Implements(AppActivity.class)
    public static class ShadowDebugAppActivity extends ShadowActivity {
        @Implementation
        protected static boolean nativeIsDebug() {
            return true;
        }
    }

    /**
     * This is the order passed to jni_uc_pay. JSONObject accepts its single quotes and unquoted
     * keys. Tests make variants with String.replace on exact text such as productPrice2:'6' and
     * zone2, so if this text changes, those replacements can silently do nothing.
     */
    static final String PAY = "{productId:'5',gold:'60',productPrice2:'6',productPrice:'6',"
            + "serverId:'zone2',userId:'1001',userName:'hero'}";

    /**
     * The controller is kept so a test can drive later lifecycle steps such as destroy.
     */
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void start() {
        // These static fields and the pay switch would otherwise keep whatever an earlier test
        // left, because setup() below runs onCreate against them.
        AppActivity._loginParam = null;
        AppActivity._isLoginSucceed = false;
        UCGameSDK.defaultSDK().setPaysForTest(false);
        // setup() drives the activity through create, start and resume and makes it visible, so
        // work done in those callbacks has finished before the test body runs.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** The last answer the Lua function with this id got, or null. */
    static JSONObject lua(int id) throws Exception {
        // This keeps the last entry whose message starts with the id and a space, so repeated
        // answers give the newest. The space stops id 1 from matching 11. Parsing starts at the
        // first space, and JSONObject skips that leading whitespace. Example: the message 11
        // {"code":"succeed"} gives a code of succeed.
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            if (item.msg.startsWith(id + " ")) last = new JSONObject(item.msg.substring(item.msg.indexOf(' ')));
        }
        return last;
    }

    /**
     * This counts entries whose message contains part as plain text anywhere. A test that expects
     * 1 therefore also fails when the call was logged twice.
     */
    static int logged(String tag, String part) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) n++;
        }
        return n;
    }

    @Test
    public void startInitsTheSdkAndDestroyRemovesTheFloatButton() throws Exception {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The counts are exact: init must answer code 0 once during setup, and destroy must remove
        // the float button once. Unlike the debug test below, no dialog is expected here.
        assertEquals(1, logged("UCGameSDK", "code:0"));
        assertTrue(AppActivity._isInitSucceed);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.destroy();
        assertEquals(1, logged("UCGameSDK", "destoryFloatButton"));
    }

    @Test
    @Config(shadows = ShadowDebugAppActivity.class)
    public void debugStartWithoutWifiWarnsAndOkOpensWifiSettings() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(dialog).getTitle());
        assertTrue(new JSONObject(AppActivity.jni_getBundleInfo()).getBoolean("OUTPUT_LOG"));
        // With nativeIsDebug forced true, the bundle info reports OUTPUT_LOG true; the test
        // without the shadow expects false. Clicking the positive button posts work to the main
        // looper, and idling runs it. NoExit turns a System.exit on that path into a caught
        // SecurityException, so the JVM survives and the assertions after it still run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NoExit.run(() -> shadowOf(Looper.getMainLooper()).idle());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localIpIsTheWifiAddressReadAtStart() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.1.2.3"));
        shadowOf(wifi).setConnectionInfo(info);
        // The address is set before a second activity is built, because the assertion shows that
        // getLocalIpAddress returns what was read at start. The activity from start was built
        // before this setting existed.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("127.1.2.3", AppActivity.getLocalIpAddress());
    }

    @Test
    public void bundleInfoNamesTheChannelAndTheManifestVersion() throws Exception {
        JSONObject info = new JSONObject(AppActivity.jni_getBundleInfo());
        assertEquals("uc", info.getString("CHANNEL"));
        assertEquals("1.0", info.getString("VERSION"));
        assertFalse(info.getBoolean("OUTPUT_LOG"));
    }

    @Test
    public void userCheckGivesASidOnlyWhenTheTwoMatch() {
        // A non-empty sid comes back only for equal arguments, and different names give different
        // sids. A mismatch gives the empty string.
        assertNotEquals("", AppActivity.verifyGameUser("ann", "ann"));
        assertNotEquals(AppActivity.verifyGameUser("ann", "ann"), AppActivity.verifyGameUser("bob", "bob"));
        assertEquals("", AppActivity.verifyGameUser("ann", "bob"));
    }

    @Test
    public void localPushesAreScheduledSentAndStopped() throws Exception {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        AppActivity.jni_push_startLocalPush(60, "come back", 7, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // The first argument is in seconds: 60 puts the first alarm about 60000 ms ahead, and the
        // assertion allows 1000 ms either way. Type 2 repeats hourly, every 3,600,000 ms. Firing
        // the alarm and idling the main looper posts notification 7 with the message as its text.
        assertEquals(1000 * 60 * 60, alarm.interval);
        assertEquals(60000, alarm.triggerAtTime - SystemClock.elapsedRealtime(), 1000);
        shadowOf(am).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Game", shadowOf(shadowOf(nm).getNotification(7)).getContentTitle());
        assertEquals("come back", shadowOf(shadowOf(nm).getNotification(7)).getContentText());
        AppActivity.jni_push_stopLocalPush(7);
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());

        AppActivity.jni_push_startLocalPushs("[{time:1,message:'a',id:8,type:5},{time:1,message:'b',id:9,type:4}]");
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // Summing the two intervals leaves open which of types 5 and 4 gets which. It only pins
        // their total at one week plus one second, 604,801,000 ms.
        assertEquals(1000L * 60 * 60 * 24 * 7 + 1000, alarms.get(0).interval + alarms.get(1).interval);
        AppActivity.jni_push_stopLocalPushs("[{id:8},{id:9}]");
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    @Test
    public void loginSignsInShowsTheFloatButtonAndAnswersLua() throws Exception {
        AppActivity.jni_uc_login("{}", 11, 12, 13);
        JSONObject answer = lua(11);
        assertEquals("succeed", answer.getString("code"));
        // QingMengThirdSDK here builds its token as gameid, a dash and the token it was given. The
        // expected value therefore shows that AppActivity passes gameid 561553 and the current UC
        // sid.
        assertEquals("561553-" + UCGameSDK.defaultSDK().getSid(), answer.getString("token"));
        assertEquals("third", answer.getString("pid"));
        assertEquals(1, logged("UCGameSDK", "showFloatButton"));
    }

    @Test
    public void aLoginAskedForBeforeInitRunsOnceInitSucceeds() throws Exception {
        AppActivity._isInitSucceed = false;
        AppActivity.jni_uc_login("{}", 21, 22, 23);
        // No answer exists yet, so the one checked next can only come from the init call.
        assertNull(lua(21));
        AppActivity.jni_uc_init(0);
        assertEquals("succeed", lua(21).getString("code"));
    }

    @Test
    public void logoutRemovesTheFloatButtonAndLogsInAgain() throws Exception {
        AppActivity.jni_uc_login("{}", 11, 12, 13);
        String first = lua(11).getString("token");
        AppActivity.jni_uc_logout();
        assertEquals(1, logged("UCGameSDK", "destoryFloatButton"));
        // lua returns the newest answer to id 11. Each UC login makes a new random sid, so a
        // changed token shows that logout led to a second login.
        assertNotEquals(first, lua(11).getString("token"));
    }

    @Test
    public void payAnswersFailedWhileUnpaidAndTheOrderIdOncePaid() throws Exception {
        AppActivity.jni_uc_pay(PAY, 31);
        // Unpaid mode makes UC answer code -10, which reaches Lua as failed.
        assertEquals("failed", lua(31).getString("code"));

        UCGameSDK.defaultSDK().setPaysForTest(true);
        AppActivity.jni_uc_pay(PAY, 32);
        JSONObject answer = lua(32);
        assertEquals("succeed", answer.getString("code"));
        // UCGameSDK logs PaymentInfo's text, order, transactionNumCP, amount. So the orderId
        // answered to Lua must equal the transactionNumCP handed to UC, and productPrice2 '6'
        // arrives as the float 6.0.
        assertEquals(1, logged("UCGameSDK", "order " + answer.getString("orderId") + " amount 6.0"));

        AppActivity.jni_uc_pay(PAY.replace("productPrice2:'6'", "productPrice2:'9.9'"), 33);
        // 9.9 is sent as pay_amount 990, in hundredths. The trailing comma stops 9900 or 990.5
        // from matching.
        assertEquals(1, logged("QingMengThirdSDK", "\"pay_amount\":990,"));
    }

    @Test
    public void refusedOrdersAndLoginsAnswerFailedAndABadZoneAnswersNothing() throws Exception {
        AppActivity.jni_uc_pay(PAY.replace("productPrice2:'6'", "productPrice2:'0'"), 33);
        // A price of 0 gives pay_amount 0, which QingMengThirdSDK refuses as not above 0.
        assertEquals("failed", lua(33).getString("code"));
        AppActivity.jni_uc_pay(PAY.replace("zone2", "s2"), 34);
        assertNull(lua(34));

        AppActivity.jni_uc_login("{}", 14, 15, 16);
        QingMengThirdSDK.getInstance().login(new JSONObject());
        // This direct login call has no token, so it gets onLoginFailed. lua reads the newest
        // answer, so this failure overrides the success logged for id 14 just before.
        assertEquals("failed", lua(14).getString("code"));
    }

    @Test
    public void exitFinishesAndLogsOutFirstWhenAsked() throws Exception {
        AppActivity.jni_uc_login("{}", 11, 12, 13);
        String sid = UCGameSDK.defaultSDK().getSid();
        // NoExit catches a System.exit this path may reach, so the checks after it still run. With
        // 0, the UC sid stays the same.
        NoExit.run(() -> AppActivity.jni_uc_exit(0));
        assertTrue(activity.isFinishing());
        assertEquals(sid, UCGameSDK.defaultSDK().getSid());
        NoExit.run(() -> AppActivity.jni_uc_exit(1));
        // With 1, the exit logs out first. The UCGameSDK here sets the sid to null on logout, and
        // any later login makes a new one, so either way it differs.
        assertNotEquals(sid, UCGameSDK.defaultSDK().getSid());
    }

    @Test
    public void roleDataGoesToUcAsLoginGameRole() {
        AppActivity.jni_uc_submitExtendData("{userId:'1001',userName:'hero',userLevel:'9',serverId:'2',serverName:'two'}");
        // Fields are renamed: userId to roleId, userName to roleName, userLevel to roleLevel,
        // serverId to zoneId and serverName to zoneName. The match is on the whole logged text, so
        // key order matters as well as values.
        assertEquals(1, logged("UCGameSDK", "submitExtendData loginGameRole {\"roleId\":\"1001\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"9\",\"zoneId\":\"2\",\"zoneName\":\"two\"}"));
    }
}
