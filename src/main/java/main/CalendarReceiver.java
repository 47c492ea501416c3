package main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A saved schedule (ACTION_UPDATE_SCHEDULE_SUCCESS) reloads the marks of the shown month.
 */
final class CalendarReceiver extends BroadcastReceiver {
    final CalendarFragment page;

    CalendarReceiver(CalendarFragment page) {
        super();
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CalendarFragment.reloadMarkDays(this.page);
    }
}
