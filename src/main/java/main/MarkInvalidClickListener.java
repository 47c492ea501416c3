/*
 * Confirm handler of the mark-invalid dialog: it closes that dialog, reopens the activity's shared
 * progress dialog with a submitting message, sets the clue's state to 3 and hands the clue and the
 * activity's handler to ClueSender.send.
 */
package main;

import android.view.View;

import xlk.hotel.helper.beijing.biz.R;

import control.CustomAlertDialog;

final class MarkInvalidClickListener implements View.OnClickListener {
	MarkInvalidClickListener(ClueDetailActivity activity, CustomAlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.dialogs.dismiss();
		activity.dialogs.show();
		activity.dialogs.setMessage(R.string.commiting);
		activity.clue.is_read = 3;
		ClueSender.send(activity, activity.clue, activity.handler);
	}
	
	final ClueDetailActivity activity;
	final CustomAlertDialog dialog;
}
