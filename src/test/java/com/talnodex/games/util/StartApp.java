package com.talnodex.games.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import example.backend.BackendStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric with the backend stand-in serving the settings in the file
 * named by -Dbackend.settings, runs the sync that the start sets going and prints what it stored.
 * Not part of the test suite; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String file = System.getProperty("backend.settings", "stubs/example/backend/app_settings.json");
        BackendStandIn backend = AppTestSupport.startBackend(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        try {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            Intent sync = shadowOf(activity.getApplication()).getNextStartedService();
            Robolectric.buildIntentService(SyncService.class, sync).create().get().onHandleIntent(sync);

            System.out.println("Backend calls: " + backend.getCalls());
            Map<String, ?> settings = new TreeMap<>(activity.getSharedPreferences("LIISettings", 0).getAll());
            for (Map.Entry<String, ?> setting : settings.entrySet()) {
                System.out.println("  " + setting.getKey() + " = " + setting.getValue());
            }
        } finally {
            AppTestSupport.stopBackend(backend);
        }
    }
}
