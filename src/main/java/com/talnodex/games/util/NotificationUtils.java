package com.talnodex.games.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

/**
 * Builds and posts app notifications through the system notification service.
 */
public class NotificationUtils {

    private String TAG = NotificationUtils.class.getSimpleName();


    // Show notification with text only
    public static void showNotificationMessage(final Context mContext, String title, String message, Intent intent, Bitmap largeIcon) {
        if (!TextUtils.isEmpty(message)) {


            final int icon = Utils.getAppIconSmallId();

            // FLAG_CANCEL_CURRENT drops the earlier pending intent, so tapping the notification
            // delivers this call's intent and extras, not stale ones.
            final PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(mContext, 0,
                            intent, PendingIntent.FLAG_CANCEL_CURRENT);

            final NotificationCompat.InboxStyle inboxStyle =
                    new NotificationCompat.InboxStyle();
            // The expanded view shows the style's lines instead of the content text.
            inboxStyle.addLine(message);


            final NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mContext);
            // setWhen(0) pins the shown timestamp to the epoch rather than the current time. When
            // largeIcon is null, the app icon is decoded and used as the large icon.
            final Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(inboxStyle)
                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(largeIcon == null ? BitmapFactory.decodeResource(mContext.getResources(),
                            Utils.getAppIconId()) : largeIcon)
                    .setContentText(message)
                    .build();


            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(LIIConstants.NOTIFICATION_ID, notification);
        }
    }
}
