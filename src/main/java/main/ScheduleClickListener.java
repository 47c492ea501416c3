/*
 * Opens ScheduleDetailActivity for the current clue, passed under "clue_item" rather than
 * "clueItem", with request code 6 for onActivityResult.
 */
package main;

import android.content.Intent;
import android.view.View;

final class ScheduleClickListener implements View.OnClickListener {
	ScheduleClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity, ScheduleDetailActivity.class);
		it.putExtra("clue_item", activity.clue);
		activity.startActivityForResult(it, 6);
	}
	
	final ClueDetailActivity activity;
}
