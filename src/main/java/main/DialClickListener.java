/*
 * Click handler on the account application screen that places a call to a fixed number.
 */
package main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialClickListener implements View.OnClickListener {
        final ApplyAccount activity;

        DialClickListener(ApplyAccount activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
        	Uri uri = Uri.fromParts("tel", "4000000000", null);
        	// ACTION_CALL starts the call without a confirmation step and needs the CALL_PHONE
        	// permission, otherwise startActivity throws a SecurityException.
        	Intent it = new Intent(Intent.ACTION_CALL, uri);
        	activity.startActivity(it);
        }
}
