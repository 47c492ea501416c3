/*
 * Base fragment that, once its view exists, wires the back icon of an optional title bar and
 * manages a single LoadingView overlay inside the root RelativeLayout. The overlay is added and
 * removed only while getView() is non-null. When a title bar exists, the overlay is laid out below
 * it so the title stays usable.
 */
package base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import control.LoadingView;

import xlk.hotel.helper.beijing.biz.R;

public class BaseFragment extends Fragment {
	
	private View titleBar;
	/**
	 * Read by FragmentBackListener; while false, the back icon does nothing.
	 */
	boolean backEnabled = true;
	private LoadingView overlay = null;
	
	private void addOverlay() {
		if (overlay == null && getView() != null) {
			overlay = new LoadingView(getActivity());
			overlay.setLoadingBackground();
			// Because it is clickable, the overlay takes touches, so the views beneath it do not
			// receive them.
			overlay.view.setClickable(true);
			
			RelativeLayout contentView = (RelativeLayout) getView().findViewById(R.id.root_view);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			if (titleBar != null)
				params.addRule(RelativeLayout.BELOW, R.id.frag_title);
			contentView.addView(overlay.view, params);
		}
	}
	
	public final void refreshOverlay() {
		removeOverlay();
		addOverlay();
	}
	
	public final void showError(final View.OnClickListener listener, String btnTxt, String message) {
		addOverlay();
		overlay.showEmptyView(listener, btnTxt);
		overlay.setEmptyText(message);
	}
	
	public final void removeOverlay() {
		if (overlay != null && getView() != null) {
			RelativeLayout contentView = (RelativeLayout) getView().findViewById(R.id.root_view);
			contentView.removeView(overlay.view);
			overlay = null;
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		titleBar = view.findViewById(R.id.frag_title);
		if (titleBar != null) {
			View backView = titleBar.findViewById(R.id.back_icon);
			backView.setOnClickListener(new FragmentBackListener(this));
		}
	}
}
