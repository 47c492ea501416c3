/*
 * Main-thread handler for the clue detail screen that turns message codes into UI steps: 200
 * offers a refresh retry, 100 removes the overlay and shows the loaded clue, 2009 returns the
 * updated clue to the caller and closes, and 2010 closes the progress dialog and reports failure.
 */
package main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class DetailHandler extends Handler{
	final ClueDetailActivity activity;
	
	DetailHandler(ClueDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
        // Messages that arrive after the activity has begun finishing are dropped, so no dialog or
        // view of a closing screen is touched.
        if(!activity.isFinishing()) {
        	if(msg.what == 200) {
        		activity.showRetry(new RefreshRetryListener(this), activity.getString(R.string.refresh));
        	}else if(msg.what == 100) {
        		activity.removeOverlay();
        		activity.showClueInfo();
        	}else if(msg.what == 2009) {
        		activity.dialogs.dismiss();
        		// The clue goes back under "clue_item" with result code 5 before the screen
        		// finishes.
        		Intent intent = new Intent();
        		intent.putExtra("clue_item", activity.clue);
        		activity.setResult(5, intent);
        		activity.finish();
        	}else if(msg.what == 2010) {
        		activity.dialogs.dismiss();
        		Toast.makeText(activity, R.string.oper_fail, Toast.LENGTH_SHORT).show();
        	}
        }
	}
}
