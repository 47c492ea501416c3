/*
 * Drives the app's push receiver the way the Mi Push SDK delivers to it. push() broadcasts a
 * Serializable message to the app's own package, idles the main looper so the receiver runs, and
 * returns the activity it started, or null. One test checks that registration at start reaches the
 * server's push binding with the reg id from the first broadcast, and that a process listed as
 * :pushservice does not register again. The other checks which command results the receiver keeps
 * and which pages messages open.
 */
package push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.util.List;

import main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;
import update.ApiClient;
import xlk.hotel.helper.beijing.biz.R;

import static com.xiaomi.mipush.sdk.PushMessageReceiver.ACTION_RECEIVE_MESSAGE;
import static com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_MESSAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static update.UpdateCheckerTest.field;

public class MiPushReceiverTest extends AppTest {

    final Application app = RuntimeEnvironment.getApplication();

    Intent push(Serializable message) {
        // setPackage keeps the broadcast to this app's receivers; Robolectric delivers it on the
        // main looper, so the idle below is what runs onReceive before the started activity is
        // read.
        app.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName()).putExtra(EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the recorded start, so each push sees only the activity its
        // own message opened, and null when none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartRegistersAndBindsTheStoredPhone() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        storePrimaryLogin();
        // The binding is made off the main thread, so the looper is run until the server holds one
        // for the stored phone.
        waitFor(() -> server.pushBinding("13800000000") != null);
        JsonObject bound = server.pushBinding("13800000000");
        // The first broadcast the app sent is the register result; its only argument is the reg
        // id, which must match what was bound.
        MiPushCommandMessage registered = (MiPushCommandMessage) shadowOf(app).getBroadcastIntents().get(0).getSerializableExtra(EXTRA_MESSAGE);
        assertEquals(registered.getCommandArguments().get(0), bound.get("reg_id").getAsString());
        assertEquals("android", bound.get("phone_os").getAsString());
        assertEquals(ApiClient.getInstance(app).request.getDeviceId(), bound.get("IMEI").getAsString());

        // another process of the app does not register
        shadowOf((ActivityManager) app.getSystemService("activity")).setProcesses(
                List.of(new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":pushservice", Process.myPid(), null)));
        // This process's pid is now listed under the :pushservice name, so this register() must
        // send nothing and the count stays at the one broadcast from start.
        new PushRegistrar(app).register();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void commandResultsKeptOnSuccessAndMessagesOpenPages() throws Exception {
        // The receiver instance registered for the push action; its private fields are read back
        // after the loop below.
        MiPushReceiver receiver = (MiPushReceiver) shadowOf(app).getReceiversForIntent(new Intent(ACTION_RECEIVE_MESSAGE)).get(0);
        String[][] results = {{"set-alias", "a1"}, {"subscribe-topic", "t1"}, {"accept-time", "08:00", "22:00"}};
        // Round 0 sends each command as a success, round 1 the same commands with result code 1.
        // List.of copies the array, so the x appended after each send only changes the next
        // round's values, e.g. set-alias a1 then a1x.
        for (long code : new long[] {0, 1}) {
            for (String[] r : results) {
                push(new MiPushCommandMessage(r[0], code, List.of(r).subList(1, r.length)));
                r[1] += "x";
            }
        }
        // Each entry is a field name and the value it must still hold: the code-1 results carrying
        // a1x, t1x and 08:00x left the fields as the successful round set them.
        for (String f : new String[] {"alias a1", "topic t1", "acceptStartTime 08:00", "acceptEndTime 22:00"}) {
            assertEquals(f.split(" ")[1], field(receiver, f.split(" ")[0]).get(receiver));
        }

        // key2 holds the url inside a JSON string, not a nested object.
        Intent view = push(new MiPushMessage("{\"msg_key\":\"open_url\",\"key2\":\"{\\\"url\\\":\\\"http://m.example.cn/a\\\"}\"}", null, null));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.example.cn/a", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        // An https url with no path opens nothing, so push returns null.
        assertNull(push(new MiPushMessage("{\"msg_key\":\"open_url\",\"key2\":\"{\\\"url\\\":\\\"https://m.example.cn\\\"}\"}", null, null)));

        storePrimaryLogin();
        Intent clues = push(new MiPushMessage("{\"msg_key\":\"clue_notify\"}", null, null));
        assertEquals(MainActivity.class.getName(), clues.getComponent().getClassName());
        // Building MainActivity from the pushed intent loads its list from the server off the main
        // thread, hence the wait for an adapter before counting two rows.
        ListView list = Robolectric.buildActivity(MainActivity.class, clues).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }
}
