/*
 * Calls AlarmReceiver.onReceive, Notify's static helpers and LogOut directly on the Robolectric
 * application. Results are checked through the shadow NotificationManager, the started-activity
 * queue and ShadowLog. An alarm here is a plain Intent carrying ID and MESSAGE extras.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.LogOut;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The alarm Android delivers to AlarmReceiver, Notify's calls and LogOut. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    final Application app = RuntimeEnvironment.getApplication();
    final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    static Intent alarm(int id, String message) {
        return new Intent().putExtra("ID", id).putExtra("MESSAGE", message);
    }

    @Test
    public void alarm9000OpensTheGameAndOneWithoutMessageOrIdPostsNothing() {
        // ID 9000 starts AppActivity even without a message.
        new AlarmReceiver().onReceive(app, alarm(9000, null));
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new AlarmReceiver().onReceive(app, alarm(3, null));
        new AlarmReceiver().onReceive(app, alarm(0, "hi"));
        // A null message with id 3, or a message with id 0, posts nothing. getNextStartedActivity
        // removes each entry it returns, so the null below shows these two calls started nothing.
        assertEquals(0, notifications.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notifyBuilderPostsAndCancelRemoves() {
        assertTrue(Notify.notifyBuilder(app, 4, 1, null, "t", "title", "text", new Intent()));
        assertEquals("title", shadowOf(notifications.getNotification(4)).getContentTitle());
        assertTrue(Notify.notify(app, 5, 1, "t", "title", "text", new Intent()));
        // cancel removes only id 4, and cancelAll then clears the remaining id 5.
        assertTrue(Notify.cancel(app, 4));
        assertNull(notifications.getNotification(4));
        assertTrue(Notify.cancelAll(app));
        assertEquals(0, notifications.size());
    }

    @Test
    public void notifyCallsAnswerFalseOnANullContext() {
        // A null context answers false rather than throwing.
        assertFalse(Notify.notify(null, 1, 1, "t", "title", "text", new Intent()));
        assertFalse(Notify.notifyBuilder(null, 1, 1, null, "t", "title", "text", new Intent()));
        assertFalse(Notify.cancel(null, 1));
        assertFalse(Notify.cancelAll(null));
    }

    @Test
    public void logOutLogsNonEmptyTagAndMessageAtEachLevel() {
        LogOut.debug("tag", "d");
        LogOut.info("tag", "i");
        LogOut.error("tag", "e");
        LogOut.error("tag", "");
        LogOut.error("", "e");
        // Of five calls, the one with the empty message and the one with the empty tag are not
        // logged. That leaves three under tag, in call order, so index 1 is the info entry.
        assertEquals(3, ShadowLog.getLogsForTag("tag").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("tag").get(1).type);
        assertEquals(0, ShadowLog.getLogsForTag("").size());
    }
}
