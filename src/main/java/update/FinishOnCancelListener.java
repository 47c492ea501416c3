/*
 * Attached to forced-update dialogs: cancelling the dialog, for example with the back key,
 * finishes the activity that ran the update check.
 */
package update;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private final UpdateChecker checker;

    FinishOnCancelListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        checker.activity.finish();
    }
}
