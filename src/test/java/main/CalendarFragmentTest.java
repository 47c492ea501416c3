/*
 * Robolectric tests that drive the calendar tab of the main screen against the AppTest server. The
 * helpers log in and launch the app, pick an item from a popup single-choice list, tap a day cell
 * at a computed pixel position, and read a TextView. open returns only after day 8 turns FULL, so
 * each test starts with marks already loaded. The first test changes room, noon and month, then
 * checks day colors and the intent a tapped day starts. The second test points api.url at an
 * unreachable port to force failures, and restores it afterwards.
 */
package main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bean.BallRoom;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Start;
import testing.AppTest;
import view.CalendarDate;
import view.CalendarView;
import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CalendarFragmentTest extends AppTest {
    /**
     * ARGB colors the calendar is expected to paint for full, busy and free days; a day without a
     * mark reads 0 in these tests.
     */
    static final int FULL = 0xFFE53935, BUSY = 0xFFFF9800, FREE = 0xFF43A047;

    static CalendarFragment open() {
        storePrimaryLogin();
        MainActivity m = (MainActivity) Start.launch();
        CalendarFragment f = (CalendarFragment) m.getSupportFragmentManager().findFragmentByTag("main");
        // Loading is asynchronous, so waiting for day 8 to become FULL confirms that the first
        // marks for the default room and noon arrived.
        waitFor(() -> f.calendar.getDayColor(8) == FULL);
        return f;
    }

    /**
     * The anchor must open its popup when clicked; the item click goes to the list inside the most
     * recent popup window.
     */
    static void pick(View anchor, int position) {
        anchor.performClick();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf((ListView) list.findViewById(R.id.single_choose_list_text)).performItemClick(position);
    }

    static Intent tapDay(CalendarView cv, int day) {
        // The formula takes get(7) as the 1-based weekday of day 1. Example: if day 1 has weekday
        // 3, day 3 lands in cell 3 + 3 - 2 = 4, the fifth column of the first row.
        int cell = cv.getCurrentMonth().get(7) + day - 2;
        // w is the column width; a header strip w/2 high sits on top, and the remaining height
        // splits into 6 rows.
        float w = cv.getWidth() / 7f, h = (cv.getHeight() - w / 2) / 6;
        // An ACTION_UP at the cell center counts as a tap; the activity it starts is then read
        // from the shadow application.
        cv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (cell % 7 + .5f) * w, w / 2 + (cell / 7 + .5f) * h, 0));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarShowsMarksOfRoomNoonAndMonthAndOpensDay() {
        CalendarFragment f = open();
        CalendarView cv = f.calendar;
        assertEquals("金色大厅|中午", f.roomText.getText() + "|" + f.noonText.getText());
        assertEquals(FREE, cv.getDayColor(12));
        assertEquals(0, cv.getDayColor(1));
        pick(f.noonText, 1);
        waitFor(() -> cv.getDayColor(8) == BUSY && cv.getDayColor(20) == BUSY);
        pick(f.roomText, 1);
        waitFor(() -> cv.getDayColor(22) == FREE);
        assertEquals("玫瑰厅|晚上|0", f.roomText.getText() + "|" + f.noonText.getText() + "|" + cv.getDayColor(15));

        // get(2) is the zero-based month. The down arrow moves one month forward, but in December
        // (11) the up arrow is used to step back to November (10), which keeps the year the same.
        int month = cv.getCurrentMonth().get(2);
        int shown = month == 11 ? 10 : month + 1;
        f.getView().findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(month == 11 ? R.id.month_arrow_up : R.id.month_arrow_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        // Even though the dialog was closed with button_cancel, the month change is applied, and
        // the marks reload.
        waitFor(() -> f.markDays != null);
        assertEquals(shown, cv.getCurrentMonth().get(2));
        // The header shows the year, then 年, then the one-based month and 月.
        assertEquals(cv.getCurrentMonth().get(1) + "年" + (shown + 1) + "月", text(f.getView(), R.id.tv_date));

        // The intent carries day 3 of the shown month and the selected room; gid g2 and non 2 come
        // from the second room and the second noon choice picked above.
        Intent intent = tapDay(cv, 3);
        CalendarDate day = (CalendarDate) intent.getSerializableExtra("SELECT_DAY");
        BallRoom room = (BallRoom) intent.getSerializableExtra("CURRENT_BALLROOM");
        assertEquals(shown + "-3 g2 2", day.get(2) + "-" + day.get(5) + " " + room.gid + " " + room.non);
        assertEquals(ScheduleDetailActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void failedLoadsAreShownAndRefreshReloads() {
        // Loopback port 1 refuses connections, so the first load fails and the empty view shows
        // its failure text.
        System.setProperty("api.url", "http://127.0.0.1:1");
        storePrimaryLogin();
        MainActivity m = (MainActivity) Start.launch();
        CalendarFragment f = (CalendarFragment) m.getSupportFragmentManager().findFragmentByTag("main");
        waitFor(() -> f.getView().findViewById(R.id.empty_text) != null && "获取数据失败".equals(text(f.getView(), R.id.empty_text)));
        System.setProperty("api.url", server.url());
        // The button in the error view reloads once the real URL is back.
        f.getView().findViewById(R.id.button).performClick();
        waitFor(() -> f.calendar.getDayColor(8) == FULL);
        // When a later reload fails, a toast is shown instead and the marks are cleared, so day 8
        // reads 0.
        System.setProperty("api.url", "http://127.0.0.1:1");
        pick(f.noonText, 1);
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, f.calendar.getDayColor(8));
        System.setProperty("api.url", server.url());
    }
}
