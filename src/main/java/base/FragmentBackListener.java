/*
 * Back-icon click handler that finishes the fragment's host activity while the fragment's
 * backEnabled flag is true.
 */
package base;

import android.view.View;

final class FragmentBackListener implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	FragmentBackListener(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment.backEnabled)
			fragment.getActivity().finish();
	}
}
