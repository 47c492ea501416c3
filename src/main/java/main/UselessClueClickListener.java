package main;

import android.view.View;

/**
 * Click handler that asks through the activity's showInvalidDialog().
 */
final class UselessClueClickListener implements View.OnClickListener {
	UselessClueClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.showInvalidDialog();
	}
	
	final ClueDetailActivity activity;
}
