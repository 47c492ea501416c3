/*
 * Applies a choice from the CalendarFragment popup. An anchor tagged 0 means the room list and one
 * tagged 1 means the noon list. After that the listener reloads marked days and redraws the shown
 * month.
 */
package main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

final class RoomPopupItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment page;
    final PopupWindow popup;
    final View anchor;

    RoomPopupItemClickListener(CalendarFragment page, PopupWindow popup, View anchor) {
        this.page = page;
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.popup.dismiss();
        if (this.anchor.getTag() != null && ((Integer) this.anchor.getTag()).intValue() == 0) {
            if (this.page.ballRooms != null && this.page.ballRooms.size() > position) {
                // The new room takes over the current room's non before selectedIndex moves, so
                // switching rooms keeps the chosen noon.
                this.page.ballRooms.get(position).non = this.page.ballRooms.get(this.page.selectedIndex).non;
                this.page.selectedIndex = position;
                this.page.roomText.setText(this.page.ballRooms.get(this.page.selectedIndex).gname);
            }
        } else if (this.anchor.getTag() != null && ((Integer) this.anchor.getTag()).intValue() == 1 && this.page.noonOptions != null && this.page.noonOptions.length > position && this.page.ballRooms != null) {
            // Position 0 maps to non 1 and position 1 to non 2; any later position keeps non but
            // still sets the label.
            if (position == 0) {
                this.page.ballRooms.get(this.page.selectedIndex).non = 1;
            } else if (position == 1) {
                this.page.ballRooms.get(this.page.selectedIndex).non = 2;
            }
            this.page.noonText.setText(this.page.noonOptions[position]);
        }
        // Runs after every tap, including an untagged anchor or an out-of-range position.
        CalendarFragment.reloadMarkDays(this.page);
        this.page.calendar.showMonth(this.page.calendar.getCurrentMonth());
    }
}
