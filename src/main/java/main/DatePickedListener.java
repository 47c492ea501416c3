/*
 * Applies a picked date to ScheduleDetailActivity by storing year, month and day, setting the
 * booking time and the date label, then showing the progress dialog and calling loadBallRooms.
 */
package main;

import callback.OnDatePickedListener;

final class DatePickedListener implements OnDatePickedListener {
    final ScheduleDetailActivity activity;

    DatePickedListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDatePicked(int year, int month, int day) {
        this.activity.year = year;
        this.activity.month = month;
        this.activity.day = day;
        // No zero padding is added: month 3 and day 5 end the time as "-3-5".
        this.activity.ballRoom.time = this.activity.year + "-" + this.activity.month + "-" + this.activity.day;
        this.activity.dateText.setText(this.activity.year + "年" + this.activity.month + "月" + this.activity.day + "日");
        this.activity.progressDialog.show();
        this.activity.loadBallRooms();
    }
}
