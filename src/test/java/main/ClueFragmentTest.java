/*
 * Tests the clue tab and provides helpers for the other clue tests. openClueTab launches the app,
 * switches to tab_1 and waits for either a list adapter or a retry button. reload mimics a clue
 * push, and row builds a list row from the adapter. The first test checks the unread order and row
 * texts, then the ignore, read and booking tabs. The second forces a network failure, then a login
 * that gets a data failure, and checks that the chosen tab survives a reload.
 */
package main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import start.Start;
import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClueFragmentTest extends AppTest {

    static ClueFragment openClueTab() {
        MainActivity main = (MainActivity) Start.launch();
        main.findViewById(R.id.tab_1).performClick();
        // The fragment is added only after the tab click, so the lookup waits for it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("clue") != null);
        ClueFragment f = (ClueFragment) main.getSupportFragmentManager().findFragmentByTag("clue");
        // Either outcome ends the wait: data in the adapter, or the error view showing its button.
        waitFor(() -> f.listView.getAdapter() != null || shown(f, R.id.button) != null);
        return f;
    }

    /** Reloads the list as a clue push does (MainActivity gets a new intent with show_tab "clue"). */
    static void reload(ClueFragment f) {
        new android.app.Instrumentation().callActivityOnNewIntent(f.getActivity(),
                new Intent().putExtra("show_tab", "clue"));
        // The reload is done once the load_linear view is absent or hidden.
        waitFor(() -> f.getView().findViewById(R.id.load_linear) == null || !f.getView().findViewById(R.id.load_linear).isShown());
    }

    /** The text of a view that is shown, or null. */
    static String shown(ClueFragment f, int id) {
        View v = f.getView().findViewById(id);
        // Returns null both when the view is missing and when it or any ancestor is hidden, since
        // isShown checks the parents.
        return v != null && v.isShown() ? ((TextView) v).getText() + "" : null;
    }

    static View row(ClueFragment f, int i) {
        // A new row with no convertView, reflecting the adapter's current data at index i.
        return f.listView.getAdapter().getView(i, null, f.listView);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText() + "";
    }

    static Intent next() {
        // Takes the next queued start intent off the queue; returns null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void clueTabSplitsCluesByStateNewestFirst() {
        storePrimaryLogin();
        ClueFragment f = openClueTab();
        assertEquals(2, f.listView.getAdapter().getCount());
        View r = row(f, 0);
        assertEquals("孙先生", text(r, R.id.name));
        assertEquals("", text(r, R.id.phone));
        assertTrue(text(r, R.id.time_value).endsWith("-12"));
        // The add time shows a two-digit-year date and the time on two lines.
        assertEquals("24-12-05\n20:10", text(r, R.id.tv_add_time));
        assertEquals("水晶厅|1988|12|未读", text(r, R.id.site_value) + "|" + text(r, R.id.table_price_value)
                + "|" + text(r, R.id.table_num_value) + "|" + text(r, R.id.state));
        // Unread rows are drawn on the red background.
        assertEquals(R.drawable.clue_bg_red, shadowOf(r.findViewById(R.id.item_view).getBackground()).getCreatedFromResId());
        assertEquals("王先生", text(row(f, 1), R.id.name));
        f.getView().findViewById(R.id.tv_ignore).performClick();
        r = row(f, 0);
        // Missing values show as 未定, and the yuan unit label is hidden.
        assertEquals("陈女士|未定|未定|未定|无效", text(r, R.id.name) + "|" + text(r, R.id.site_value) + "|"
                + text(r, R.id.table_price_value) + "|" + text(r, R.id.table_num_value) + "|" + text(r, R.id.state));
        assertEquals(View.GONE, r.findViewById(R.id.tv_unite_yuan).getVisibility());
        f.getView().findViewById(R.id.tv_read).performClick();
        assertEquals("李女士", text(row(f, 0), R.id.name));
        f.getView().findViewById(R.id.tv_booking).performClick();
        assertEquals("赵先生", text(row(f, 0), R.id.name));
        assertEquals(1, f.listView.getAdapter().getCount());
    }

    @Test
    public void failedLoadsShowRetryAndTheChosenTabStays() {
        String url = System.getProperty("api.url");
        System.setProperty("api.url", "http://127.0.0.1:1");
        storePrimaryLogin();
        ClueFragment f = openClueTab();
        assertEquals(f.getString(R.string.no_net), shown(f, R.id.empty_text));
        assertEquals(f.getString(R.string.refresh), shown(f, R.id.button));
        System.setProperty("api.url", url);
        // With this other uid the server answers with a failure, so the message becomes
        // get_data_fail rather than no_net.
        storeLogin("13800000000", "99999", "3001", 1, 0);
        f.getView().findViewById(R.id.button).performClick();
        waitFor(() -> shown(f, R.id.empty_text) != null);
        assertEquals(f.getString(R.string.get_data_fail), shown(f, R.id.empty_text));
        storePrimaryLogin();
        f.getView().findViewById(R.id.button).performClick();
        waitFor(() -> f.listView.getAdapter() != null);
        assertNull(shown(f, R.id.empty_text));
        f.getView().findViewById(R.id.tv_ignore).performClick();
        // The ignore tab is still selected after the reload.
        reload(f);
        assertEquals("陈女士", text(row(f, 0), R.id.name));
        assertEquals(1, f.listView.getAdapter().getCount());
    }
}
