package main;

import android.view.View;

import control.CustomAlertDialog;

/**
 * Confirm button. It starts the save through submitRoomInfo, then dismisses the dialog.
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
        ScheduleDetailActivity.submitRoomInfo(this.activity);
        this.dialog.dismiss();
    }
}
