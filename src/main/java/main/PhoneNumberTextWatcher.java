/*
 * Enables the call button of ScheduleDetailActivity only while the entered phone has exactly 11
 * characters, and copies such a number into ballRoom.uphone. Shorter or longer input disables the
 * button but leaves the last valid number in uphone.
 */
package main;

import android.text.Editable;
import android.text.TextWatcher;

import xlk.hotel.helper.beijing.biz.R;

final class PhoneNumberTextWatcher implements TextWatcher {
    final ScheduleDetailActivity activity;

    PhoneNumberTextWatcher(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String phone = s.toString();
        if (phone.length() == 11) {
            this.activity.callButton.setEnabled(true);
            this.activity.callButton.setBackgroundResource(R.drawable.btn_green_selector);
            this.activity.ballRoom.uphone = phone;
        } else {
            this.activity.callButton.setEnabled(false);
            this.activity.callButton.setBackgroundResource(R.drawable.btn_disable);
        }
        // Padding is set again after each background change, because setBackgroundResource can
        // replace it with the drawable's own padding.
        this.activity.callButton.setPadding((int) this.activity.getResources().getDimension(R.dimen.view_page_space), 0, (int) this.activity.getResources().getDimension(R.dimen.view_page_space), 0);
    }
}
