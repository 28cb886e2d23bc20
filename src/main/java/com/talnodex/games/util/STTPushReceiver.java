/*
 * Handles incoming push broadcasts from the Parse library and turns each payload into an app
 * notification. onPushReceive lets the base receiver run first, then parses the JSON held in the
 * "com.parse.Data" extra. parsePushJson resets and refills the instance fields from its "data"
 * object, copies any "cnf" entries into LIISettings, and sets resultIntent, the activity the
 * notification opens. Unless ibg is true, showNotificationMessage then picks a big-picture,
 * big-text or custom-layout notification. The show methods read those fields rather than
 * parameters, so they rely on parsePushJson having run first, and the image-loading paths post
 * from asynchronous callbacks.
 */
package com.talnodex.games.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.animestudio.games.cocquiz.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.parse.ParsePushBroadcastReceiver;

import java.util.Iterator;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class STTPushReceiver extends ParsePushBroadcastReceiver {
	private final String TAG = STTPushReceiver.class.getSimpleName();
	/**
	 * Shared by all instances; onShowBG and onShowRM overwrite it on every call, so a value set
	 * through onSetSmallIcon only lasts until the next of those calls.
	 */
	private static int smallicon;
	private String ttl = "";
	private String msg = "";
	private String bmsg = "";
	private String iul = "";
	private String bul = "";
	private String dl = "";
	/**
	 * Payload switches filled from the "data" object: a true ibg suppresses the notification, idl
	 * makes the show methods save the message to LIISettings, bg and bt choose the big-picture and
	 * big-text layouts, and pm switches to the download icon and an ongoing notification.
	 */
	boolean ibg = false, idl = false, sm = false, bg = false, bt = false,
			pm = false;
	/**
	 * Id passed to notify; a later push with the same id replaces the shown notification instead
	 * of adding a second one.
	 */
	private int nid = LIIConstants.REMOTE_NOTIFICATION_ID;
	private RemoteViews remoteViews;
	/**
	 * Intent of the current push, kept so each show method can copy its extras onto resultIntent.
	 */
	private Intent parseIntent;

	@Override
	protected int getSmallIconId(Context context, Intent intent) {
		return R.drawable.icon_not_small;
	}

	@Override
	protected Bitmap getLargeIcon(Context context, Intent intent) {
		return BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_not_large);
	}

	public STTPushReceiver() {
		super();
	}

	@Override
	protected void onPushReceive(Context context, Intent intent) {
		// The base receiver's own handling runs before the payload is parsed here, so both happen
		// for each push.
		super.onPushReceive(context, intent);

		if (intent != null) {
			try {
				// The "com.parse.Data" extra holds the push payload as a JSON string; a malformed
				// payload is logged and no notification is built.
				JSONObject json = new JSONObject(intent.getExtras().getString(
						"com.parse.Data"));
				parseIntent = intent;
				parsePushJson(context, json);

			} catch (JSONException e) {
				Log.e(TAG, "Push message json exception: " + e.getMessage());
			}
		}
	}

	@Override
	protected void onPushDismiss(Context context, Intent intent) {
		super.onPushDismiss(context, intent);
	}

	@Override
	protected void onPushOpen(Context context, Intent intent) {
		super.onPushOpen(context, intent);
	}

	/**
	 * Target of a tap on the notification: AppActivity by default, or a view intent for the
	 * payload's "dl" link. It is rebuilt on each parse and later given the push extras and launch
	 * flags.
	 */
	private Intent resultIntent;

	private void parsePushJson(Context context, JSONObject json) {
		try {

			JSONObject data = json.getJSONObject("data");
			resultIntent = new Intent(context, AppActivity.class);
			// ibg is read from the top level first and then from "data", so a value in "data"
			// wins. It is not reset like the other flags below, so when neither object has it, the
			// value from an earlier push on this instance stays.
			if (json.has("ibg"))
				ibg = json.getBoolean("ibg");
			if (data.has("ibg"))
				ibg = data.getBoolean("ibg");
			// All other fields are reset here so nothing carries over from a previous push handled
			// by this instance.
			idl = false;

			pm = false;
			sm = false;
			bg = false;
			bt = false;

			ttl = "";
			msg = "";
			bmsg = "";
			iul = "";
			bul = "";
			dl = "";
			nid = LIIConstants.REMOTE_NOTIFICATION_ID;

			try {
				// Each "cnf" entry is stored in LIISettings under its own key, using the setter
				// that matches its JSON value type: org.json yields Integer for whole numbers that
				// fit an int, Long for larger ones and Double for decimals. Nested objects, arrays
				// and nulls match no branch and are skipped. Any exception here is swallowed, so a
				// bad "cnf" block does not stop the notification.
				if (data.has("cnf")) {
					JSONObject settingsObject = data.getJSONObject("cnf");
					@SuppressWarnings("unchecked")
					Iterator<String> iterator = settingsObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object itemObject = settingsObject.get(key);

						if (itemObject instanceof Integer) {
							LIISettings.getInstance(context).setIntValue(key,
									settingsObject.getInt(key));
						} else if (itemObject instanceof String) {
							LIISettings.getInstance(context).setStringValue(
									key, settingsObject.getString(key));
						} else if (itemObject instanceof Boolean) {
							LIISettings.getInstance(context).setBoolValue(key,
									settingsObject.getBoolean(key));
						} else if (itemObject instanceof Long) {
							LIISettings.getInstance(context).setLongValue(key,
									settingsObject.getLong(key));
						} else if (itemObject instanceof Double) {
							LIISettings.getInstance(context).setDoubleValue(
									key, settingsObject.getDouble(key));
						}

					}
				}
			} catch (Exception e) {
			}

			if (data.has("idl"))
				idl = data.getBoolean("idl");
			if (data.has("sm"))
				sm = data.getBoolean("sm");
			if (data.has("bg"))
				bg = data.getBoolean("bg");
			if (data.has("bt"))
				bt = data.getBoolean("bt");
			if (data.has("nid"))
				nid = data.getInt("nid");

			if (data.has("ttl"))
				ttl = data.getString("ttl");
			if (data.has("msg"))
				msg = data.getString("msg");
			if (data.has("bmsg"))
				bmsg = data.getString("bmsg");

			// msg1 replaces msg when present, and msg2 is appended on a new line only together
			// with msg1: msg1 "A" and msg2 "B" give "A\nB", while msg2 alone is ignored.
			if (data.has("msg1")) {
				msg = data.getString("msg1");
				if (data.has("msg2")) {
					msg += "\n" + data.getString("msg2");
				}
			}
			if (data.has("pm"))
				pm = data.getBoolean("pm");

			if (data.has("iul"))
				iul = data.getString("iul");
			if (data.has("bul"))
				bul = data.getString("bul");

			if (data.has("dl")) {
				dl = data.getString("dl");
				if (dl.contains("market:")) {
					String pname = dl.substring(dl.indexOf("?id=") + 4,
							dl.length());
					if (!pname.equalsIgnoreCase(context.getApplicationContext()
							.getPackageName())) {
						if (Utils.getPkgAppsList(context, true).contains(pname)) {
							return;
						}
					}
				}

				// Any other link, or a store link that passed the check above, becomes an
				// ACTION_VIEW intent that replaces the AppActivity target.
				Uri uri = Uri.parse(dl);
				resultIntent = new Intent(Intent.ACTION_VIEW, uri);
			}

			// With ibg true, the settings and fields above are still updated but nothing is
			// posted.
			if (!ibg)
				showNotificationMessage(context);
		} catch (JSONException e) {
			Log.e(TAG, "Push message json exception: " + e.getMessage());
		}
	}

	private void showNotificationMessage(final Context context) {
		// Big-picture wins over big-text when both are set. A bg push without a "bul" URL falls
		// back to the custom layout; with one, the picture is loaded first, and a failed load
		// still shows the big-picture notification, just without a picture. A cancelled load shows
		// nothing.
		if (bg) {
			if (bul != null && bul.length() > 0) {
				DisplayImageOptions IMG_OPTS = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				ImageLoader.getInstance().loadImage(bul, IMG_OPTS,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								onShowBG(context, null);
							}

							@SuppressWarnings("deprecation")
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								onShowBG(context, loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			} else {
				onShowRM(context);
			}
		} else if (bt) {
			onShowBGTXT(context);
		} else {
			onShowRM(context);
		}
	}

	public void onShowBGTXT(final Context context) {
		// This local shadows the static smallicon field, so this layout leaves the icon used by
		// the other layouts unchanged.
		int smallicon = R.drawable.ic_stat_file_cloud_circle;
		if (pm) {
			smallicon = R.drawable.ic_stat_file_cloud_download;
		}

		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		notiStyle.setBigContentTitle(ttl);
		notiStyle.setSummaryText(msg);
		notiStyle.bigText(bmsg);

		// Copying the push extras lets the opened activity read the original payload.
		resultIntent.putExtras(parseIntent.getExtras());
		if (idl) {
			LIISettings.getInstance(context).setBoolValue("PARSE_PUSH", idl);
			LIISettings.getInstance(context).setStringValue("PUSH_MESSAGE", msg);
		}
		// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TASK makes the
		// tap start the activity in a fresh task.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Request code -1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across pushes,
		// replacing its extras with those of the newest push.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(smallicon)
				.setSound(
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentIntent(
						PendingIntent.getActivity(context, -1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setContentTitle(ttl).setContentText(msg).setStyle(notiStyle);

		// pm keeps the notification from being swiped away; otherwise a tap removes it.
		if (pm) {
			builder.setOngoing(true);
		} else {
			builder.setAutoCancel(true);
		}

		// The bundled large icon is only a default for pushes without an "iul" image URL.
		if (iul == null || !(iul.length() > 0))
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_not_large));

		// With an image URL the notification is posted only from the load callbacks, after loading
		// ends: on success with the loaded large icon, on failure without one. A cancelled load
		// posts nothing.
		if (iul != null && iul.length() > 0) {
			DisplayImageOptions IMG_OPTS = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().loadImage(iul, IMG_OPTS,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							Notification notification = builder
									.getNotification();
							if (pm)
								notification.flags |= Notification.FLAG_AUTO_CANCEL;

							NotificationManager manager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							manager.notify(nid, notification);
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							builder.setLargeIcon(loadedImage);

							Notification notification = builder
									.getNotification();
							if (pm)
								notification.flags |= Notification.FLAG_AUTO_CANCEL;

							NotificationManager manager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							manager.notify(nid, notification);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			Notification notification = builder.getNotification();
			if (pm)
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(nid, notification);
		}
	}

	public void onShowBG(final Context context, final Bitmap bitmap) {
		// Writes the shared static icon, replacing any value set through onSetSmallIcon.
		smallicon = R.drawable.ic_stat_file_cloud_circle;
		if (pm) {
			smallicon = R.drawable.ic_stat_file_cloud_download;
		}
		NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
		notiStyle.setBigContentTitle(ttl);
		notiStyle.setSummaryText(msg);
		// A null bitmap from a failed "bul" load leaves the style without a picture, so only the
		// title and summary show when expanded.
		if (bitmap != null)
			notiStyle.bigPicture(bitmap);

		resultIntent.putExtras(parseIntent.getExtras());
		if (idl) {
			LIISettings.getInstance(context).setBoolValue("PARSE_PUSH", idl);
			LIISettings.getInstance(context).setStringValue("PUSH_MESSAGE", msg);
		}
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(smallicon)
				.setSound(
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentIntent(
						PendingIntent.getActivity(context, -1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setContentTitle(ttl).setContentText(msg).setStyle(notiStyle);

		if (pm) {
			builder.setOngoing(true);
		} else {
			builder.setAutoCancel(true);
		}

		if (iul == null || !(iul.length() > 0))
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_not_large));

		// As in onShowBGTXT, an "iul" URL delays posting until the load ends, but here a failed
		// load falls back to the bundled large icon instead of none.
		if (iul != null && iul.length() > 0) {
			DisplayImageOptions IMG_OPTS = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().loadImage(iul, IMG_OPTS,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							builder.setLargeIcon(BitmapFactory
									.decodeResource(context.getResources(),
											R.drawable.icon_not_large));

							Notification notification = builder
									.getNotification();
							if (pm)
								notification.flags |= Notification.FLAG_AUTO_CANCEL;

							NotificationManager manager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							manager.notify(nid, notification);
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							builder.setLargeIcon(loadedImage);

							Notification notification = builder
									.getNotification();
							if (pm)
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
							NotificationManager manager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							manager.notify(nid, notification);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {

			Notification notification = builder.getNotification();
			if (pm)
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(nid, notification);

		}
	}

	/**
	 * Sets the shared icon field; onShowBG and onShowRM overwrite it, and onShowBGTXT uses its own
	 * local value.
	 */
	public static void onSetSmallIcon(int drawableid) {
		smallicon = drawableid;
	}

	public void onShowRM(final Context context) {
		smallicon = R.drawable.ic_stat_file_cloud_circle;
		if (pm) {
			smallicon = R.drawable.ic_stat_file_cloud_download;
		}
		// Custom layout with the title and message in its two text views; the field is also read
		// by the image callback below.
		remoteViews = new RemoteViews(context.getApplicationContext()
				.getPackageName(), R.layout.notification_view);
		remoteViews.setTextViewText(R.id.notify_txt1, ttl);
		remoteViews.setTextViewText(R.id.notify_txt2, msg);

		resultIntent.putExtras(parseIntent.getExtras());
		if (idl) {
			LIISettings.getInstance(context).setBoolValue("PARSE_PUSH", idl);
			LIISettings.getInstance(context).setStringValue("PUSH_MESSAGE", msg);
		}
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(smallicon)
				.setSound(
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentIntent(
						PendingIntent.getActivity(context, -1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setContent(remoteViews);

		if (pm) {
			builder.setOngoing(true);
		} else {
			builder.setAutoCancel(true);
		}

		if (iul == null || !(iul.length() > 0))
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_not_large));

		Notification notification = builder.getNotification();
		// On API 10 and lower the custom view is also assigned directly to the built notification.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
			notification.contentView = remoteViews;

		if (pm)
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unlike the other layouts, this one is posted at once, before any image load.
		manager.notify(nid, notification);

		// A successful "iul" load puts the image into the photo view and reposts under the same
		// id, updating the notification in place; a failed or cancelled load leaves the first
		// version showing.
		if (iul != null && iul.length() > 0) {
			DisplayImageOptions IMG_OPTS = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().loadImage(iul, IMG_OPTS,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							remoteViews.setImageViewBitmap(R.id.photo, loadedImage);
							manager.notify(nid, notification);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
	}
}
