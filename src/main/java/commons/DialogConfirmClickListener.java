/*
 * Click handler that asks ShowActivityDialog to open the wireless settings, then dismisses the
 * dialog and finishes that activity, in that order.
 */
package commons;

import android.view.View;

import control.CustomAlertDialog;

final class DialogConfirmClickListener implements View.OnClickListener {
	final ShowActivityDialog activity;
	final CustomAlertDialog dialog;

	DialogConfirmClickListener(ShowActivityDialog activity,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		ShowActivityDialog.openWirelessSettings(this.activity);
		this.dialog.dismiss();
		this.activity.finish();
	}

}
