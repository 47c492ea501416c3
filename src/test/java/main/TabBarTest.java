/*
 * Tests MainActivity's bottom bar. main stores a login with the given level and account type, then
 * builds the activity. The first test clicks tabs 1, 2 and 0 and checks each tab's label, tag,
 * text color, pressed icon and fragment visibility, then presses back twice. The second checks
 * that level 0 hides the bar and account type 1 hides the account tab. The third covers logout:
 * cancel keeps the login, while ok clears preferences, finishes open activities and starts the
 * login page.
 */
package main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static main.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TabBarTest extends AppTest {

    /**
     * The index matches the fragment tags and pressed icons used in the first test.
     */
    static final int[] TABS = {R.id.tab_0, R.id.tab_1, R.id.tab_2};

    static MainActivity main(int level, int accountType) {
        storeLogin("13800000000", "10001", "3001", level, accountType);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceExits() {
        MainActivity m = main(1, 0);
        String[] keys = {"main", "clue", "account"};
        int[] icons = {R.drawable.tab_0_press, R.drawable.tab_1_press, R.drawable.tab_2_press};
        // Starting at 1 and ending at 0 means every tab is entered from a different one.
        for (int t : new int[] {1, 2, 0}) {
            click(m, TABS[t]);
            for (int i = 0; i < 3; i++) {
                View tab = m.findViewById(TABS[i]);
                TextView text = tab.findViewById(R.id.tab_text);
                assertEquals(m.getResources().getStringArray(R.array.tab_text)[i], text.getText().toString());
                // Only the selected tab has a tag, equal to its index; the others have null.
                assertEquals(i == t ? Integer.valueOf(i) : null, tab.getTag());
                assertEquals(i == t, text.getCurrentTextColor() == m.getResources().getColor(R.color.text_green));
                assertEquals(i == t, shadowOf(((ImageView) tab.findViewById(R.id.tab_icon)).getDrawable()).getCreatedFromResId() == icons[i]);
                android.support.v4.app.Fragment f = m.getSupportFragmentManager().findFragmentByTag(keys[i]);
                assertEquals(i == t, f != null && f.isVisible());
            }
        }
        // The first back press only shows a toast; the second one finishes the activity.
        m.onBackPressed();
        assertEquals(m.getString(R.string.press_back_twice), toast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void levelZeroHidesBarAndSubAccountHidesAccountTab() {
        assertEquals(View.GONE, main(0, 0).findViewById(R.id.bottom_view).getVisibility());
        MainActivity m = main(1, 1);
        assertEquals(View.VISIBLE, m.findViewById(R.id.tab_1).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.tab_2).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.tab_2_line).getVisibility());
    }

    @Test
    public void logoutAsksThenClearsLoginAndClosesPages() throws Exception {
        MainActivity m = main(1, 0);
        // A second open activity, used to check that logout closes it as well.
        Activity apply = Robolectric.buildActivity(ApplyAccount.class).setup().get();
        // The first child of menu_linear is the logout entry.
        View logout = ((ViewGroup) m.findViewById(R.id.menu_linear)).getChildAt(0);
        logout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button cancel = dialog.findViewById(R.id.button_cancel);
        assertEquals("放弃", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("13800000000", commons.PreferenceHelper.getUserPhone(m));
        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor(apply::isFinishing);
        assertTrue(m.isFinishing());
        // Logout removes every entry from preference_1.
        assertTrue(m.getSharedPreferences("preference_1", 0).getAll().isEmpty());
        assertEquals(LoginPage.class.getName(), next().getComponent().getClassName());
    }
}
