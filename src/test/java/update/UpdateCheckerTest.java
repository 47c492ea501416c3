/*
 * Covers the update check run when the app launches and the download that follows. A newer version
 * in the server's check_update answer shows a dialog, and the date stored as update_time in
 * preference_1 keeps a second launch that day from asking. Confirming starts MyIntentService,
 * which shows notification 10 while downloading and then starts an install activity for the file.
 * A forced update hides cancel and finishes the activity when cancelled, a failed download clears
 * its notification and the downloading flag, and server errors are followed by working requests;
 * field() also serves the push receiver test.
 */
package update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import base.MyIntentService;
import commons.CommonUtils;
import commons.Constants;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import start.Start;
import testing.AppTest;
import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckerTest extends AppTest {

    /**
     * getDeclaredField looks only at the runtime class of o, not its superclasses, and throws
     * NoSuchFieldException when the name is missing; setAccessible opens private fields for get
     * and set.
     */
    public static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void newerVersionAskedOnceADayDownloadsAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storePrimaryLogin();
        // The server lives for the whole test class, so the call count is taken relative to this
        // point.
        int checks = server.calls("check_update");
        Start.launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Start.launch(); // same day: not asked again
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：V2.0.0，是否更新？\n\n新增档期提醒，修复已知问题。", message(d));
        assertEquals(View.VISIBLE, d.findViewById(R.id.button_cancel).getVisibility());
        // update_time holds today's date; the other test removes it to make the check run again.
        assertEquals(CommonUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"),
                app.getSharedPreferences("preference_1", 0).getString("update_time", ""));
        d.findViewById(R.id.button_ok).performClick();
        // Robolectric only records the service start, so the service is built from that intent and
        // run with start id 1 here.
        Robolectric.buildService(MyIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService("notification"));
        waitFor(() -> nm.size() == 1);
        assertEquals(R.layout.upload_pic_notify_view, nm.getNotification(10).contentView.getLayoutId());
        // Waits both for the install activity start and for the downloading flag to clear, so the
        // checks below see the finished state.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && !Constants.downloading);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is the downloaded file; opening it as a zip and finding
        // version.txt shows the whole file arrived.
        assertNotNull(new ZipFile(install.getData().getPath()).getEntry("version.txt"));
        assertEquals(0, nm.size());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Two launches, one request: the second launch stopped before asking the server.
        assertEquals(checks + 1, server.calls("check_update"));
    }

    @Test
    public void nothingNewerShowsNoDialogAndForcedUpdateFinishesOnCancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storePrimaryLogin();
        // Reaches the server's update record by reflection to switch force_update; the finally
        // block sets it back to 0 because this server answers every test in the class.
        Object version = field(server, "data").get(server);
        version = field(version, "update").get(version);
        Field force = field(version, "force_update");
        try {
            // With the installed version code at 100, the server's offer is not newer.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 100;
            UpdateChecker checker = new UpdateChecker(Start.launch());
            List<Integer> answers = new ArrayList<>();
            // The checker's handler is replaced by one that only records each message's what, so
            // the outcome is read without the checker's own UI.
            checker.uiHandler = new Handler(Looper.getMainLooper(), m -> answers.add(m.what));
            // Clears the once-a-day date an earlier launch may have stored, so the check is not
            // skipped.
            app.getSharedPreferences("preference_1", 0).edit().remove("update_time").commit();
            checker.checkUpdate();
            waitFor(() -> answers.contains(505));
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());

            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
            app.getSharedPreferences("preference_1", 0).edit().remove("update_time").commit();
            force.set(version, "1");
            Activity main = Start.launch();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(message(d).startsWith("发现新版本：V2.0.0请更新！"));
            assertEquals(View.GONE, d.findViewById(R.id.button_cancel).getVisibility());
            // Dialog.cancel delivers its cancel message through the main looper, so the looper is
            // idled before checking that the activity is finishing.
            d.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.isFinishing());
        } finally {
            force.set(version, "0");
        }
    }

    /** Answers one request on a loopback socket with the head and 1000 bytes, then waits and resets the line. */
    static String serve(String head, int pauseMs) throws IOException {
        // Port 0 takes a free port, and backlog 1 fits the single connection accepted below.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = socket; Socket c = s.accept()) {
                // One read takes the request without parsing it; any path in the URL gets the same
                // answer.
                c.getInputStream().read(new byte[4096]);
                c.getOutputStream().write(head.getBytes());
                // The body is 1000 zero bytes, whatever the head promises.
                c.getOutputStream().write(new byte[1000]);
                c.getOutputStream().flush();
                Thread.sleep(pauseMs);
                // SO_LINGER on with timeout 0 makes the close at the end of the try abort the
                // connection with a TCP reset rather than an orderly end.
                c.setSoLinger(true, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/app.apk";
    }

    @Test
    public void failedDownloadEndsItsProgressAndLetsTheNextCheckRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            new ApkDownloader(app).download(serve("HTTP/1.0 200 OK\r\n\r\n", 0), m -> { });
            fail();
        } catch (IOException e) { // no length: a failure the download service handles
            assertEquals("下载失败", e.getMessage());
        }
        // Promises 100000 bytes, sends 1000, then resets after 1.5 s, so the download fails midway
        // while its notification is up.
        String cut = serve("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n", 1500);
        // The service is started with the download extras directly, with no update dialog in
        // between.
        Robolectric.buildService(MyIntentService.class, new Intent().putExtra("param", "download").putExtra("url", cut))
                .create().startCommand(0, 1);
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService("notification"));
        waitFor(() -> nm.size() == 1);
        // The failure must clear both the notification and the downloading flag.
        waitFor(() -> nm.size() == 0 && !Constants.downloading);
        Thread.sleep(1100); // the progress timer has stopped too
        assertEquals(0, nm.size());
    }

    @Test
    public void serverErrorsHandTheirConnectionsBack() throws Exception {
        // A JDK HttpServer on a free loopback port that answers every path with status 500 and a
        // 5-byte body, closing each exchange.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", e -> {
            e.sendResponseHeaders(500, 5);
            e.getResponseBody().write("error".getBytes());
            e.close();
        });
        failing.start();
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        try {
            // The client takes its base address from the api.url property, so the same instance
            // now talks to the failing server.
            System.setProperty("api.url", "http://127.0.0.1:" + failing.getAddress().getPort());
            // Twenty failed startApp calls in a row each give null; the next call, to the working
            // server, must still get an answer.
            for (int i = 0; i < 20; i++) {
                assertNull(client.startApp());
            }
            System.setProperty("api.url", server.url());
            assertNotNull(client.startApp());
        } finally {
            // Restored in finally so later tests in the class reach the app's server even after a
            // failure; stop(0) closes without waiting.
            System.setProperty("api.url", server.url());
            failing.stop(0);
        }
    }
}
