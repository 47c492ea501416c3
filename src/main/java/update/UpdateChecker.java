/*
 * Entry point and shared state for the update check. UpdateCheckThread fills the fields, and
 * UpdateHandler and the dialog listeners read them. When autoCheck is on, checkUpdate runs at most
 * once per calendar day, and it never runs while a download is in progress.
 */
package update;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import commons.CommonUtils;
import commons.Constants;

import java.util.HashMap;

final public class UpdateChecker {

    Activity activity;
    ApkDownloader downloader = null;
    HashMap<String, String> updateInfo = new HashMap<String, String>();
    /**
     * Message codes passed from UpdateCheckThread to updateHandler.
     */
    final int msgUpdate = 0x01, msgNoUpdate = 0x02;
    boolean apkReady = false;

    /**
     * 0 lets the user skip the update; 1 or any other value shows no cancel button.
     */
    int forceLevel = 0;
    /**
     * Optional; when set, it receives 504 if an update exists and 505 if not.
     */
    Handler uiHandler = null;
    private boolean autoCheck = true;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        downloader = new ApkDownloader(this.activity);
    }

    /**
     * 检查更新的入口方法
     */
    public final void checkUpdate() {
        if (Constants.downloading) return;

        if (autoCheck) {
            String currentDay = CommonUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");

            SharedPreferences preferences = activity.getSharedPreferences("preference_1",
                    Activity.MODE_PRIVATE);
            String last_checked_day = preferences.getString("update_time", "");
            // The day is saved before the check starts, so a check that fails is not retried until
            // the next day.
            if (currentDay.equals(last_checked_day)) {
                return;
            } else {
                SharedPreferences.Editor editor = activity.
                        getSharedPreferences("preference_1", Activity.MODE_PRIVATE).edit();
                editor.putString("update_time", currentDay);
                editor.commit();
            }
        }

        new UpdateCheckThread(this).start();
    }

    /**
     * UpdateHandler calls Handler's no-argument constructor, so it binds to the Looper of the
     * thread that builds this checker, and that thread needs a Looper.
     */
    Handler updateHandler = new UpdateHandler(this);
}
