/*
 * Serves three account screens chosen by the "page_type" extra: 1 recovers a password with a phone
 * number and verification code, 2 sets a new password for a phone passed in the intent, and 3 adds
 * an account. onCreate relabels and hides views per mode and sends every commit click to
 * FindPswSubmitListener. The work runs on SendVerifyCodeThread, AddAccountThread or
 * ResetPasswordThread, and the handler field receives their results. Verification compares a hash
 * of the typed code with expectedHash.
 */
package main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import base.BaseActivity;

import com.google.gson.Gson;

import commons.CommonUtils;
import commons.PreferenceHelper;

import control.ProgressDialogManager;

import java.util.HashMap;

import update.ApiClient;

import xlk.hotel.helper.beijing.biz.R;

public class FindMyPsw extends BaseActivity {

    Gson gson = new Gson();

    /**
     * -1 when the extra is missing, which matches no mode, so the layout keeps its default texts.
     */
    int pageType;

    // 1: 找回密码 2: 设置密码

    final int typeForgot = 1;

    final int typeReset = 2;

    /**
     * 3 selects the add-account mode.
     */
    final int typeAdd = 3;

    private final int typeOther = 4;

    /**
     * isVerifyCodeValid compares against this; while it stays empty, an entered code matches only
     * if md5Lower returns an empty string.
     */
    String expectedHash = "";

    ApiClient dataManager;

    ProgressDialogManager dialogs;

    EditText phoneEdit;

    EditText passwordEdit;

    private Button verifyButton;

    private Button commitButton;

    CheckBox levelCheckBox;

    /**
     * Dismissing first resets any progress dialog already showing; the message is set after show.
     */
    void sendVerifyCode(String phone) {
        dialogs.dismiss();
        dialogs.show();
        dialogs.setMessage(R.string.sending_verify_num);
        new SendVerifyCodeThread(this, phone).start();
    }

    /**
     * The code gets a fixed suffix before hashing, and the comparison is exact and case-sensitive.
     */
    boolean isVerifyCodeValid(String code) {
        return expectedHash.equals(CommonUtils.md5Lower(code + ":SALT_PLACEHOLDER"));
    }

    /**
     * Only the hashed password is put in the request. When no uid is stored, user_level becomes -1
     * whatever the checkbox says. Example: no uid and the box checked still sends -1.
     */
    void addAccount() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        int level = levelCheckBox.isChecked() ? 1 : 0;
        int userLevel = TextUtils.isEmpty(PreferenceHelper.getUid(this)) ? -1 : level;
        dialogs.dismiss();
        dialogs.show();
        dialogs.setMessage(R.string.commiting);
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_name", phone);
        params.put("user_password", CommonUtils.md5Lower(password));
        params.put("user_level", userLevel);
        new AddAccountThread(this, params, phone).start();
    }

    /**
     * Unlike addAccount, this hands the raw password and checkbox level to the thread without the
     * uid check.
     */
    void resetPassword() {
        dialogs.dismiss();
        dialogs.show();
        dialogs.setMessage(R.string.commiting);
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        int level = levelCheckBox.isChecked() ? 1 : 0;
        new ResetPasswordThread(this, phone, password, level).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageType = getIntent().getIntExtra("page_type", -1);
        dataManager = ApiClient.getInstance(this);
        dialogs = new ProgressDialogManager(this);

        inflateContent(R.layout.find_my_psw);
        phoneEdit = (EditText) findViewById(R.id.edit_1);
        passwordEdit = (EditText) findViewById(R.id.edit_2);
        verifyButton = (Button) findViewById(R.id.verify_code);
        commitButton = (Button) findViewById(R.id.commit);
        levelCheckBox = (CheckBox) findViewById(R.id.cb_clue_visible);

        if (pageType == typeForgot) {

            setTitle(R.string.find_my_psw_2);
            phoneEdit.setHint(R.string.register_input_tel_hint);
            passwordEdit.setHint(R.string.register_input_verify_hint);
            commitButton.setText(R.string.next_step);
            verifyButton.setOnClickListener(new FindPswSendCodeListener(this));
            levelCheckBox.setVisibility(View.GONE);

        } else if (pageType == typeReset) {

            setTitle(R.string.reset_psw);
            phoneEdit.setBackgroundResource(R.drawable.editbox_disable);
            // setBackgroundResource can replace the view's padding with the drawable's, so the
            // horizontal padding is set again.
            int padding = getResources().getDimensionPixelSize(
                    R.dimen.view_page_space);
            phoneEdit.setPadding(padding, 0, padding, 0);
            phoneEdit.setText(getIntent().getStringExtra("phone"));
            phoneEdit.setEnabled(false);
            passwordEdit.setHint(R.string.re_input_psw);
            commitButton.setText(R.string.commit);
            verifyButton.setVisibility(View.GONE);
            // Pre-checks the box when the caller passes level 1.
            if (getIntent().getIntExtra("level", 0) == 1) {
                levelCheckBox.setChecked(true);
            }
        }
        else if (pageType == typeAdd){
            setTitle(R.string.add_account);
            passwordEdit.setHint(R.string.password);
            commitButton.setText(R.string.add);
            verifyButton.setVisibility(View.GONE);
        }

        // With no stored phone the checkbox is hidden in every mode, including reset.
        if (TextUtils.isEmpty(PreferenceHelper.getUserPhone(this))) {
            levelCheckBox.setVisibility(View.GONE);
        }

        commitButton.setOnClickListener(new FindPswSubmitListener(this));
    }

    String codePhone = "";

    /**
     * Receives the outcomes posted by the verify, add and reset threads.
     */
    Handler handler = new FindPswHandler(this);
}
