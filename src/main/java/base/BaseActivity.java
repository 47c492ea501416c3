/*
 * Base screen for activities. onCreate installs a shared layout with a title bar and a content
 * container, and the other methods fill in the title, the menu area and the content. Loading,
 * empty and retry states live in a LoadingView overlay that is inserted into the content container
 * and later removed; contentOverlay tracks whether one is present. A receiver registered in
 * onCreate and unregistered in onDestroy lets a finish-activity broadcast close the screen, and
 * pause and resume are reported to the analytics SDK. Every title-bar method depends on onCreate
 * having run, because titleBar is set there.
 */
package base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import commons.Constants;
import commons.ShowActivityDialog;

import control.LoadingView;

import update.NetworkUtils;

import xlk.hotel.helper.beijing.biz.R;

/**
 * 基类
 */
public class BaseActivity extends Activity {

	private View titleBar;
	/**
	 * Checked by ActivityBackListener; while false, the back control does not finish the activity.
	 */
	boolean closeable = true;
	/**
	 * Set to false in onCreate when no network is available; nothing in this class reads it.
	 */
	public boolean permitted = true;
	/**
	 * Null means no overlay is attached; addOverlay and removeOverlay keep this field in step with
	 * the view tree.
	 */
	private LoadingView contentOverlay = null;
	private BroadcastReceiver closeReceiver = new ActivityCloseReceiver(this); 
	
	/**
	 * Adds at most one overlay: a call while one exists does nothing, so showRetry and showEmpty
	 * reuse the current overlay. Index 0 places it before any content already in the container.
	 */
	private void addOverlay() {
		if (contentOverlay == null) {
			contentOverlay = new LoadingView(this);
			
			LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentView.addView(contentOverlay.view, 0, params);
		}
	}
	
	/**
	 * Removing first forces a new LoadingView even when one exists, because addOverlay on its own
	 * would keep the old one.
	 */
	public final void refreshOverlay() {
		removeOverlay();
		addOverlay();
	}
	
	public final void inflateContent(int layoutId) {
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
		contentView.addView(View.inflate(this, layoutId, null),
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public final void showMenuButton(View.OnClickListener listener) {
		View linear = titleBar.findViewById(R.id.menu_linear);
		ImageView icon = (ImageView) linear.findViewById(R.id.menu_icon);
		icon.setImageResource(R.drawable.finish_icon);
		
		linear.setVisibility(View.VISIBLE);
		linear.setOnClickListener(listener);
	}
	
	/**
	 * Adds an overlay if none exists, then switches it to its empty view with the given listener
	 * and message.
	 */
	public final void showRetry(final View.OnClickListener listener, String message) {
		addOverlay();
		contentOverlay.showEmptyView(listener, message);
	}
	
	public final void setTitleText(String text) {
		TextView textView = (TextView) titleBar.findViewById(R.id.title_text);
		textView.setText(text);
	}
	
	public void addMenuView(View view) {
		LinearLayout linear = (LinearLayout) titleBar.findViewById(R.id.menu_linear);
		linear.setVisibility(View.VISIBLE);
		// Clearing first makes each call replace the previous menu view instead of adding another.
		linear.removeAllViews();
		linear.addView(view, new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public final void removeOverlay() {
		if (contentOverlay != null) {
			LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
			contentView.removeView(contentOverlay.view);
			contentOverlay = null;
		}
	}
	
	/**
	 * Needs an overlay to be present already; it only changes the text of the overlay's text view.
	 */
	public final void showLoadingText(String text) {
		((TextView)contentOverlay.view.findViewById(R.id.text)).setText(text);
	}
	
	/**
	 * Shows only the text part of the overlay's empty state: the load section and the button are
	 * hidden and the fixed default text is set. That text is then replaced through setEmptyText
	 * unless message is null or empty.
	 */
	public final void showEmpty(String message) {
		addOverlay();
		View overlayView = contentOverlay.view;
		LinearLayout loadLinear = (LinearLayout) overlayView.findViewById(R.id.load_linear);
		LinearLayout emptyLinear = (LinearLayout) overlayView.findViewById(R.id.empty_linear);
		loadLinear.setVisibility(View.GONE);
		emptyLinear.setVisibility(View.VISIBLE);
		TextView emptyText = (TextView) overlayView.findViewById(R.id.empty_text);
		Button button = (Button) overlayView.findViewById(R.id.button);
		emptyText.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		emptyText.setText("\u6ca1\u6709\u6570\u636e\u54e6");
		if (!TextUtils.isEmpty(message))
			contentOverlay.setEmptyText(message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.ACTION_FINISH_ACTIVITY);
		// Registered before the layout is built, so a finish broadcast can close the screen from
		// here until onDestroy unregisters the receiver.
		registerReceiver(closeReceiver, filter);
		
		// Without a network the screen is still built; this only clears permitted and starts
		// ShowActivityDialog with type 1 on top.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			permitted = false;
			Intent intent = new Intent(this, ShowActivityDialog.class);
    		intent.putExtra("type", 1);
    		startActivity(intent);
		}
		
		setContentView(R.layout.base_activity_layout);
		titleBar = findViewById(R.id.main_title);
		View backView = titleBar.findViewById(R.id.back_linear);
		backView.setOnClickListener(new ActivityBackListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (closeReceiver != null)
			unregisterReceiver(closeReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void setTitle(int titleId) {
		TextView textView = (TextView) titleBar.findViewById(R.id.title_text);
		textView.setText(titleId);
	}
}
