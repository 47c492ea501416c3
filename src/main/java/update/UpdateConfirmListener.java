/*
 * Update-button handler: after dismissing the dialog, it installs the APK already on disk when
 * apkReady is set; otherwise it starts downloading the url from the server's reply.
 */
package update;

import android.view.View;

import commons.CommonUtils;

import control.CustomAlertDialog;

final class UpdateConfirmListener implements View.OnClickListener {

    private final UpdateChecker checker;
    private final CustomAlertDialog dialog;

    UpdateConfirmListener(UpdateChecker checker, CustomAlertDialog dialog) {
        this.checker = checker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (checker.apkReady) {
            CommonUtils.installApk(checker.activity, checker.downloader.getApkPath());
        } else {
            checker.downloader.startDownloadService(checker.updateInfo.get("url"));
        }
    }
}
