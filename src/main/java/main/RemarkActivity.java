/*
 * Lets the user edit the note on a clue passed in under "clueItem". The existing remark is
 * prefilled, last_msg is shown or hidden, and the save button goes to RemarkSubmitClickListener,
 * whose results return through the handler field.
 */
package main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import bean.ClueItem;

import control.ProgressDialogManager;

import xlk.hotel.helper.beijing.biz.R;

public class RemarkActivity extends BaseActivity {

    ClueItem clue;

    ProgressDialogManager dialogs;

    EditText noteEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.note_clues);
        inflateContent(R.layout.remark_layout);

        clue = (ClueItem) getIntent().getSerializableExtra("clueItem");

        dialogs = new ProgressDialogManager(this);

        noteEdit = (EditText) findViewById(R.id.et_note);
        TextView lastMsgView = (TextView) findViewById(R.id.tv_last_message);
        Button saveButton = (Button) findViewById(R.id.btn_save);

        if (!TextUtils.isEmpty(clue.remark)) {
            noteEdit.setText(clue.remark);
            // Puts the cursor after the prefilled remark so typing continues at its end.
            noteEdit.setSelection(clue.remark.length());
        }

        if (!TextUtils.isEmpty(clue.last_msg)) {
            lastMsgView.setText(clue.last_msg);
        } else {
            // The last-message view is removed from the layout when there is nothing to show.
            lastMsgView.setVisibility(View.GONE);
        }

        saveButton.setOnClickListener(new RemarkSubmitClickListener(this));
    }

    Handler handler = new RemarkResultHandler(this);
}
