/*
 * Background thread that asks the server whether a newer build exists and hands the answer to the
 * UI side. It posts the current version code and package name via ApiClient.checkUpdate and parses
 * the reply into UpdateChecker.updateInfo. It then sets forceLevel and apkReady and sends
 * msgUpdate or msgNoUpdate to updateHandler. A null reply, meaning the request failed, sends no
 * message at all.
 */
package update;

import android.text.TextUtils;

import com.google.gson.Gson;

import commons.Logger;

import java.util.HashMap;

import ui.datepicker.VersionInfo;

final class UpdateCheckThread extends Thread {

    private final UpdateChecker checker;

    UpdateCheckThread(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        Gson gson = new Gson();
        int versionCode = VersionInfo.getVersionCode(checker.activity);
        String pkg_name = checker.activity.getPackageName();

        HashMap<String, String> checkUpdate_param = new HashMap<String, String>();
        checkUpdate_param.put("ver_code", versionCode + "");
        checkUpdate_param.put("pkg_name", pkg_name);
        String json = gson.toJson(checkUpdate_param);

        String result = ApiClient.getInstance(checker.activity).checkUpdate(json);

        Logger.log("tag_2", "检查更新jsonStr = " + json);
        Logger.log("tag_2", "检查更新result = " + result);

        if (result != null) {
            // The reply must be a flat JSON object of strings; the keys read here and later are
            // update, force_update, ver_code, ver_name, content and url.
            checker.updateInfo = gson.fromJson(result, new MapTypeToken(this).getType());

            String update = checker.updateInfo.get("update");
            // Only update equal to "1" counts as available; for example,
            // {"update":"1","force_update":"1"} sets forceLevel to 1, which removes the dialog's
            // cancel button.
            if (!TextUtils.isEmpty(update) && update.equals("1")) {
                String forceUpdate = checker.updateInfo.get("force_update");
                if (!TextUtils.isEmpty(forceUpdate)) {
                    checker.forceLevel = Integer.parseInt(forceUpdate);
                }
                // Compares the saved APK with ver_code so UpdateConfirmListener can install it
                // directly instead of downloading it again.
                checker.apkReady = checker.downloader
                        .isLatestVersion(checker.updateInfo.get("ver_code"));
                                    /* 可更新 */
                checker.updateHandler.sendEmptyMessage(checker.msgUpdate);
            } else {
                                    /* 已经为最新版本 */
                checker.updateHandler.sendEmptyMessage(checker.msgNoUpdate);
            }
        }
    }
}
