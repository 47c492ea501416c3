/*
 * Wraps an inflated loading layout that holds both a loading section and an empty-state section,
 * with one shared button. Callers add the public view to their hierarchy and call showEmptyView to
 * swap sections once loading ends.
 */
package control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import commons.CommonConstants;

import xlk.hotel.helper.beijing.biz.R;

public final class LoadingView {
	public View view;
	private Context context;

	public LoadingView(Context context) {
		this.context = context;
		view = View.inflate(this.context, R.layout.loading, null);
		Button button = (Button) view.findViewById(R.id.button);
		// Reads CommonConstants.screenWidth at construction, so it must already hold the real
		// width, or the button gets a wrong size.
		button.getLayoutParams().width = CommonConstants.screenWidth / 2;
	}

	public final void setLoadingBackground() {
		view.setBackgroundColor(this.context.getResources().getColor(
				R.color.view_bg));
	}

	public final void showEmptyView(View.OnClickListener listener,
									String buttonText) {
		LinearLayout loadLayout = (LinearLayout) view
				.findViewById(R.id.load_linear);
		LinearLayout emptyLayout = (LinearLayout) view
				.findViewById(R.id.empty_linear);
		loadLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		Button button = (Button) view.findViewById(R.id.button);
		button.setText(buttonText);
		button.setOnClickListener(listener);
	}

	public final void setEmptyText(String text) {
		((TextView) view.findViewById(R.id.empty_text)).setText(text);
	}

}
