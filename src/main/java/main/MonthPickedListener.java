package main;

import callback.OnDatePickedListener;

import view.CalendarDate;

/**
 * Shows the year and month picked in the date picker (mode 1, no day) and loads its marks.
 */
final class MonthPickedListener implements OnDatePickedListener {
    final CalendarFragment page;

    MonthPickedListener(CalendarFragment page) {
        this.page = page;
    }

    @Override
    public final void onDatePicked(int year, int month, int day) {
        this.page.showMonth(new CalendarDate(year, month - 1, 1));
        CalendarFragment.reloadMarkDays(this.page);
    }
}
