/*
 * Retry button handler that reaches the detail activity through the handler's field and calls
 * loadClueDetail again.
 */
package main;

import android.view.View;

final class RefreshRetryListener implements
        View.OnClickListener {

    RefreshRetryListener(DetailHandler handler) {
		this.handler = handler;
	}

    @Override
    public final void onClick(View v) {
    	handler.activity.loadClueDetail();
    }
    
    final DetailHandler handler;

}
