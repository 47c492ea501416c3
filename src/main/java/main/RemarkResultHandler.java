/*
 * Handles the outcome of sending a remark for RemarkActivity, doing nothing once the activity is
 * finishing. It dismisses the progress dialog on any code. On 2009 it returns the trimmed note as
 * the remark extra with result code 4 and finishes; on 2010 it shows a failure toast.
 */
package main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import xlk.hotel.helper.beijing.biz.R;

final class RemarkResultHandler extends Handler {
    final RemarkActivity activity;

    RemarkResultHandler(RemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!this.activity.isFinishing()) {
            this.activity.dialogs.dismiss();
            if (msg.what == 2009) {
                String remark = this.activity.noteEdit.getText().toString().trim();
                Intent data = new Intent();
                data.putExtra("remark", remark);
                this.activity.setResult(4, data);
                this.activity.finish();
            } else if (msg.what == 2010) {
                Toast.makeText(this.activity, R.string.oper_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
