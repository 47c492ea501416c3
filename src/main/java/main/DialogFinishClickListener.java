package main;

import android.view.View;

import control.CustomAlertDialog;

/**
 * Dismisses the dialog, then closes the schedule screen without saving.
 */
final class DialogFinishClickListener implements View.OnClickListener {
    final ScheduleDetailActivity activity;
    final CustomAlertDialog dialog;

    DialogFinishClickListener(ScheduleDetailActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
