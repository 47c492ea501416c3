/*
 * Handles the picker dialog's ok-labelled button: it reads the picker's current year, month and
 * day, passes them to the picker's listener, then dismisses the dialog. In month-only mode the
 * reported day is 0.
 */
package ui.datepicker;

import android.view.View;

import control.CustomAlertDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final DatePicker picker;
    final CustomAlertDialog dialog;

    ConfirmClickListener(DatePicker datePicker, CustomAlertDialog customAlertDialog) {
        picker = datePicker;
        dialog = customAlertDialog;
    }

    @Override
    public final void onClick(View v) {
        picker.listener.onDatePicked(picker.getYear(), picker.getMonth(), picker.getDay());
        dialog.dismiss();
    }
}
