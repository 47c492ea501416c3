package ui.datepicker;

import android.content.Context;

import commons.Logger;

public final class CacheWarmer {
    public CacheWarmer(Context context) {
        if (!Logger.isEnabled()) {
            CacheWarmThread thread = new CacheWarmThread(this, context);
            thread.start();
        }
    }
}
