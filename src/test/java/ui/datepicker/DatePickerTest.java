/*
 * Opens the date picker by tapping the date on a ScheduleDetailActivity started on 28 February
 * 2024, then walks each column's arrows to its bounds. step() clicks one arrow n times and reads
 * the column's text, adding ^ when the up arrow has a tag and v when the down arrow has one, so a
 * missing mark shows an arrow that has stopped. Up arrows lower a value and down arrows raise it;
 * days stay within the month's length and years within 100 of the current year.
 */
package ui.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.Calendar;

import main.ScheduleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;
import view.CalendarDate;
import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DatePickerTest extends AppTest {

    /**
     * Shared with step(), which reads every view from it; reassigned each time the date is tapped
     * and a new dialog shows.
     */
    static Dialog dialog;

    /** Clicks an arrow n times; returns the column's value and which of its arrows are still enabled. */
    static String step(int arrow, int n, int value, int up, int down) {
        for (int i = 0; i < n; i++) {
            dialog.findViewById(arrow).performClick();
        }
        return ((TextView) dialog.findViewById(value)).getText() + (dialog.findViewById(up).getTag() != null ? "^" : "")
                + (dialog.findViewById(down).getTag() != null ? "v" : "");
    }

    @Test
    public void arrowsStopAtBoundsConfirmHandsDateCancelDoesNot() {
        // CalendarDate months count from 0, so 1 is February and the day column tops out at 29 in
        // 2024.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("SELECT_DAY", new CalendarDate(2024, 1, 28));
        Activity s = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        TextView date = s.findViewById(R.id.tv_date);
        date.performClick();
        dialog = ShadowDialog.getLatestDialog();
        int d = R.id.day, m = R.id.month, y = R.id.year;
        int dUp = R.id.day_arrow_up, dDown = R.id.day_arrow_down, mUp = R.id.month_arrow_up, mDown = R.id.month_arrow_down;
        int yUp = R.id.year_arrow_up, yDown = R.id.year_arrow_down;
        // 28 goes to 29 on the first click; the second is absorbed, leaving only the up arrow
        // tagged.
        assertEquals("29^", step(dDown, 2, d, dUp, dDown));
        // 28 clicks bring 29 down to 1 and the 29th is absorbed.
        assertEquals("1v", step(dUp, 29, d, dUp, dDown));
        // February is 2: one click reaches January and the second stays there.
        assertEquals("1v", step(mUp, 2, m, mUp, mDown));
        // 11 clicks reach December; the 12th is absorbed.
        assertEquals("12^", step(mDown, 12, m, mUp, mDown));
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // 2024 lies 2124 - now clicks above now - 100, the lowest year, so this lands exactly on
        // it.
        assertEquals((now - 100) + "v", step(yUp, 2124 - now, y, yUp, yDown));
        // 200 clicks span now - 100 to now + 100; the 201st stops at the bound.
        assertEquals((now + 100) + "^", step(yDown, 201, y, yUp, yDown));
        dialog.findViewById(R.id.button_cancel).performClick();
        assertEquals((now + 100) + "年12月1日", date.getText().toString());

        date.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog reopens on December 1, so 30 clicks reach 31.
        assertEquals("31^", step(dDown, 30, d, dUp, dDown));
        step(mUp, 1, m, mUp, mDown);
        assertEquals("30^", step(dDown, 0, d, dUp, dDown)); // November keeps the day within its 30
        // Brings the year from now + 100 down to 2124.
        step(yUp, now + 100 - 2124, y, yUp, yDown);
        // Nine clicks take November back to February.
        step(mUp, 9, m, mUp, mDown);
        assertEquals("29^", step(dDown, 0, d, dUp, dDown)); // February 2124, a leap year
        step(yDown, 1, y, yUp, yDown);
        // 2125 is not a leap year, so February stops at 28.
        assertEquals("28^", step(dDown, 0, d, dUp, dDown));
        // From February, the first up click reaches January and the other two stay there.
        step(mUp, 3, m, mUp, mDown);
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals((now + 100) + "年12月1日", date.getText().toString());
    }
}
