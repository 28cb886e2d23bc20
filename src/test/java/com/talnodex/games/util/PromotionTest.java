package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.TimeZone;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private LIISettings settings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        settings = LIISettings.getInstance(RuntimeEnvironment.getApplication());
    }

    private void promo(int n, String value) {
        settings.setStringValue("promo_value_" + n, value);
        settings.setStringValue("promo_title_" + n, "title" + n);
        settings.setStringValue("promo_action_" + n, "action" + n);
        settings.setStringValue("promo_img_" + n, "");
        settings.setStringValue("promo_download_" + n, "download" + n);
        settings.setStringValue("promo_desc_" + n, "desc" + n);
    }

    @Test
    public void crossPromotionListIsBuiltFromTheSettings() {
        AppTestSupport.installPackage(RuntimeEnvironment.getApplication(), "com.example.installed");
        promo(1, "https://example.com/buy");
        promo(2, "com.example.other");
        promo(3, "com.example.installed");
        settings.setIntValue(LIIConstants.CROSS_PROMO_COUNT, 3);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals(2, LIIConstants.mActivePromoItems.size());
        PromoItem link = LIIConstants.mActivePromoItems.get(0);
        assertEquals("https://example.com/buy", link.getItemvalue());
        assertEquals("title1", link.getTitledialog());
        assertEquals("action1", link.getActiondialog());
        assertEquals("download1", link.getDownload_text());
        assertEquals("desc1", link.getDesc_text());
        assertEquals("", link.getImglink());
        assertEquals("market://details?id=com.example.other", LIIConstants.mActivePromoItems.get(1).getItemvalue());

        settings.setIntValue(LIIConstants.CROSS_PROMO_COUNT, 0);
        Utils.onLoadCrossPromotion(activity);
        assertEquals(2, LIIConstants.mActivePromoItems.size());
    }

    private boolean fortumoWith(String installer, String enabledIn) {
        Context app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        settings.setStringValue(LIIConstants.FORTUMO_ENABLED_IN, enabledIn);
        settings.setBoolValue(LIIConstants.FORTUMO_ENABLED, false);
        Utils.onLoadFortumoSettings(app);
        return settings.getBoolValue(LIIConstants.FORTUMO_ENABLED);
    }

    @Test
    public void fortumoFlagFollowsTheInstallerAndTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
        } finally {
            TimeZone.setDefault(zone);
        }

        assertFalse(fortumoWith("com.android.vending", ""));
        assertFalse(fortumoWith("com.android.vending", "Karachi-Lima"));
        assertTrue(fortumoWith("com.android.vending", "Lima-dhaka"));
        assertTrue(fortumoWith("com.android.vending", "Lima-android"));
        assertTrue(fortumoWith("cm.aptoide.pt", ""));
    }
}
