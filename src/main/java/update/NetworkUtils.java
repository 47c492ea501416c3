/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state;
 * DownloadProgressTask checks it on every tick to stop a stalled download.
 */
package update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        // A null array counts as no networks, so the result is false.
        final int N = networkInfos != null ? networkInfos.length : 0;
        boolean netValid = false;
        for (int i = 0; i < N; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                netValid = true;
                break;
            }
        }

        return netValid;
    }
}
