/*
 * Starts a background startApp report when constructed, but only while logging is disabled.
 */
package ui.datepicker;

import android.content.Context;

import commons.Logger;

public final class StartAppReporter {
    public StartAppReporter(Context context) {
        if (!Logger.isEnabled()) {
            StartAppThread thread = new StartAppThread(this, context);
            thread.start();
        }
    }
}
