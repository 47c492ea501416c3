/*
 * Tests the clue detail screen. The helpers open a detail by clicking a list row and building the
 * started activity, click a view in the latest dialog, and pass an activity's result back to its
 * starter. The first test checks the field texts, that opening a clue moves it to read, the call
 * confirmation, the remark editor's rule against blank input, and the invalid-marking flow with
 * result code 5. The second test breaks the API URL to check the retry view, and that a failed
 * invalid mark keeps the screen open.
 */
package main;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static main.ClueFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClueDetailActivityTest extends AppTest {

    /**
     * Intent from the latest openDetail, needed so result can return the detail's result to the
     * fragment's activity.
     */
    static Intent opened;

    static String dt(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the row of the shown tab and opens the detail the list starts. */
    static ClueDetailActivity openDetail(ClueFragment f, int i) {
        row(f, i).findViewById(R.id.item_view).performClick();
        opened = next();
        ClueDetailActivity d = Robolectric.buildActivity(ClueDetailActivity.class, opened).setup().get();
        // Loading is done once the load_linear view is absent or hidden.
        waitFor(() -> d.findViewById(R.id.load_linear) == null || !d.findViewById(R.id.load_linear).isShown());
        return d;
    }

    static void click(int id) {
        // Acts on the most recent dialog only, so it must follow the action that shows that
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Sends the finished activity's result back to the one that started it with that intent. */
    static void result(Activity to, Intent started, Activity from) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void detailMarksReadTakesRemarkCallsAndMarksInvalid() {
        storePrimaryLogin();
        ClueFragment f = openClueTab();
        ClueDetailActivity d = openDetail(f, 1);
        assertEquals("王先生|电话：13911110001|该档期当前 已预订|场所：金色大厅|桌数：20|餐标：3888元|线索时间：2024-12-01 09:30",
                dt(d, R.id.name) + "|" + dt(d, R.id.phone) + "|" + dt(d, R.id.schedule) + "|" + dt(d, R.id.site)
                        + "|" + dt(d, R.id.table_num) + "|" + dt(d, R.id.table_price) + "|" + dt(d, R.id.add_time));
        // Year and month follow the current date, so only the day, 8, is fixed.
        assertTrue(dt(d, R.id.time).matches("婚期：\\d+-\\d+-8"));
        // Opening an unread clue marks it read: the read list grows to 2, and the shown unread tab
        // drops to one row.
        waitFor(() -> f.readList.size() == 2);
        assertEquals(1, f.listView.getAdapter().getCount());

        d.findViewById(R.id.call_phone).performClick();
        // Tapping button_cancel in this dialog is followed by an ACTION_CALL intent to the clue's
        // number.
        click(R.id.button_cancel);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13911110001", call.getData().toString());

        d.findViewById(R.id.remark).performClick();
        Intent ri = next();
        RemarkActivity r = Robolectric.buildActivity(RemarkActivity.class, ri).setup().get();
        // A remark of only spaces is refused with the remark_info toast, and the editor stays
        // open.
        r.noteEdit.setText("  ");
        r.findViewById(R.id.btn_save).performClick();
        assertEquals(r.getString(R.string.remark_info), ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        r.noteEdit.setText("周末来看场地");
        r.findViewById(R.id.btn_save).performClick();
        waitFor(r::isFinishing);
        // Returning the editor's result updates the detail's remark text.
        result(d, ri, r);
        waitFor(() -> dt(d, R.id.remark).equals("周末来看场地"));

        d.findViewById(R.id.btn_useless_clue).performClick();
        click(R.id.button_ok);
        waitFor(d::isFinishing);
        assertFalse(d.dialogs.isShowing());
        // Result code 5 delivered to the fragment moves the clue to the ignore tab; after a
        // reload, 2 clues are ignored and 1 is read.
        assertEquals(5, shadowOf(d).getResultCode());
        result(f.getActivity(), opened, d);
        f.getView().findViewById(R.id.tv_ignore).performClick();
        assertEquals("王先生", text(row(f, 0), R.id.name));
        reload(f);
        assertEquals(2, f.ignoreList.size());
        assertEquals(1, f.readList.size());
    }

    @Test
    public void detailRetriesAfterNoAnswerAndFailedInvalidKeepsIt() {
        storePrimaryLogin();
        ClueFragment f = openClueTab();
        f.getView().findViewById(R.id.tv_booking).performClick();
        String url = System.getProperty("api.url");
        // With loopback port 1 the detail load fails and shows the refresh button; marking it
        // invalid then fails with oper_fail, closes the progress dialog and leaves the detail
        // open.
        System.setProperty("api.url", "http://127.0.0.1:1");
        ClueDetailActivity d = openDetail(f, 0);
        assertEquals(d.getString(R.string.refresh), dt(d, R.id.button));
        d.findViewById(R.id.btn_useless_clue).performClick();
        click(R.id.button_ok);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(d.getString(R.string.oper_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(d.dialogs.isShowing());
        assertFalse(d.isFinishing());
        System.setProperty("api.url", url);
        // With the URL restored, the refresh button loads the detail.
        d.findViewById(R.id.button).performClick();
        waitFor(() -> dt(d, R.id.schedule).length() > 0);
        assertEquals("该档期当前 已预留", dt(d, R.id.schedule));
        assertEquals("已交定金", dt(d, R.id.remark));
    }
}
