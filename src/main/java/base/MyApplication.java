/*
 * Process-wide startup: initializes the Baidu map SDK, ties analytics debug mode to the logger's
 * debug setting, stores the default display's width and height in static fields, and then
 * registers for push messages.
 */
package base;

import android.app.Application;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;

import commons.CommonConstants;
import commons.Logger;

import push.PushRegistrar;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKInitializer.initialize(getApplicationContext());
		MobclickAgent.setDebugMode(Logger.isDebug());
		
		WindowManager win = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = win.getDefaultDisplay();
		CommonConstants.screenWidth = display.getWidth();
		CommonConstants.screenHeight = display.getHeight();
		
		new PushRegistrar(this).register();
	}
	
	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
