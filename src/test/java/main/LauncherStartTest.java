package main;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;

import start.Start;
import testing.AppTest;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.assertTrue;

public class LauncherStartTest extends AppTest {

    @Test
    public void launcherWithNobodyLoggedInEndsOnLoginPage() {
        Activity activity = Start.launch();
        assertTrue(activity instanceof LoginPage);
        assertTrue(activity.findViewById(R.id.user_name) instanceof EditText);
        assertTrue(activity.findViewById(R.id.user_password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login) instanceof Button);
        assertTrue(activity.findViewById(R.id.apply_account).isClickable());
        assertTrue(activity.findViewById(R.id.find_my_psw).isClickable());
    }
}
