/*
 * MonthPickedListener treats the delivered month as 1-based.
 */
package callback;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
