package com.kp.nurserywg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;
import com.kp.nurserywg.LoginSplash.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.NurseryServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the nursery server's stand-in on the port that R.string.plant_url names,
 * with the permissions that the screens ask for granted as the device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static final String NURSERY = "9000000001", MASTER = "9000000005", PANCHAYAT = "9000000003";
    public static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();
    NurseryServer server;

    @Before
    public void startServer() throws IOException {
        server = new NurseryServer(NurseryServer.PORT, Paths.get("stubs/server/nursery-data.txt"),
                uploads.getRoot().toPath());
        app().grantPermissions(PERMISSIONS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Volley's network threads that are running now, in every queue. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper, where the app's replies arrive, until the condition holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the screen that the app starts next, and opens it as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        await(() -> app().peekNextStartedActivity() != null);
        Intent intent = app().getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the mobile and password on the Login screen and taps its button. */
    static Login typeLogin(String mobile, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** Logs in through the Login screen and opens the screen that it sends the user to. */
    static <T extends Activity> T login(String mobile, String password) {
        typeLogin(mobile, password);
        T screen = next();
        assertNotNull(screen);
        return screen;
    }
}
