/*
 * Submit button of RemarkActivity: a note that is empty or only whitespace shows a hint and sends
 * nothing. Otherwise it shows the progress dialog, stores the trimmed note on the clue and hands
 * the clue to ClueSender.send along with the activity's handler.
 */
package main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class RemarkSubmitClickListener implements View.OnClickListener {
    final RemarkActivity activity;

    RemarkSubmitClickListener(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = this.activity.noteEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this.activity, R.string.remark_info, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.dialogs.show();
        this.activity.dialogs.setMessage(R.string.commiting);
        this.activity.clue.remark = text;
        ClueSender.send(this.activity, this.activity.clue, this.activity.handler);
    }
}
