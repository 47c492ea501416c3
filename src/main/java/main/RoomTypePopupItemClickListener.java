/*
 * Applies a choice from the ScheduleDetailActivity popup. With the anchor tagged 0 it switches the
 * booking's room; with tag 1 it sets the noon and its label from periodNames. Either way it then
 * shows the progress dialog and calls loadBallRooms.
 */
package main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

final class RoomTypePopupItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleDetailActivity activity;
    final PopupWindow popup;
    final View anchor;

    RoomTypePopupItemClickListener(ScheduleDetailActivity activity, PopupWindow popup, View anchor) {
        this.activity = activity;
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.popup.dismiss();
        if (this.anchor.getTag() != null && ((Integer) this.anchor.getTag()).intValue() == 0) {
            if (this.activity.ballRooms != null && this.activity.ballRooms.size() > position) {
                // Copies gid and gname from the chosen room into the booking being edited; the noon
                // stays (the cached rooms carry no noon).
                this.activity.ballRoom.gid = this.activity.ballRooms.get(position).gid;
                this.activity.ballRoom.gname = this.activity.ballRooms.get(position).gname;
                this.activity.ballRoomText.setText(this.activity.ballRoom.gname);
            }
        } else if (this.anchor.getTag() != null && ((Integer) this.anchor.getTag()).intValue() == 1 && this.activity.periodNames != null && this.activity.periodNames.length > position) {
            // Position 0 gives non 1 and position 1 gives non 2; a third entry would change only
            // the label.
            if (position == 0) {
                this.activity.ballRoom.non = 1;
            } else if (position == 1) {
                this.activity.ballRoom.non = 2;
            }
            this.activity.noonText.setText(this.activity.periodNames[position]);
        }
        // Runs after every tap, even when neither branch matched, so the dialog shows and
        // loadBallRooms runs with nothing changed.
        this.activity.progressDialog.show();
        this.activity.loadBallRooms();
    }
}
