package main;

import android.view.View;

/**
 * Click handler that hands reloading to the activity's reload().
 */
final class ReloadClickListener implements View.OnClickListener {
	ReloadClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.reload();
	}
	
	final ClueDetailActivity activity;
}
