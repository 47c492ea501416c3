package testing;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test class against its own server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Stores what a login of the seed primary account (or another seeded one) leaves in preference_1. */
    public static void storeLogin(String phone, String uid, String sid, int level, int accountType) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        commons.PreferenceHelper.setUserPhone(context, phone);
        commons.PreferenceHelper.setUid(context, uid);
        commons.PreferenceHelper.setSid(context, sid);
        commons.PreferenceHelper.setAccountType(context, accountType);
        context.getSharedPreferences("preference_1", 0).edit().putInt("level", level).commit();
    }

    /** The seed primary account 13800000000 (password 123456), logged in. */
    public static void storePrimaryLogin() {
        storeLogin("13800000000", "10001", "3001", 1, 0);
    }

    /** Runs the main looper until the condition holds (the app's threads answer through handlers). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
