package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.LogOut;
import org.cocos2dx.pokemon.uc.R;

public class AlarmReceiver extends BroadcastReceiver {

	private final static String TAG = AlarmReceiver.class.getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		LogOut.debug(TAG, "onReceive() start");
		
		// The do/while(false) lets each check break to the end, so "end" is always logged.
		do {
			if ((context == null) || (intent == null)) {
				break;
			}
			
			// Get data from intent.
			String message = intent.getStringExtra("MESSAGE");
			// -1 is the default when ID is absent; the id <= 0 check below rejects it.
			int id = intent.getIntExtra("ID", -1);
			
			// Checked before the message test, so id 9000 works without a MESSAGE extra.
			if (id == 9000) { // id 9000 only starts the activity, no notification
				Intent start = new Intent(context, AppActivity.class);
				start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // add this property for start activity.
				context.startActivity(start);
				break;
			}
			
			// A missing message or non-positive id posts nothing.
			if ((message == null) || (id <= 0)) {
				break;
			}
			
				
			// Intent for starting AppActivity when the notification is clicked.
			Intent start = new Intent(context, AppActivity.class);
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // add this property for start activity.
			
			// start notify.
			Notify.notify(context, id, R.drawable.icon, context.getString(R.string.app_name), context.getString(R.string.app_name), message, start);
		} while (false);
		
		LogOut.debug(TAG, "onReceive() end");
	}
}
