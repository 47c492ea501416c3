/*
 * Back-control click handler for BaseActivity that finishes the activity only while its closeable
 * flag is true.
 */
package base;

import android.view.View;

final class ActivityBackListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	ActivityBackListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.closeable)
			activity.finish();
	}
}
