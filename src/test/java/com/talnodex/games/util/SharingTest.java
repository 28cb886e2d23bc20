package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.animestudio.games.cocquiz.R;
import com.google.android.gms.plus.PlusShare;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void installSendActivity(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void facebookShareUsesTheAppOrTheWebSharer() {
        Utils.onFBShare(activity, null);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + activity.getString(R.string.app_url_fb),
                started().getDataString());

        installSendActivity("com.facebook.katana");
        Utils.onFBShare((Context) activity, null, "ignored");
        Intent share = started();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(activity.getString(R.string.app_url_fb), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookPageOpensOnTheWebWithoutTheApp() {
        assertEquals(activity.getString(R.string.fbweb_pagelink), Utils.getOpenFacebookPageIntent(activity).getDataString());
        AppTestSupport.installPackage(activity, "com.facebook.katana");
        assertEquals(activity.getString(R.string.fbapp_pagelink), Utils.getOpenFacebookPageIntent(activity).getDataString());
    }

    @Test
    public void twitterShareNeedsTheTwitterApp() {
        Utils.onTwitterShare(activity, null);
        assertNull(started());
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());

        installSendActivity("com.twitter.android");
        LIISettings.getInstance(activity).setStringValue(LIIConstants.TWITTER_URL, "https://example.com/twt");
        Utils.onTwitterShare((Activity) activity, null);
        Intent tweet = started();
        assertEquals("com.twitter.android.ShareActivity", tweet.getComponent().getClassName());
        assertEquals(String.format(activity.getString(R.string.shareapptext), "https://example.com/twt"),
                tweet.getStringExtra(Intent.EXTRA_TEXT));

        Utils.onTwitterShare((Context) activity, null, "My score");
        assertEquals("My score " + activity.getString(R.string.app_url_twt), started().getStringExtra(Intent.EXTRA_TEXT));
    }

    private Intent startedForResult() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void googlePlusShareCarriesTheLink() {
        String url = activity.getString(R.string.app_url_gplus);
        String tag = activity.getString(R.string.defaulttag);
        Utils.onGplusShare(activity, null);
        Intent plus = startedForResult();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        assertEquals(String.format(activity.getString(R.string.shareapptext), url) + tag, plus.getStringExtra(Intent.EXTRA_TEXT));

        LIISettings.getInstance(activity).setStringValue(LIIConstants.GPLUS_URL, "https://example.com/gp");
        Utils.onGplusShare((Activity) activity, null);
        assertEquals(Uri.parse("https://example.com/gp"), startedForResult().getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));

        Utils.onGplusShare((Context) activity, null, "My score");
        plus = startedForResult();
        assertEquals("My score " + url + tag, plus.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(url), plus.getParcelableExtra(PlusShare.EXTRA_CONTENT_URL));

        File shot = new File(activity.getCacheDir(), "shot.png");
        Utils.onGplusShare(activity, shot);
        plus = startedForResult();
        assertEquals("image/*", plus.getType());
        assertEquals(Uri.fromFile(shot), plus.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateTheAppOpensTheStore() {
        Utils.onRateTheApp(activity);
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
    }

    @Test
    public void shareFilesAreWrittenAndCopied() throws Exception {
        File icon = Utils.getIconFile(activity);
        assertEquals(48, BitmapFactory.decodeFile(icon.getPath()).getWidth());

        File source = new File(activity.getCacheDir(), "screen.png");
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        File copy = Utils.copyScreenShot(activity, "share.png", source);
        Files.write(source.toPath(), new byte[] {4, 5});
        copy = Utils.copyScreenShot((Activity) activity, "share.png", source);
        assertEquals(new File(activity.getExternalFilesDir(null), "share.png"), copy);
        assertEquals(2, Files.readAllBytes(copy.toPath()).length);
        assertEquals(4, Files.readAllBytes(copy.toPath())[0]);
        assertNull(Utils.copyScreenShot(activity, "none.png", new File(activity.getCacheDir(), "missing.png")));
    }
}
