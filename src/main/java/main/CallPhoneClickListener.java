/*
 * Click handler for the clue detail screen that opens the shared call dialog with the clue's phone
 * number as it stands when the click happens.
 */
package main;

import android.view.View;

import commons.CommonUtils;

final class CallPhoneClickListener implements View.OnClickListener {
	CallPhoneClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.showCallDialog(activity, activity.clue.uphone);
	}
	
	final ClueDetailActivity activity;
}
