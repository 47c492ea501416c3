package ui.datepicker;

import android.content.Context;

import core.AppStarter;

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
        AppStarter.getInstance(context).startApp();
    }
}
