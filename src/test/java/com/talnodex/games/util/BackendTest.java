/*
 * Runs the sync service and the subscriber submission against a local backend reached through the
 * JVM's HTTPS proxy and trust store settings, then checks the typed LIISettings values, the
 * backend's recorded calls and the broadcast sync states. Each test resets the app's static state,
 * starts the backend and registers a receiver that appends every broadcast status to states, or -1
 * if the extra is missing; tearDown clears those settings and stops the backend.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import example.backend.BackendStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Each value has a different JSON type, so the sync must store a string, an int, a boolean, a
     * long and a double, each in its own typed form.
     */
    private static final String SETTINGS = "{\"app_update_date_time\":\"2026-12-01 10:00\",\"SOLVE_COST_VALUE\":40,"
            + "\"LOCAL_NOT_ENABLE\":true,\"APP_LOAD_TIME\":1764583200000,\"Coin1_Amount\":0.99}";

    private Application app;
    private BackendStandIn backend;
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        backend = AppTestSupport.startBackend(SETTINGS);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra(LIIConstants.EXTENDED_DATA_STATUS, -1));
            }
        }, new IntentFilter(LIIConstants.BROADCAST_ACTION));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend(backend);
    }

    private void sync(boolean background) {
        Intent intent = new Intent(app, SyncService.class).putExtra(LIIConstants.SYNC_BACKGROUND, background);
        // onHandleIntent runs on the test thread; idling the main looper afterwards delivers the
        // state broadcasts to the receiver.
        Robolectric.buildIntentService(SyncService.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void syncStoresTypedSettingsAndReportsItsStates() {
        sync(false);

        LIISettings settings = LIISettings.getInstance(app);
        SharedPreferences prefs = app.getSharedPreferences("LIISettings", Context.MODE_PRIVATE);
        assertEquals("2026-12-01 10:00", settings.getStringValue(LIIConstants.APP_UPDATE_DATE_TIME));
        assertEquals(40, settings.getIntValue(LIIConstants.SOLVE_COST_VALUE));
        assertTrue(settings.getBoolValue(LIIConstants.LOCAL_NOT_ENABLE));
        assertEquals(1764583200000L, prefs.getLong(LIIConstants.APP_LOAD_TIME, 0));
        // The double is read back only through its raw long bits, as LIISettings.setDoubleValue
        // keeps it.
        assertEquals(0.99, Double.longBitsToDouble(prefs.getLong(LIIConstants.Coin1_Amount, 0)), 0);
        assertTrue(settings.getBoolValue(LIIConstants.FIRST_RUN));
        assertTrue(settings.getBoolValue(LIIConstants.SYNC_DONE));
        assertEquals(Installation.id(app), settings.getStringValue(LIIConstants.USER_UNIQUE_ID));
        // A foreground sync broadcasts states 0 to 4 in order.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), states);

        sync(true);
        // The background run calls get_app_settings again but not new_install, and ends on state
        // 5.
        assertEquals(Arrays.asList("new_install", "get_app_settings", "get_app_settings"), backend.getCalls());
        assertEquals(5, (int) states.get(states.size() - 1));
    }

    @Test
    public void withoutNetworkTheBackendIsNotCalled() {
        AppTestSupport.goOffline(app);
        try {
            // Offline, getInstance throws with the message No network instead of returning a
            // manager.
            ApiManager.getInstance(app);
            fail();
        } catch (Exception e) {
            assertEquals("No network", e.getMessage());
        }
        sync(false);
        assertTrue(backend.getCalls().isEmpty());
        // The sync still runs but calls nothing and leaves SYNC_DONE unset.
        assertFalse(LIISettings.getInstance(app).getBoolValue(LIIConstants.SYNC_DONE));

        // A device without Wi-Fi reports no Wi-Fi network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(Utils.isNetworkPresent(app));
    }

    private int submit(String email, String phone) throws Exception {
        final List<Integer> results = new ArrayList<>();
        ApiManager.getInstance(app).onSubmitContentFromUser(app, email, phone, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        });
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time; if no
        // answer comes, results.get(0) throws.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return results.get(0);
    }

    @Test
    public void subscriberSubmissionReportsTheBackendsAnswer() throws Exception {
        // An email alone gives 1 and empty fields give 0, yet both reach the backend.
        assertEquals(1, submit("player@example.com", ""));
        assertEquals(0, submit("", ""));
        assertEquals(Arrays.asList("content_from_user", "content_from_user"), backend.getCalls());

        backend.stop();
        // With the backend stopped the request fails, and the handler still gets 0.
        assertEquals(0, submit("player@example.com", ""));
    }
}
