/*
 * Tests the schedule editor. editor builds it from an intent and waits until the customer name
 * loads. form returns the phone followed by five option marks (+ checked, - unchecked) and " call"
 * when calling is enabled. The first test opens the editor from a calendar day, changes the
 * options, saves, and checks the calendar and the stored record. The second test opens it directly
 * for room g1 with non 2, switches room, noon and date with reloads, and checks the phone rules,
 * the call dialog and a failed save.
 */
package main;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import bean.BallRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import commons.PreferenceHelper;
import testing.AppTest;
import update.ApiClient;
import view.CalendarDate;
import xlk.hotel.helper.beijing.biz.R;

import static main.CalendarFragmentTest.pick;
import static main.CalendarFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleDetailActivityTest extends AppTest {

    static ScheduleDetailActivity editor(Intent intent, String name) {
        ScheduleDetailActivity s = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        waitFor(() -> text(s.getWindow().getDecorView(), R.id.edt_user_name).equals(name));
        return s;
    }

    static String form(ScheduleDetailActivity s) {
        StringBuilder b = new StringBuilder(text(s.getWindow().getDecorView(), R.id.edt_user_tel));
        // Checks options in the order marry, meeting, free, booking, sure; a box counts as checked
        // when its left drawable came from radiobutton_check.
        for (int id : new int[] { R.id.tv_marry, R.id.tv_meeting, R.id.tv_free, R.id.tv_booking, R.id.tv_sure }) {
            TextView v = s.findViewById(id);
            b.append(shadowOf(v.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.radiobutton_check ? "+" : "-");
        }
        return b + (s.callButton.isEnabled() ? " call" : "");
    }

    @Test
    public void editorLoadsBookingSavesItAndCalendarShowsIt() {
        CalendarFragment f = CalendarFragmentTest.open();
        ScheduleDetailActivity s = editor(CalendarFragmentTest.tapDay(f.calendar, 8), "周先生");
        assertEquals("13922220001+---+ call", form(s));
        s.findViewById(R.id.tv_meeting).performClick();
        s.findViewById(R.id.tv_booking).performClick();
        // Clicking meeting cleared marry, and clicking booking cleared sure, so a click replaces
        // the earlier choice in its group.
        assertEquals("13922220001-+-+- call", form(s));
        s.findViewById(R.id.tv_free).performClick();
        s.findViewById(R.id.btn_save).performClick();
        waitFor(s::isFinishing);
        assertEquals("更新档期成功！", ShadowToast.getTextOfLatestToast());
        // After saving the free option, day 8 shows FREE on the calendar.
        waitFor(() -> f.calendar.getDayColor(8) == CalendarFragmentTest.FREE);
        // Reads the record for g1, non 1 and the saved time directly from ApiClient: it holds
        // touse 2 and status 0, and none of the customer fields.
        String held = ApiClient.getInstance(s).getScheduleBookingDetail("{\"gid\":\"g1\",\"non\":1,\"time\":\"" + s.ballRoom.time + "\"}");
        assertTrue(held, held.contains("\"touse\":2,\"status\":0"));
        assertFalse(held, held.matches(".*(new_name|uphone|amout|price).*"));
    }

    @Test
    public void slotChangesPhoneRulesAndFailedSave() {
        storePrimaryLogin();
        // The room list is stored first so the room picker offers two rooms.
        PreferenceHelper.setBallRoomList(RuntimeEnvironment.getApplication(), "[{\"gid\":\"g1\",\"gname\":\"金色大厅\"},{\"gid\":\"g2\",\"gname\":\"玫瑰厅\"}]");
        BallRoom room = new BallRoom();
        room.gid = "g1";
        room.non = 2;
        CalendarDate now = new CalendarDate();
        // The day is this year and month (get(1), get(2)) on the 8th.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class)
                .putExtra("SELECT_DAY", new CalendarDate(now.get(1), now.get(2), 8)).putExtra("CURRENT_BALLROOM", room);
        ScheduleDetailActivity s = editor(intent, "吴女士");
        assertEquals("13922220002-+-+- call", form(s));
        pick(s.ballRoomText, 1);
        waitFor(() -> !s.progressDialog.isShowing());
        // The second room's slot has no booking: the form reduces to an empty phone with calling
        // disabled, and non stays 2.
        assertEquals("玫瑰厅 晚上 2 ", s.ballRoomText.getText() + " " + s.noonText.getText() + " " + s.ballRoom.non + " " + form(s).replaceAll("[-+]", ""));
        pick(s.noonText, 0);
        waitFor(() -> !s.progressDialog.isShowing());
        s.dateText.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Seven day-down clicks move the date from the 8th to the 15th; closing the dialog reloads
        // the slot.
        for (int i = 0; i < 7; i++) {
            d.findViewById(R.id.day_arrow_down).performClick();
        }
        d.findViewById(R.id.button_cancel).performClick();
        waitFor(() -> text(s.getWindow().getDecorView(), R.id.edt_user_name).equals("郑先生"));
        assertEquals(now.get(1) + "年" + (now.get(2) + 1) + "月15日 中午", s.dateText.getText() + " " + s.noonText.getText());

        EditText phone = s.findViewById(R.id.edt_user_tel);
        phone.setText("1391111222");
        // A ten-digit phone disables the call button, and saving is refused with a toast.
        assertFalse(s.callButton.isEnabled());
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("请检查手机号是否正确!", ShadowToast.getTextOfLatestToast());
        phone.setText("13911112222");
        // The call dialog shows the number, and button_cancel is followed by an ACTION_CALL intent
        // to it.
        s.callButton.performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView(), R.id.message).contains("13911112222"));
        d.findViewById(R.id.button_cancel).performClick();
        Intent call = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " 13911112222", call.getAction() + " " + call.getData().getSchemeSpecificPart());

        // With an unreachable port the save fails with a toast, and the editor stays open.
        System.setProperty("api.url", "http://127.0.0.1:1");
        s.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "更新档期失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        System.setProperty("api.url", server.url());
    }
}
