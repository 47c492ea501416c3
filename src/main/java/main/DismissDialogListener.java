/*
 * Click handler that only closes the CustomAlertDialog it was built with, such as a cancel button
 * inside that dialog.
 */
package main;

import android.view.View;

import control.CustomAlertDialog;

final class DismissDialogListener implements View.OnClickListener {
	DismissDialogListener(ClueDetailActivity activity, CustomAlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	final ClueDetailActivity activity;
	final CustomAlertDialog dialog;
}
