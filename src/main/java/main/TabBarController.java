/*
 * Drives the three-tab bar at the bottom of MainActivity and its logout dialog. bindTabViews must
 * run first, since it fills tabViews from the layout and sets each icon and title. selectTab then
 * shows the fragment named by that tab's title and restyles the tabs. tabIds, tabTitles,
 * normalIcons and pressedIcons are parallel arrays indexed by tab, and showLogoutDialog wires
 * LogoutConfirmClickListener and DismissDialogClickListener.
 */
package main;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import control.CustomAlertDialog;

import xlk.hotel.helper.beijing.biz.R;

public final class TabBarController {
    MainActivity activity;
    /**
     * Fixes the tab count at three; tabViews is sized from it, and the tab_text array must have at
     * least as many entries.
     */
    private final int[] tabIds = new int[]{R.id.tab_0, R.id.tab_1, R.id.tab_2};
    private final View[] tabViews = new View[this.tabIds.length];
    private String[] tabTitles;
    private final int[] normalIcons = new int[]{R.drawable.tab_0_normal, R.drawable.tab_1_normal, R.drawable.tab_2_normal};
    private final int[] pressedIcons = new int[]{R.drawable.tab_0_press, R.drawable.tab_1_press, R.drawable.tab_2_press};
    private int normalTextColor;
    private int selectedTextColor;
    private int selectedBgColor;

    public TabBarController(MainActivity activity) {
        this.activity = activity;
        // Colors are resolved once: normal tabs use white text and the selector background, and
        // the selected tab uses green text on tab_press_color.
        this.normalTextColor = activity.getResources().getColor(R.color.text_white);
        this.selectedTextColor = activity.getResources().getColor(R.color.text_green);
        this.selectedBgColor = activity.getResources().getColor(R.color.tab_press_color);
        this.tabTitles = this.activity.getResources().getStringArray(R.array.tab_text);
    }

    /**
     * Builds a text-only logout button.
     */
    public final TextView createLogoutButton() {
        TextView button = new TextView(this.activity);
        button.setText(R.string.logout);
        button.setTextColor(this.activity.getResources().getColorStateList(R.color.percent_60_white_selector));
        button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Size is given in raw pixels from the dimension, so setTextSize applies no second density
        // scaling.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.ur_text_size_6));
        int space = this.activity.getResources().getDimensionPixelSize(R.dimen.view_page_space);
        button.setPadding(space, 0, space, 0);
        return button;
    }

    public final void selectTab(int index) {
        // index must be 0 to 2; a larger value throws here before anything changes.
        View selectedTab = this.tabViews[index];
        // The fragment is shown on every call, even for the tab already selected; only the restyle
        // below is skipped.
        this.activity.showFragment(this.tabTitles[index]);
        // The tag marks the selected tab: it is set to the tab's index when chosen and cleared on
        // the others, so selecting tab 1 twice restyles only the first time.
        if (selectedTab.getTag() == null || ((Integer) selectedTab.getTag()).intValue() != index) {
            for (int i = 0; i < this.tabViews.length; i++) {
                View tabView = this.tabViews[i];
                ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
                TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
                if (i == index) {
                    tabView.setTag(Integer.valueOf(i));
                    tabView.setBackgroundColor(this.selectedBgColor);
                    tabIcon.setImageResource(this.pressedIcons[i]);
                    tabText.setTextColor(this.selectedTextColor);
                } else {
                    tabView.setTag(null);
                    // Unselected tabs go back to the selector drawable instead of a fixed color.
                    tabView.setBackgroundResource(R.drawable.tab_bg_selector);
                    tabIcon.setImageResource(this.normalIcons[i]);
                    tabText.setTextColor(this.normalTextColor);
                }
            }
        }
    }

    public final void bindTabViews() {
        View bottomView = this.activity.findViewById(R.id.bottom_view);
        for (int i = 0; i < this.tabIds.length; i++) {
            View tabView = bottomView.findViewById(this.tabIds[i]);
            ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
            TextView tabText = (TextView) tabView.findViewById(R.id.tab_text);
            tabIcon.setImageResource(this.normalIcons[i]);
            tabText.setText(this.tabTitles[i]);
            // tabViews is filled only here, so selectTab needs this call to have run.
            this.tabViews[i] = tabView;
        }
    }

    public final void showLogoutDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
        dialog.setTitle(R.string.notice);
        dialog.setMessage("确认注销？");
        dialog.setOkButton("确认", new LogoutConfirmClickListener(this));
        dialog.setCancelButton("放弃", new DismissDialogClickListener(this, dialog));
        dialog.setButtonStyle(1);
        dialog.show();
    }
}
