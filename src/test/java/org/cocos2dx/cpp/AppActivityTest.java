package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.animestudio.games.cocquiz.R;
import com.parse.ParseInstallation;
import com.talnodex.games.util.AppTestSupport;
import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.LIISettings;
import com.talnodex.games.util.SyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.SkuManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void startSetsTheAppsPartsGoing() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals("com.animestudio.games.cocquiz.coin3",
                SkuManager.getInstance().getStoreSku("com.google.play", InAppConfig.COIN3));
        assertTrue(LIISettings.getInstance(activity).getBoolValue(LIIConstants.FORTUMO_ENABLED));

        Intent sync = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
        assertTrue(sync.getBooleanExtra(LIIConstants.SYNC_BACKGROUND, false));

        for (int i = 0; i < 50 && !ParseInstallation.getCurrentInstallation().has("channels"); i++) {
            Thread.sleep(100);
        }
        assertTrue(ParseInstallation.getCurrentInstallation().getList("channels").contains(""));

        View dialog = LayoutInflater.from(activity).inflate(R.layout.appcustom_dialog, null);
        assertEquals(View.GONE, dialog.findViewById(R.id.crosspromo_image).getVisibility());
    }
}
