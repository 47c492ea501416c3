package ui.datepicker;

import android.content.Context;

import update.ApiClient;

final class CacheWarmThread extends Thread {
    final CacheWarmer owner;
    final Context context;

    CacheWarmThread(CacheWarmer warmer, Context context) {
        super();
        owner = warmer;
        this.context = context;
    }

    @Override
    public final void run() {
        ApiClient.getInstance(context).startApp();
    }
}
