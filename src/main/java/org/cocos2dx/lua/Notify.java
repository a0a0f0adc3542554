/*
 * Posts and removes status-bar notifications through the system NotificationManager, keyed by an
 * integer id. notify fills in legacy Notification fields, while notifyBuilder uses
 * Notification.Builder and also takes a large icon. Both play the default sound, cancel themselves
 * on tap and open the given intent. Posting again with an id already shown replaces that
 * notification, and cancel removes it by the same id. Each method returns true only when its
 * system calls finish without throwing; a null context or any exception gives false.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.cocos2dx.lib.LogOut;

public class Notify {
	
	private final static String TAG = Notify.class.getName();
	
	@SuppressWarnings("deprecation")
	public static boolean notify(Context context,int id, int icon, String ticker, String title, String message, Intent intent) {
		
		LogOut.debug(TAG, "notify() start");
		
		boolean result = false;
		// The do/while(false) block lets the null check break straight to the single end log and
		// return.
		do {
			if (context == null) {
				LogOut.error(TAG, "notify(): context is null.");
				break;
			}
			
			try {
				// Get Instantiation.
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// Get notification instantiation.
				Notification notif = new Notification();
				// Set property.
				notif.icon = icon;
				notif.tickerText = ticker;
				notif.defaults = Notification.DEFAULT_SOUND;
				// Using |= keeps any flags already set; FLAG_AUTO_CANCEL removes the notification
				// once the user taps it.
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				
				// The request code is the notification id, so each id gets its own PendingIntent;
				// one for the same id and an equal intent is reused as it is.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, 0);
				notif.setLatestEventInfo(context, title, message, pendingIntent);
				
				// A notification already shown under this id is replaced, so two alarms with id 5
				// leave one notification.
				nm.notify(id,notif);
				
				result = true;
			} catch (Exception e) {
				// A failure in the system calls is only printed, which leaves result false.
				e.printStackTrace();
			}
		} while (false);
		
		LogOut.debug(TAG, "notify() end");
		
		return result;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean notifyBuilder(Context context,int id, int smallIcon, Bitmap largeIcon, String ticker, String title, String message,Intent intent) {
		
		LogOut.debug(TAG, "notify() start");
		
		boolean result = false;
		
		do {
			if (context == null) 
			{
				LogOut.error(TAG, "notify(): context is null.");
				break;
			}
			
			try {
				// Get Instantiation.
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// The id doubles as the request code here too, matching notify, so both methods
				// share PendingIntents per id.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, 0);
				
				// Build notification.
				Notification.Builder notify = new Notification.Builder(context);
				notify.setSmallIcon(smallIcon);
				notify.setLargeIcon(largeIcon);
				notify.setAutoCancel(true);
				notify.setContentText(message);
				notify.setContentTitle(title);
				notify.setTicker(ticker);
				notify.setDefaults(Notification.DEFAULT_SOUND);
				notify.setContentIntent(pendingIntent);
				// getNotification builds the final Notification from the builder settings above.
				nm.notify(id, notify.getNotification());
				
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (false);
		
		LogOut.debug(TAG, "notify() end");
		
		return result;
	}
	
	/**
	 * Removes only the notification posted under id; an id with nothing shown still returns true.
	 */
	public static boolean cancel(Context context,int id) {
		LogOut.debug(TAG, "cancel() start");
		
		boolean result = false;
		
		do {
			if (context == null) {
				LogOut.error(TAG, "cancel(): context is null.");
				break;
			}
			
			try {
				// Get Instantiation.
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancel notification.
				nm.cancel(id);
				
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (false);
		
		LogOut.debug(TAG, "cancel() end");
		
		return result;
	}
	
	/**
	 * Removes every notification this app has posted, whatever its id.
	 */
	public static boolean cancelAll(Context context) {
		
		LogOut.debug(TAG, "cancelAll() start");
		
		boolean result = false;
		
		do {
			if (context == null) {
				LogOut.error(TAG, "cancelAll(): context is null.");
				break;
			}
			
			try {
				// Get Instantiation.
				NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancel all notification.
				nm.cancelAll();
				
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (false);
		
		LogOut.debug(TAG, "cancelAll() end");
		
		return result;
	}
}
