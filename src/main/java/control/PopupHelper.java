/*
 * Shows a focusable popup that holds a given view, placed in screen coordinates 3 px below an
 * anchor's bottom edge and aligned with its left edge.
 */
package control;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import xlk.hotel.helper.beijing.biz.R;

/**
 * 弹出框帮助类
 * 
 */
public final class PopupHelper {

	public static PopupWindow showPopup(Activity activity, View anchorView, View customView, int width) {
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		// For example, an anchor at y 200 that is 50 px tall puts the popup's top at 253.
		int yPos = y + anchorView.getHeight() + 3;
		// A width of WRAP_CONTENT is replaced by the anchor's own width; any other value is used
		// as a pixel width.
		if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			width = anchorView.getWidth();
		}
		PopupWindow popupWindow = new PopupWindow(customView, width, customView.getHeight() - 2, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupAnimationDown);
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, yPos);
		popupWindow.update();
		
		return popupWindow;
	}
	
}
