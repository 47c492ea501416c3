/*
 * Applies load results to CalendarFragment's fields and views on the looper that was current when
 * it was created. A successful room load chains straight into a marks reload.
 */
package main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import bean.BallRoom;

import java.util.ArrayList;

import xlk.hotel.helper.beijing.biz.R;

/**
 * Main-thread results for the calendar page: 1001 marks loaded, 1002 marks failed, 1003 ball
 * rooms loaded (obj is the list), 1004 ball rooms failed.
 */
final class CalendarHandler extends Handler {
    final CalendarFragment page;

    CalendarHandler(CalendarFragment page) {
        super();
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Results that arrive after the activity is gone or finishing are dropped, so no view on a
        // closing screen is touched.
        if (this.page.activity == null || this.page.activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1001:
                this.page.removeOverlay();
                this.page.calendar.setMarkDays(this.page.markDays);
                break;
            case 1002:
                this.page.removeOverlay();
                Toast.makeText(this.page.activity, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1003:
                // The list is the object BallRoomLoadThread parsed, and the selection restarts at
                // the first room.
                this.page.ballRooms = (ArrayList<BallRoom>) msg.obj;
                this.page.selectedIndex = 0;
                // The first room is shown at noon (non 1).
                if (this.page.ballRooms.size() > 0) {
                    this.page.ballRooms.get(0).non = 1;
                    this.page.roomText.setText(this.page.ballRooms.get(0).gname);
                }
                // Both header labels are reset together so they match the fresh selection at index
                // 0.
                this.page.noonText.setText(this.page.noonOptions[0]);
                // Every successful room load starts a marks fetch, and the overlay stays up until
                // that fetch answers with 1001 or 1002.
                CalendarFragment.reloadMarkDays(this.page);
                break;
            case 1004:
                // A room failure shows the error view rather than a toast, and the overlay is not
                // removed here.
                this.page.showError(this.page, this.page.getString(R.string.refresh),
                        this.page.getString(R.string.get_data_fail));
                break;
        }
    }
}
