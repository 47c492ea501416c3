/*
 * Runs on the Looper that UpdateChecker was built on and turns the check result into UI. For
 * msgUpdate it notifies uiHandler with 504 and shows a dialog with the new version name and
 * release notes. For msgNoUpdate it only sends 505. forceLevel decides whether the dialog offers a
 * cancel button or finishes the activity when it is cancelled.
 */
package update;

import android.os.Handler;
import android.os.Message;

import control.CustomAlertDialog;

final class UpdateHandler extends Handler {

    private final UpdateChecker checker;

    UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == checker.msgUpdate) { // 可更新
            if (checker.uiHandler != null) {
                checker.uiHandler.sendEmptyMessage(504);
            }

            // Skipped for a missing or finishing activity, since a dialog needs a live window; the
            // 504 message above is still sent.
            if (checker.activity != null && !checker.activity.isFinishing()) {
                final CustomAlertDialog upDialog = new CustomAlertDialog(checker.activity);
                upDialog.setTitleText("发现新版本");

                String tip = "发现新版本：V" + checker.updateInfo.get("ver_name");
                if (checker.forceLevel == 0) {
                    tip = tip + "，是否更新？";
                } else if (checker.forceLevel == 1) {
                    tip = tip + "请更新！";
                }
                upDialog.setMessage(tip + "\n\n" + checker.updateInfo.get("content"));
                upDialog.setOkButton("更新", new UpdateConfirmListener(checker, upDialog));
                // With no cancel button, a forced update's dialog is bound to
                // FinishOnCancelListener, so cancelling it closes the activity.
                if (checker.forceLevel == 0) {
                    upDialog.setCancelButton("取消", new CancelListener(checker, upDialog));
                } else {
                    upDialog.setOnCancelListener(new FinishOnCancelListener(checker));
                }
                upDialog.setButtonStyle(1);
                upDialog.show();
            }
        } else if (msg.what == checker.msgNoUpdate) { // 已经为最新版本
            if (checker.uiHandler != null) {
                checker.uiHandler.sendEmptyMessage(505);
            }
        }
    }
}
