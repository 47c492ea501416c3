/*
 * Reacts to download messages for MyIntentService. A progress message passes the value to the
 * downloader's showProgress. Completion clears the notification, installs the APK from the given
 * path and stops the service, and cancellation clears the notification and stops the service. Any
 * other code is ignored.
 */
package base;

import android.os.Bundle;
import android.os.Message;

import callback.MessageListener;

import commons.CommonUtils;

final class DownloadHandler implements MessageListener {
	
	final MyIntentService service;
	
	DownloadHandler(MyIntentService service) {
		this.service = service;
	}
	
	@Override
	public final void onMessage(Message message) {
		Bundle bundle = message.getData();
		
		// 500: progress, 501: finished, 502: cancelled
		if (message.what == 500) {
			service.downloader.showProgress(service, bundle.getInt("progress"));
		} else if (message.what == 501) {
			service.downloader.cancelNotification();
			CommonUtils.installApk(service, bundle.getString("path"));
			service.stopSelf();
        } else if (message.what == 502) {
        	service.downloader.cancelNotification();
        	service.stopSelf();
        }
	}
}
