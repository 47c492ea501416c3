package main;

import android.view.View;

import control.CustomAlertDialog;

/**
 * Confirm button. It fills the form from the clue through applyClueInfo, then dismisses the dialog.
 */
final class ConfirmActionClickListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;
    final CustomAlertDialog dialog;

    ConfirmActionClickListener(ScheduleDetailActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity.applyClueInfo();
        this.dialog.dismiss();
    }
}
