/*
 * Fragment-activity counterpart of BaseActivity. onCreate installs the same shared layout and
 * title bar, registers a receiver so a finish-activity broadcast closes the screen, and handles a
 * missing network by clearing permitted and opening ShowActivityDialog. The title methods depend
 * on titleBar, which is set in onCreate. The back control is gated by closeable, which
 * disableClose turns off, and analytics sessions follow onPause and onResume.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import commons.Constants;
import commons.ShowActivityDialog;

import control.LoadingView;

import update.NetworkUtils;

import xlk.hotel.helper.beijing.biz.R;

public class BaseFragmentActivity extends FragmentActivity {
	
	private View titleBar;
	boolean closeable = true;
	public boolean permitted = true;
	private LoadingView contentOverlay = null;
	private BroadcastReceiver closeReceiver = new FragmentActivityCloseReceiver(this); 

	/**
	 * Once this is called, FragmentActivityBackListener stops finishing the activity; nothing in
	 * this class turns closeable back on.
	 */
	public final void disableClose() {
		closeable = false;
	}
	
	public final void setTitleText(String text) {
		TextView textView = (TextView) titleBar.findViewById(R.id.title_text);
		textView.setText(text);
	}
	
	public void addMenuView(View view) {
		LinearLayout linear = (LinearLayout) titleBar.findViewById(R.id.menu_linear);
		linear.setVisibility(View.VISIBLE);
		// Clearing first makes each call replace the previous menu view.
		linear.removeAllViews();
		linear.addView(view, new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public final void hideBackIcon() {
		ImageView back = (ImageView) titleBar.findViewById(R.id.back_icon);
		// INVISIBLE keeps the icon's space in the title bar, so the rest of the title does not
		// shift.
		back.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.ACTION_FINISH_ACTIVITY);
		registerReceiver(closeReceiver, filter);
		
		if (!NetworkUtils.isNetworkAvailable(this)) {
			permitted = false;
			Intent intent = new Intent(this, ShowActivityDialog.class);
    		intent.putExtra("type", 1);
    		startActivity(intent);
		}
		
		// The layout is set even when the network check fails, so the title methods still work.
		setContentView(R.layout.base_activity_layout);
		titleBar = findViewById(R.id.main_title);
		View backView = titleBar.findViewById(R.id.back_linear);
		backView.setOnClickListener(new FragmentActivityBackListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate.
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
