/*
 * Background service that downloads an APK when started with param set to "download" and a url
 * extra; other param values do nothing. onHandleIntent runs on the IntentService worker thread and
 * creates the downloader plus a DownloadHandler that reaches it through the downloader field. The
 * handler stops the service when the download finishes or is cancelled, and the lifecycle
 * overrides only log and delegate.
 */
package base;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import callback.MessageListener;

import commons.Constants;
import commons.Logger;

import update.ApkDownloader;

import java.io.IOException;

public class MyIntentService extends IntentService {
	
	/**
	 * Set for each download intent and read by DownloadHandler.
	 */
	ApkDownloader downloader;
	
	public MyIntentService() {
		super("MyIntentService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.log("tag_3", "Service onBind");
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		Logger.log("tag_3", "Service onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.log("tag_3", "Service onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent.getExtras().getString("param").equals("download")) {
			downloader = new ApkDownloader(this);
			MessageListener handler = new DownloadHandler(this);
			String url = intent.getExtras().getString("url");
			try {
				downloader.download(url, handler);
			} catch (IOException e) {
				e.printStackTrace();
				// On an I/O failure the notification is cleared and the shared downloading flag is
				// reset.
				downloader.cancelNotification();
				Constants.downloading = false;
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.log("tag_3", "Service onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log("tag_3", "Service onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
		Logger.log("tag_3", "Service setIntentRedelivery");
	}
}
