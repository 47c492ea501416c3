/*
 * Click handler that dismisses its dialog and then finishes the ShowActivityDialog that showed it,
 * so choosing cancel also closes that activity.
 */
package commons;

import android.view.View;

import control.CustomAlertDialog;

final class DialogCancelClickListener implements View.OnClickListener {
	final ShowActivityDialog activity;
	final CustomAlertDialog dialog;

	DialogCancelClickListener(ShowActivityDialog activity,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		this.dialog.dismiss();
		this.activity.finish();
	}
}
