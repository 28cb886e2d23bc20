package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.animestudio.games.cocquiz.R;
import com.parse.ParseInstallation;
import com.talnodex.games.util.AlarmReciever;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void reminderIsPostedInAProcessWhereTheActivityNeverRan() {
        Application app = RuntimeEnvironment.getApplication();
        LIISettings settings = LIISettings.getInstance(app);
        settings.setBoolValue(LIIConstants.LOCAL_NOT_ENABLE, true);
        settings.setIntValue(LIIConstants.CROSS_PROMO_COUNT, 1);
        settings.setStringValue("promo_value_1", "com.example.puzzle");
        settings.setStringValue("promo_title_1", "Puzzle Land");
        settings.setStringValue("promo_img_1", "https://img.example/p.png");

        app.sendBroadcast(new Intent(app, AlarmReciever.class));
        ShadowLooper.idleMainLooper();

        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(LIIConstants.LOCAL_NOTIFICATION_ID);
        TextView title = reminder.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_txt1);
        assertEquals("Puzzle Land", title.getText().toString());
    }
}
