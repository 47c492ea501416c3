/*
 * Starts the app with no active network and follows both pages that refuse to run. MainActivity
 * finishes without permission and starts a dialog activity. LoginPage starts a second one with
 * type 1. The test expects the second dialog's cancel button to close only its own page and start
 * nothing. It expects the first dialog's OK button to open the wireless settings and finish its
 * page.
 */
package commons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import main.LoginPage;
import main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OfflineGuardTest extends AppTest {

    @Test
    public void offlineStartShowsNetworkDialog() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Marks the default network as inactive before any activity is built, so the start-up
        // checks see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity has to finish at once and leave permitted false.
        assertTrue(main.isFinishing() && !main.permitted);
        Activity settings = Robolectric.buildActivity(ShowActivityDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
        assertFalse(login.permitted);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The login page asks for the dialog with type 1, which the later checks tie to a "close
        // page" cancel button.
        assertEquals(1, intent.getIntExtra("type", 0));
        Activity close = Robolectric.buildActivity(ShowActivityDialog.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("网络"));
        assertEquals("关闭页面", ((TextView) dialog.findViewById(R.id.button_cancel)).getText().toString());
        dialog.findViewById(R.id.button_cancel).performClick();
        // Cancel dismisses the dialog and finishes its activity. The next line expects that no
        // activity was started.
        assertTrue(close.isFinishing() && !dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The first dialog activity must still be open after the second one closes.
        assertFalse(settings.isFinishing());
        // Index 0 of the shown dialogs is the first one shown, the one opened for MainActivity.
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.button_ok).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(settings.isFinishing());
    }
}
