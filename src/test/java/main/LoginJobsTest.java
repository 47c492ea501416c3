/*
 * Tests the start and login flows. The helpers read the next started intent, build its target
 * activity by class name, type into fields, click and then idle the main looper, and read the last
 * toast. The tests cover: a start with no stored login leading to the login page; empty-field
 * checks and a wrong password before a successful login stores the session; the apply-account page
 * dialing a number; and the code-checked password reset, followed by a login with the new
 * password.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import commons.CommonConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import start.Start;
import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTest {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity open(Intent intent) throws Exception {
        // Resolves the component class by name, so any started activity can be built with its
        // intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so toasts and started activities
        // can be checked right after.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startWithNobodyStoredOpensLoginPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored login, MainActivity finishes at once and starts LoginPage. It still
        // records the screen size and logs under SDKInitializer, and the server later sees
        // start_app and a push binding.
        assertTrue(main.isFinishing());
        assertEquals(LoginPage.class.getName(), next().getComponent().getClassName());
        assertTrue(CommonConstants.screenWidth > 0 && CommonConstants.screenHeight > 0);
        assertFalse(ShadowLog.getLogsForTag("SDKInitializer").isEmpty());
        waitFor(() -> server.calls("start_app") > 0 && server.pushBinding("") != null);
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenLogsIn() throws Exception {
        Activity page = Start.launch();
        assertTrue(page instanceof LoginPage); // the launcher's start with nobody logged in
        click(page, R.id.login);
        assertEquals("请输入手机号", toast());
        type(page, R.id.user_name, "13800000000");
        click(page, R.id.login);
        assertEquals("请输入密码", toast());
        // Both empty-field checks are local: the server got no passport_login call.
        assertEquals(0, server.calls("passport_login"));
        type(page, R.id.user_password, "000000");
        click(page, R.id.login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(page.isFinishing());
        type(page, R.id.user_password, "123456");
        click(page, R.id.login);
        waitFor(page::isFinishing);
        SharedPreferences sp = page.getSharedPreferences("preference_1", 0);
        // A successful login stores phone, uid, sid, level and account type in preference_1.
        assertEquals("13800000000 10001 3001 1 0", sp.getString("user_phone", "") + " " + sp.getString("uid", "") + " "
                + sp.getString("sid", "") + " " + sp.getInt("level", -1) + " " + sp.getInt("account_type", -1));
        MainActivity main = (MainActivity) open(next());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main").isVisible());
        // The selected tab, tab_0, carries its index 0 as its tag.
        assertEquals(0, main.findViewById(R.id.tab_0).getTag());
    }

    @Test
    public void applyLinkDialsTheServiceNumber() throws Exception {
        Activity page = Start.launch();
        click(page, R.id.apply_account);
        Activity apply = open(next());
        assertTrue(apply instanceof ApplyAccount);
        click(apply, R.id.phone);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void forgotPasswordResetsItOnTheServer() throws Exception {
        String phone = "13800000001";
        Activity page = Start.launch();
        click(page, R.id.find_my_psw);
        Intent intent = next();
        // page_type 1 opens the code-checking step; page_type 2 opens the reset step and passes
        // the phone along.
        assertEquals(1, intent.getIntExtra("page_type", 0));
        Activity find = open(intent);
        // A seven-digit number is refused before any code is requested.
        type(find, R.id.edit_1, "1380000");
        click(find, R.id.verify_code);
        assertEquals("请输入手机号", toast());
        type(find, R.id.edit_1, phone);
        click(find, R.id.verify_code);
        // expectedHash is filled once the code request returns; server.lastCode gives the code
        // that was sent.
        waitFor(() -> !((FindMyPsw) find).expectedHash.isEmpty());
        String code = server.lastCode(phone);
        // Types a wrong code (1001 if the real code is 1000, otherwise 1000); it is refused with a
        // toast and nothing starts.
        type(find, R.id.edit_2, code.equals("1000") ? "1001" : "1000");
        click(find, R.id.commit);
        assertEquals("请输入验证码", toast());
        assertNull(next());
        type(find, R.id.edit_2, code);
        click(find, R.id.commit);
        intent = next();
        assertEquals(2, intent.getIntExtra("page_type", 0));
        assertEquals(phone, intent.getStringExtra("phone"));
        Activity reset = open(intent);
        type(reset, R.id.edit_2, "654321");
        click(reset, R.id.commit);
        waitFor(reset::isFinishing);
        // The old password now fails and the new one logs in.
        type(page, R.id.user_name, phone);
        type(page, R.id.user_password, "123456");
        click(page, R.id.login);
        waitFor(() -> "用户名或密码错误".equals(toast()));
        type(page, R.id.user_password, "654321");
        click(page, R.id.login);
        waitFor(page::isFinishing);
    }
}
