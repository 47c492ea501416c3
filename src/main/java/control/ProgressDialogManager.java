/*
 * Shows a progress box as custom content inside a CustomAlertDialog, so that dialog's button
 * handling is skipped. Each call to show builds a new dialog and view. setMessage needs show
 * first, because view is null before show and after dismiss.
 */
package control;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import commons.CommonConstants;
import commons.CommonUtils;
import xlk.hotel.helper.beijing.biz.R;

public final class ProgressDialogManager {

	private CustomAlertDialog dialog;
	private View view;
	private Context context;
	
	public ProgressDialogManager(Context context) {
		this.context = context;
	}
	
	public void show() {
		dialog = new CustomAlertDialog(context);
		// The progress box is 70% of the screen width, so 720 gives 504.
		view = View.inflate(context, R.layout.progress_layout, null);
		view.findViewById(R.id.progress_view).getLayoutParams().width = (int) (CommonConstants.screenWidth * 0.7);
		
		// Wide screens use half the screen width instead.
		if (CommonUtils.isWideScreen()) {
			int width = CommonConstants.screenWidth / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.setCustomView(view, params);
		} else {
			// Other screens fall back to setCustomView's own width: the display width less
			// view_page_space on each side.
			dialog.setCustomView(view);
		}
		dialog.show();
	}
	
	public void setMessage(int messageId) {
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(messageId);
	}
	
	public void setMessage(String message) {
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(message);
	}
	
	public boolean isShowing() {
		if (dialog == null) {
			return false;
		}
		return dialog.isShowing();
	}
	
	/**
	 * Only a dialog that is showing gets dismissed. The references are then dropped, so isShowing
	 * returns false and setMessage fails until show runs again.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
			view = null;
		}
	}
}
