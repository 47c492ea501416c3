/*
 * Turns codes from LoadRoomInfoThread (1001 loaded, 1002 failed) and SaveRoomInfoThread (1003
 * saved, 1004 failed) into UI on ScheduleDetailActivity. What a load result leads to depends on
 * selectedDay and clueInfo. After any code, unknown ones included, it hides the progress dialog if
 * it is showing and removes the overlay.
 */
package main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import commons.Constants;

final class ScheduleDetailHandler extends Handler {
    final ScheduleDetailActivity activity;

    ScheduleDetailHandler(ScheduleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // With no selected day and a clue item present, a successful load leads into
                // showConflictDialog instead of binding.
                if (this.activity.selectedDay != null || this.activity.clueInfo == null) {
                    this.activity.bindSchedule();
                    break;
                }
                this.activity.showConflictDialog();
                break;
            case 1002:
                // With a selected day or no clue, a failed load clears the name, phone, amount and
                // price fields, so the form binds empty instead of showing the previous booking.
                if (this.activity.selectedDay != null || this.activity.clueInfo == null) {
                    this.activity.ballRoom.new_name = "";
                    this.activity.ballRoom.uphone = "";
                    this.activity.ballRoom.amout = "";
                    this.activity.ballRoom.price = "";
                    this.activity.ballRoom.site_price = "";
                    this.activity.ballRoom.service_price = "";
                    this.activity.bindSchedule();
                    break;
                }
                // With a clue item and no selected day, a failed load leads straight into
                // applyClueInfo.
                this.activity.applyClueInfo();
                break;
            case 1003:
                Toast.makeText(this.activity, "更新档期成功！", Toast.LENGTH_SHORT).show();
                // Result code 6 with isFinish true is set only when a clue is present; without one
                // the caller gets no result set here.
                if (this.activity.clueInfo != null) {
                    Intent data = new Intent();
                    data.putExtra("isFinish", true);
                    this.activity.setResult(6, data);
                }
                Intent intent = new Intent(Constants.ACTION_UPDATE_SCHEDULE_SUCCESS);
                if (this.activity.clueInfo != null) {
                    // The clue is marked is_read 2 before it goes into the broadcast, so receivers
                    // get the updated value.
                    this.activity.clueInfo.is_read = 2;
                    intent.putExtra("clue_item", this.activity.clueInfo);
                }
                this.activity.sendBroadcast(intent);
                this.activity.finish();
                break;
            case 1004:
                // A failed save leaves the activity open, so the form keeps its values for another
                // try.
                Toast.makeText(this.activity, "更新档期失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;
        }
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.removeOverlay();
    }
}
