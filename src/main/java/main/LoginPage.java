/*
 * Login screen. It sends clicks on the login button to LoginClickListener and the apply-account
 * and forgot-password links to their own listeners. login starts a LoginThread with the entered
 * credentials, and that thread's results come back through the handler field.
 */
package main;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import base.BaseActivity;

import com.google.gson.Gson;

import control.ProgressDialogManager;

import update.ApiClient;

import xlk.hotel.helper.beijing.biz.R;

public class LoginPage extends BaseActivity {

    EditText userNameEdit;

    EditText passwordEdit;

    ApiClient dataManager;

    ProgressDialogManager dialogs;

    private final int stateOne = 1;

    private final int stateTwo = 2;

    Gson gson = new Gson();

    /**
     * No progress dialog is shown here; the thread is started straight away.
     */
    void login(String userName, String password) {
        new LoginThread(this, userName, password).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.login_page);
        setTitle(R.string.login);

        dataManager = ApiClient.getInstance(this);
        dialogs = new ProgressDialogManager(this);
        userNameEdit = (EditText) findViewById(R.id.user_name);
        passwordEdit = (EditText) findViewById(R.id.user_password);

        Button loginButton = (Button) findViewById(R.id.login);

        loginButton.setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.apply_account).setOnClickListener(
                new ApplyAccountClickListener(this));
        findViewById(R.id.find_my_psw).setOnClickListener(
                new FindPswClickListener(this));
    }

    /**
     * Receives the outcome posted by LoginThread.
     */
    Handler handler = new LoginHandler(this);
}
