/*
 * Finishes its BaseActivity when it receives the finish-activity action with a true isClose extra;
 * if the extra is missing or false, nothing happens.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import commons.Constants;

final class ActivityCloseReceiver extends BroadcastReceiver {
	
	final BaseActivity activity;
	
	ActivityCloseReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Constants.ACTION_FINISH_ACTIVITY)) {
			if (intent.getBooleanExtra("isClose", false)) {
				activity.finish();
			}
		}
	}
}
