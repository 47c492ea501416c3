/*
 * Callback that receives download progress and results as Android Message objects.
 */
package callback;

import android.os.Message;

public interface MessageListener {
    public void onMessage(Message message);
}
