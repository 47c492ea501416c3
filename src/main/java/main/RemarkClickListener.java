/*
 * Opens RemarkActivity for the current clue, passed under "clueItem", with request code 4 so the
 * activity's onActivityResult can tell this result apart.
 */
package main;

import android.content.Intent;
import android.view.View;

final class RemarkClickListener implements View.OnClickListener {
	RemarkClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent it = new Intent(activity, RemarkActivity.class);
    	it.putExtra("clueItem", activity.clue);
    	activity.startActivityForResult(it, 4);
	}
	
	final ClueDetailActivity activity;
}
