/*
 * Worker started by StartAppReporter that makes a single ApiClient.startApp call with the context
 * it was given.
 */
package ui.datepicker;

import android.content.Context;

import update.ApiClient;

final class StartAppThread extends Thread {
    final StartAppReporter owner;
    final Context context;

    StartAppThread(StartAppReporter reporter, Context context) {
        super();
        owner = reporter;
        this.context = context;
    }

    @Override
    public final void run() {
        ApiClient.getInstance(context).startApp();
    }
}
