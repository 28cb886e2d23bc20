/*
 * Posts a local notification each time a broadcast arrives: either a cross-promotion picked at
 * random from LIIConstants.mActivePromoItems, or the app's default reminder that opens
 * AppActivity. createNotification chooses the content and sets the cross_promo field.
 * showNotificationMessage then reads that field to pick the icon and how the notification is
 * dismissed, so the field must be set before the call. The notification is posted at once; when an
 * image URL is given, it is posted again under the same ID after the image loads into the shared
 * RemoteViews.
 */
package com.talnodex.games.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.animestudio.games.cocquiz.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Random;

import org.cocos2dx.cpp.AppActivity;

public class AlarmReciever extends BroadcastReceiver {
    /**
     * Set by createNotification before each showNotificationMessage call; true selects the
     * download icon and an ongoing notification.
     */
    boolean cross_promo = false;
    /**
     * Kept as a field so the asynchronous image listener can put the loaded bitmap into the same
     * view that the posted notification uses.
     */
    RemoteViews remoteViews;

    public AlarmReciever() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is handled the same way; nothing in the intent is read.
        createNotification(context);
    }

    /**
     * Returns a value in [min, max] inclusive: for example, min 2 and max 5 give nextInt(4), which
     * is 0..3, plus 2, so 2..5. If max is below min, the bound is zero or negative and nextInt
     * throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    private void createNotification(Context mContext) {
        cross_promo = false;
        // Runs before the promo list is read below.
        Utils.onLoadCrossPromotion(mContext);
        PromoItem mPromoItem = null;

        try {
            // Any exception here, for example from an empty promo list where no index is valid,
            // leaves mPromoItem null and sends control to the default notification.
            mPromoItem = LIIConstants.mActivePromoItems.get(Utils.randInt(0, LIIConstants.mActivePromoItems.size() - 1));
        } catch (Exception e) {
        }

        boolean local_notcross_enable = LIISettings.getInstance(mContext).getBoolValue("LOCAL_NOT_ENABLE");

        Intent resultIntent = null;
        // Any exception while building either notification is swallowed, and the broadcast
        // handling ends quietly.
        try {
            // The promo path needs the LOCAL_NOT_ENABLE setting on, an item, and a non-empty
            // dialog title; failing any of these gives the default notification.
            if (local_notcross_enable && mPromoItem != null && mPromoItem.getTitledialog() != null
                    && mPromoItem.getTitledialog().length() > 0) {
                cross_promo = true;
                // The item value is parsed as a URI and opened with ACTION_VIEW when the
                // notification is tapped.
                Uri uri = Uri.parse(mPromoItem.getItemvalue());
                resultIntent = new Intent(Intent.ACTION_VIEW, uri);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Stays empty when the item has no description text.
                String message = "";
                if (mPromoItem.getDesc_text() != null && mPromoItem.getDesc_text().length() > 0) {
                    message = mPromoItem.getDesc_text();
                }
                showNotificationMessage(mContext, mPromoItem.getTitledialog(), message, mPromoItem.getImglink(),
                        resultIntent);
            } else {
                cross_promo = false;
                resultIntent = new Intent(mContext, AppActivity.class);
                // Title and message come from the LOCAL_NOT_TITLE and LOCAL_NOT_MSG settings,
                // falling back to the string resources; the empty icon URL makes
                // showNotificationMessage use the bundled large icon.
                showNotificationMessage(mContext,
                        LIISettings.getInstance(mContext).getStringValue("LOCAL_NOT_TITLE",
                                mContext.getResources().getString(R.string.local_not_title)),
                        LIISettings.getInstance(mContext).getStringValue("LOCAL_NOT_MSG",
                                mContext.getResources().getString(R.string.local_not_msg)),
                        "", resultIntent);
            }
        } catch (Exception e) {
        }

    }

    private void showNotificationMessage(Context context, String title, String message, String iconurl,
                                         Intent mIntent) {
        int smallicon = R.drawable.ic_stat_file_cloud_circle;
        if (cross_promo) {
            smallicon = R.drawable.ic_stat_file_cloud_download;
        }
        remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.notification_view);
        remoteViews.setTextViewText(R.id.notify_txt1, title);
        remoteViews.setTextViewText(R.id.notify_txt2, message);
        // The flags are applied again here, so both the promo intent and the default intent start
        // a new, cleared task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code -1 and flags 0 are passed to getActivity; the custom RemoteViews layout
        // supplies the content.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(smallicon)
                .setContentIntent(PendingIntent.getActivity(context, -1, mIntent, 0)).setContent(remoteViews);

        // Promo notifications are ongoing; default ones cancel themselves when tapped.
        if (cross_promo) {
            builder.setOngoing(true);
        } else {
            builder.setAutoCancel(true);
        }

        // Without an image URL the bundled large icon is decoded; with one, the large icon is left
        // unset and the image goes into the photo view later.
        if (iconurl == null || iconurl.length() <= 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_not_large));
        }

        Notification notification = builder.getNotification();

        // On API level 10 and below, the custom view is also assigned directly to the
        // notification's contentView field.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            notification.contentView = remoteViews;
        }

        // Promo notifications also get FLAG_AUTO_CANCEL on top of being ongoing, so tapping
        // removes them.
        if (cross_promo) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed ID means each new notification replaces the previous one instead of stacking.
        notificationManager.notify(LIIConstants.LOCAL_NOTIFICATION_ID, notification);

        // The image loads asynchronously after the first post; it is cached in memory and on disk
        // and decoded as RGB_565.
        if (iconurl != null && iconurl.length() > 0) {
            ImageLoader.getInstance().loadImage(iconurl,
                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        // A failed or cancelled load leaves the notification as first posted,
                        // without the photo.
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            // Updating the shared RemoteViews and notifying again with the same ID
                            // redraws the already posted notification with the photo.
                            remoteViews.setImageViewBitmap(R.id.photo, loadedImage);
                            notificationManager.notify(LIIConstants.LOCAL_NOTIFICATION_ID, notification);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }

    }

}
