/*
 * Tests booking a slot from a clue detail. book taps the booking button, keeps the started intent,
 * and builds ScheduleDetailActivity from it; name reads the editor's customer name. The first
 * clue's slot is free, so the editor fills in from the clue and saves without any dialog.
 * Returning the result then finishes the detail and adds a row to the booking list. For a clue
 * whose slot is taken, a question dialog appears: cancel closes the editor, and ok fills it from
 * the clue.
 */
package main;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import commons.CommonUtils;
import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static main.ClueDetailActivityTest.*;
import static main.ClueFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClueBookingTest extends AppTest {

    /**
     * Kept so that result can pair the editor's result with the intent that started it.
     */
    static Intent booking;

    static ScheduleDetailActivity book(ClueDetailActivity d) {
        d.findViewById(R.id.btn_mark_booking).performClick();
        booking = next();
        return Robolectric.buildActivity(ScheduleDetailActivity.class, booking).setup().get();
    }

    static String name(ScheduleDetailActivity s) {
        return ((EditText) s.findViewById(R.id.edt_user_name)).getText() + "";
    }

    @Test
    public void bookingFromClueFillsFreeSlotAsksForTakenOne() {
        storePrimaryLogin();
        // Today's update check already done, so the update dialog does not stand in for the conflict dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("preference_1", 0).edit()
                .putString("update_time", CommonUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")).commit();
        ClueFragment f = openClueTab();
        ClueDetailActivity d = openDetail(f, 0);
        assertEquals("该档期当前 空闲", dt(d, R.id.schedule));
        assertNotEquals(0, d.findViewById(R.id.call_phone).getVisibility());
        ScheduleDetailActivity s = book(d);
        waitFor(() -> name(s).equals("孙先生"));
        assertNull(ShadowDialog.getLatestDialog());
        // The clue's table price is carried into the editor's price field.
        assertEquals("1988", ((EditText) s.findViewById(R.id.layout_table_price).findViewById(R.id.edt_content)).getText() + "");
        s.findViewById(R.id.btn_save).performClick();
        waitFor(s::isFinishing);
        // Delivering the editor's result to the detail is what makes the detail finish.
        result(d, booking, s);
        assertTrue(d.isFinishing());
        waitFor(() -> f.bookingList.size() == 2);
        f.getView().findViewById(R.id.tv_booking).performClick();
        assertEquals("孙先生", text(row(f, 0), R.id.name));

        f.getView().findViewById(R.id.tv_unread).performClick();
        ClueDetailActivity d2 = openDetail(f, 0);
        // Captured so the wait below can detect a new dialog, the conflict question, replacing it.
        Dialog saving = ShadowDialog.getLatestDialog();
        ScheduleDetailActivity taken = book(d2);
        waitFor(() -> ShadowDialog.getLatestDialog() != saving);
        Dialog asked = ShadowDialog.getLatestDialog();
        click(R.id.button_cancel);
        assertTrue(taken.isFinishing());
        ScheduleDetailActivity s2 = book(d2);
        waitFor(() -> ShadowDialog.getLatestDialog() != asked);
        // The name stays empty until the question is answered; ok copies in the clue's name.
        assertEquals("", name(s2));
        click(R.id.button_ok);
        assertEquals("王先生", name(s2));
        // Booking the unread clue empties the unread list, and the empty text appears.
        waitFor(() -> f.unreadList.isEmpty());
        assertEquals("暂无未读线索", shown(f, R.id.empty_text));

        // After a reload the booking tab still lists two rows, so the count comes from fetched
        // data, not only from the local list change.
        reload(f);
        f.getView().findViewById(R.id.tv_booking).performClick();
        assertEquals(2, f.listView.getAdapter().getCount());
    }
}
