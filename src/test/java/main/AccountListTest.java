/*
 * Runs the account tab of MainActivity against the test server from AppTest and checks what the
 * list, the FindMyPsw pages and the server say. tab opens the tab and waits for the list, and row
 * and item find an account by phone in the visible rows or in the adapter. page completes an add
 * or reset page and hands its result back, and delete opens the confirm dialog. The tests cover
 * loading and its error toasts, adding, resetting, deleting, and a delete the server refuses.
 */
package main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bean.AccountItem;

import commons.CommonUtils;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Start;
import testing.AppTest;

import update.ApiClient;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The "account" tab of the logged-in primary account: list, add, reset password, delete. */
public class AccountListTest extends AppTest {

    static ApiClient api() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The password is sent as lowercase MD5, and the helper returns only the "type" field of the
     * response.
     */
    static String login(String phone, String psw) {
        return CommonUtils.getJsonString(api().passportLogin("{\"user_name\":\"" + phone
                + "\",\"user_password\":\"" + CommonUtils.md5Lower(psw) + "\"}"), "type");
    }

    /**
     * With loads false it waits only for the list view, for cases where loading fails and no
     * adapter is set.
     */
    static ListView tab(boolean loads) {
        MainActivity a = (MainActivity) Start.launch();
        a.findViewById(R.id.tab_2).performClick();
        AccountListFragment f = a.getAccountFragment();
        waitFor(() -> f.listView != null && (!loads || f.listView.getAdapter() != null));
        return f.listView;
    }

    static void toast(int text) {
        waitFor(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(text)));
    }

    static View row(ListView l, String phone, int view) {
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView t = l.getChildAt(i).findViewById(R.id.mobile);
            if (t != null && t.getText().toString().equals(phone)) {
                return l.getChildAt(i).findViewById(view);
            }
        }
        return null;
    }

    static AccountItem item(ListView l, String phone) {
        // Stops one short of getCount because the last position is the add footer, not an account.
        for (int i = 0; i < l.getCount() - 1; i++) {
            AccountItem it = (AccountItem) l.getItemAtPosition(i);
            if (it.mobile.equals(phone)) {
                return it;
            }
        }
        return null;
    }

    /** Fills the FindMyPsw page the list opened, submits it and hands its result back to the list. */
    static void page(ListView l, int type, String phone, String psw, boolean visible, Consumer<FindMyPsw> check) {
        MainActivity a = (MainActivity) l.getContext();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(type, in.getIntExtra("page_type", 0));
        FindMyPsw p = Robolectric.buildActivity(FindMyPsw.class, in).setup().get();
        check.accept(p);
        if (phone != null) {
            ((EditText) p.findViewById(R.id.edit_1)).setText(phone);
        }
        ((EditText) p.findViewById(R.id.edit_2)).setText(psw);
        ((CheckBox) p.findViewById(R.id.cb_clue_visible)).setChecked(visible);
        p.findViewById(R.id.commit).performClick();
        waitFor(p::isFinishing);
        // The page's result code equals its page_type, and the list receives it with that same
        // code.
        assertEquals(type, shadowOf(p).getResultCode());
        assertTrue(shadowOf(p).getResultIntent().getBooleanExtra("is_refresh", false));
        shadowOf(a).receiveResult(in, type, shadowOf(p).getResultIntent());
    }

    static Dialog delete(ListView l, String phone) {
        row(l, phone, R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.del_account_ask),
                ((TextView) ask.findViewById(R.id.message)).getText().toString());
        return ask;
    }

    @Test
    public void listShowsSubAccountsAndAddFooterOrToastsErrors() {
        storePrimaryLogin();
        ListView l = tab(true);
        // One sub-account plus the add footer.
        assertEquals(2, l.getCount());
        assertNotNull(row(l, "13800000001", R.id.reset_psw));
        assertNotNull(l.getChildAt(1).findViewById(R.id.add));

        // Port 1 on localhost refuses the connection, which has to give the no-network toast. The
        // finally restores the test server for the rest of the test.
        System.setProperty("api.url", "http://127.0.0.1:1");
        try {
            tab(false);
            toast(R.string.no_net);
        } finally {
            System.setProperty("api.url", server.url());
        }
        // Logging in as an account unknown to the server has to give the argument-error toast.
        storeLogin("13900000099", "1", "1", 1, 0);
        tab(false);
        toast(R.string.arg_error);
    }

    @Test
    public void addResetAndDeleteSubAccount() {
        String x = "13900000007", y = "13900000008";
        storePrimaryLogin();
        // y is added through the API before the tab loads, so it is in the list from the start.
        api().addAttachAccount("{\"phone\":\"13800000000\",\"user_name\":\"" + y + "\",\"user_password\":\"x\"}");
        ListView l = tab(true);
        l.findViewById(R.id.add).performClick();
        page(l, 3, x, "abc123", true, p -> { });
        waitFor(() -> item(l, x) != null && row(l, x, R.id.mobile) != null);
        // An account added with the visible box checked is expected at level 1.
        assertEquals(1, item(l, x).level);
        assertEquals("2", login(x, "abc123"));

        row(l, x, R.id.reset_psw).performClick();
        // Type 2 is reset: the phone comes filled in and locked, so none is typed. The box starts
        // checked and is submitted unchecked.
        page(l, 2, null, "xyz789", false, p -> {
            EditText phone = p.findViewById(R.id.edit_1);
            assertEquals(x, phone.getText().toString());
            assertFalse(phone.isEnabled());
            assertTrue(((CheckBox) p.findViewById(R.id.cb_clue_visible)).isChecked());
        });
        // After the reset with the box unchecked the account is expected at level 0.
        waitFor(() -> item(l, x).level == 0);
        assertEquals("2", login(x, "xyz789"));

        Dialog ask = delete(l, x);
        ask.findViewById(R.id.button_cancel).performClick();
        assertFalse(ask.isShowing());
        assertNotNull(item(l, x));
        delete(l, x).findViewById(R.id.button_ok).performClick();
        // Confirming shows a progress dialog that stays up until the row is gone.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在删除…", ((TextView) progress.findViewById(R.id.text)).getText().toString());
        assertTrue(progress.isShowing());
        waitFor(() -> item(l, x) == null);
        assertFalse(progress.isShowing());

        // y is deleted on the server first, so deleting it from the list fails with a toast and
        // its row stays.
        api().deleteAttachAccount("{\"id\":\"" + item(l, y).id + "\"}");
        delete(l, y).findViewById(R.id.button_ok).performClick();
        toast(R.string.oper_fail);
        assertNotNull(item(l, y));
    }
}
