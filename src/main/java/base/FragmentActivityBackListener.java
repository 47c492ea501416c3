/*
 * Back-control click handler that finishes its BaseFragmentActivity unless disableClose has
 * cleared closeable.
 */
package base;

import android.view.View;

final class FragmentActivityBackListener implements View.OnClickListener {
	
	final BaseFragmentActivity activity;
	
	FragmentActivityBackListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.closeable)
			activity.finish();
	}
}
