/*
 * Registers the app with the push service only from the app's main process, choosing the test or
 * the release credential pair by Logger's test mode.
 */
package push;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import commons.Logger;

import java.util.List;

public final class PushRegistrar {

	private Context context;

	public PushRegistrar(Context context){
		this.context = context;
	}
	public void register() {
		String packageName;
		List<ActivityManager.RunningAppProcessInfo> runProcessInfo;
		boolean isMainProcess = false;
		runProcessInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		packageName = context.getPackageName();
		int curPid = android.os.Process.myPid();
		// The main process is the one whose pid is ours and whose name equals the package name;
		// any other process of the app finds no match and skips registration.
		for (ActivityManager.RunningAppProcessInfo processInfo : runProcessInfo) {
			if (processInfo.pid == curPid && packageName.equals(processInfo.processName)) {
				isMainProcess = true;
				break;
			}
		}
		if (isMainProcess){
			if(Logger.isTestMode()){
				MiPushClient.registerPush(context, "YOUR_TEST_APP_ID", "YOUR_TEST_APP_KEY");
			}else{
				MiPushClient.registerPush(context, "YOUR_APP_ID", "YOUR_APP_KEY");
			}
		}
	}
}
