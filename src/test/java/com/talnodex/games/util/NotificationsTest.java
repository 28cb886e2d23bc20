/*
 * Drives the alarm and push receivers and NotificationUtils in the bare application, with no
 * Activity, and inspects what the NotificationManager holds. A shadow keeps a clone of each posted
 * notification, so every check sees it as it was when posted. Views are checked by applying each
 * notification's RemoteViews into a throwaway FrameLayout, and PendingIntents by reading their
 * saved Intent. Image loading finishes off the test's own flow, so waitFor polls a condition while
 * running the main looper.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.animestudio.games.cocquiz.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationsTest.ShadowPostedCopies.class)
public class NotificationsTest {

    /** Keeps a copy of each notification as it is posted, as Android does, so later changes to it don't show. */
    @Implements(NotificationManager.class)
    public static class ShadowPostedCopies extends ShadowNotificationManager {
        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            super.notify(tag, id, notification.clone());
        }
    }

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No Activity is built: the receivers run as in a process that Android starts for them alone.
    }

    private String text(Notification notification, int id) {
        // Applying the RemoteViews inflates real views, which is how their texts can be read.
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    private Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private File image() throws Exception {
        // An 8x8 PNG in the cache directory, handed to the loader as a file URI; its width of 8 is
        // what the photo checks wait for.
        File image = new File(app.getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** Gives the image loader up to 5 s to answer, until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // Returns quietly on timeout, so the assertion after it reports any failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The width of the image that the posted notification's view shows as its photo. */
    private int photoWidth(int id) {
        // Reads the notification currently posted under id, so a repost that carries the loaded
        // photo is seen.
        ImageView photo = shadowOf(notifications).getNotification(id).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.photo);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void dailyReminderIsScheduledAndPostsTheLocalMessage() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The checks expect one RTC_WAKEUP alarm repeating every 24 h and first firing tomorrow at
        // 9:30:00.
        Utils.scheduleAlarm(app, 9, 30);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        assertEquals(0, first.get(Calendar.SECOND));
        // The alarm's PendingIntent targets AlarmReciever, so the test can hand that intent
        // straight to it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReciever.class.getName(), fired.getComponent().getClassName());

        // With nothing stored, the reminder takes the local_not_title and local_not_msg resources
        // and opens AppActivity.
        new AlarmReciever().onReceive(app, fired);
        Notification reminder = shadowOf(notifications).getNotification(LIIConstants.LOCAL_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.local_not_title), text(reminder, R.id.notify_txt1));
        assertEquals(app.getString(R.string.local_not_msg), text(reminder, R.id.notify_txt2));
        assertEquals(AppActivity.class.getName(), opens(reminder).getComponent().getClassName());

        LIISettings.getInstance(app).setStringValue(LIIConstants.LOCAL_NOT_TITLE, "Daily quiz");
        LIISettings.getInstance(app).setStringValue(LIIConstants.LOCAL_NOT_MSG, "A new puzzle");
        // Stored LOCAL_NOT_TITLE and LOCAL_NOT_MSG replace those texts on the next alarm, under
        // the same id.
        new AlarmReciever().onReceive(app, fired);
        reminder = shadowOf(notifications).getNotification(LIIConstants.LOCAL_NOTIFICATION_ID);
        assertEquals("Daily quiz", text(reminder, R.id.notify_txt1));
        assertEquals("A new puzzle", text(reminder, R.id.notify_txt2));

        Utils.deScheduleAlarm(app);
        // deScheduleAlarm removes the one alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void dailyReminderPromotesAnotherAppWhenEnabled() throws Exception {
        LIISettings settings = LIISettings.getInstance(app);
        // With LOCAL_NOT_ENABLE set and one promo stored under the _1 keys, the alarm posts that
        // promotion instead of the reminder.
        settings.setBoolValue(LIIConstants.LOCAL_NOT_ENABLE, true);
        settings.setIntValue(LIIConstants.CROSS_PROMO_COUNT, 1);
        settings.setStringValue("promo_value_1", "com.example.other");
        settings.setStringValue("promo_title_1", "Try this one");
        settings.setStringValue("promo_desc_1", "More puzzles");
        settings.setStringValue("promo_img_1", "file://" + image());
        // The start has loaded the promotion's image already.
        Utils.onLoadCrossPromotion(app);
        // Waits until the loader's memory cache holds an entry.
        waitFor(() -> !ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        // This time the alarm arrives as a broadcast, delivered to AlarmReciever when the main
        // looper runs.
        app.sendBroadcast(new Intent(app, AlarmReciever.class));
        ShadowLooper.idleMainLooper();

        Notification promo = shadowOf(notifications).getNotification(LIIConstants.LOCAL_NOTIFICATION_ID);
        assertEquals("Try this one", text(promo, R.id.notify_txt1));
        assertEquals("More puzzles", text(promo, R.id.notify_txt2));
        // The promotion is posted as ongoing and opens the details link for the promo_value_1
        // package.
        assertTrue((promo.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("market://details?id=com.example.other", opens(promo).getDataString());
        // The photo shows only in a later post, so this waits for the 8-pixel image.
        waitFor(() -> photoWidth(LIIConstants.LOCAL_NOTIFICATION_ID) == 8);
        assertEquals(8, photoWidth(LIIConstants.LOCAL_NOTIFICATION_ID));
    }

    private Notification push(int nid, String data) {
        // Parse's push action carries the payload under com.parse.Data, wrapped in a data object;
        // the result is whatever is posted under nid, or null if nothing is.
        Intent intent = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", "{\"data\":" + data + "}");
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        return shadowOf(notifications).getNotification(nid);
    }

    @Test
    public void pushMessagesArePostedAsTheyAsk() throws Exception {
        // Each cnf entry is stored in LIISettings by the type of its JSON value: a string, an int,
        // a boolean, a long past the int range, and a double kept as long bits.
        Notification plain = push(7, "{\"nid\":7,\"ttl\":\"Title\",\"msg\":\"Message\","
                + "\"cnf\":{\"S\":\"text\",\"I\":5,\"B\":true,\"L\":12345678901,\"D\":1.5}}");
        assertEquals("Title", text(plain, R.id.notify_txt1));
        assertEquals("Message", text(plain, R.id.notify_txt2));
        assertEquals(AppActivity.class.getName(), opens(plain).getComponent().getClassName());
        LIISettings settings = LIISettings.getInstance(app);
        assertEquals("text", settings.getStringValue("S"));
        assertEquals(5, settings.getIntValue("I"));
        assertTrue(settings.getBoolValue("B"));
        assertEquals(12345678901L, app.getSharedPreferences("LIISettings", 0).getLong("L", 0));
        assertEquals(1.5, Double.longBitsToDouble(app.getSharedPreferences("LIISettings", 0).getLong("D", 0)), 0);
        // A plain push leaves PARSE_PUSH false.
        assertFalse(settings.getBoolValue(LIIConstants.PARSE_PUSH));

        Notification bigText = push(8, "{\"nid\":8,\"bt\":true,\"ttl\":\"T\",\"msg\":\"M\",\"bmsg\":\"Big message\"}");
        // With bt true, the bmsg text becomes the big text, with ttl as the title.
        assertEquals("Big message", bigText.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("T", bigText.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        File image = image();
        push(9, "{\"nid\":9,\"bg\":true,\"ttl\":\"T\",\"msg\":\"M\",\"bul\":\"file://" + image + "\"}");
        // With bg, the notification may be posted only after the picture at bul has loaded, hence
        // the wait.
        waitFor(() -> shadowOf(notifications).getNotification(9) != null);
        assertNotNull(shadowOf(notifications).getNotification(9).extras.getParcelable(Notification.EXTRA_PICTURE));
        // A picture that can't be loaded leaves the notification without it.
        push(14, "{\"nid\":14,\"bg\":true,\"ttl\":\"T\",\"msg\":\"M\",\"bul\":\"file://" + image + ".missing\"}");
        waitFor(() -> shadowOf(notifications).getNotification(14) != null);
        Notification withoutPicture = shadowOf(notifications).getNotification(14);
        assertEquals("T", withoutPicture.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(withoutPicture.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The icon of a plain push is shown once it has loaded.
        push(15, "{\"nid\":15,\"ttl\":\"T\",\"msg\":\"M\",\"iul\":\"file://" + image + "\"}");
        // The same 8-pixel wait applies to the iul icon.
        waitFor(() -> photoWidth(15) == 8);
        assertEquals(8, photoWidth(15));

        push(11, "{\"nid\":11,\"idl\":true,\"msg\":\"Open me\"}");
        // With idl, the push sets PARSE_PUSH and keeps its msg as PUSH_MESSAGE.
        assertTrue(settings.getBoolValue(LIIConstants.PARSE_PUSH));
        assertEquals("Open me", settings.getStringValue(LIIConstants.PUSH_MESSAGE));

        // With ibg, nothing is posted.
        assertNull(push(10, "{\"nid\":10,\"ibg\":true,\"msg\":\"silent\"}"));
    }

    @Test
    public void pushDeepLinkIsSkippedForAnInstalledPromotedApp() {
        AppTestSupport.installPackage(app, "com.example.installed");

        // A dl link to an installed package posts nothing; one to a package that is not installed
        // is posted and opens that link.
        assertNull(push(12, "{\"nid\":12,\"msg\":\"M\",\"dl\":\"market://details?id=com.example.installed\"}"));
        Notification link = push(13, "{\"nid\":13,\"msg\":\"M\",\"dl\":\"market://details?id=com.example.other\"}");
        assertEquals("market://details?id=com.example.other", opens(link).getDataString());
    }

    @Test
    public void plainNotificationShowsTitleAndMessage() {
        NotificationUtils.showNotificationMessage(app, "Title", "", new Intent(app, AppActivity.class), null);
        // An empty message posts nothing.
        assertNull(shadowOf(notifications).getNotification(LIIConstants.NOTIFICATION_ID));

        NotificationUtils.showNotificationMessage(app, "Title", "Message", new Intent(app, AppActivity.class), null);
        Notification shown = shadowOf(notifications).getNotification(LIIConstants.NOTIFICATION_ID);
        assertEquals("Title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The message is both the text and the first of the inbox-style lines, and a large icon is
        // set.
        assertEquals("Message", shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        assertNotNull(shown.getLargeIcon());
    }
}
