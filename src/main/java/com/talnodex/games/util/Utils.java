/*
 * Static helpers for the app's activities and the nested ParseUtils: they read settings, check
 * connectivity, schedule a daily alarm, read JSON fields with defaults, prepare share intents and
 * image files, and look up resources by ID. Two startup routines are driven by LIISettings values.
 * One may switch on the FORTUMO_ENABLED flag, based on the installer name and the Parse
 * installation's time zone. The other rebuilds LIIConstants.mActivePromoItems and preloads each
 * promo image through the universal image loader with the shared options. Share helpers come in
 * AppActivity, Activity and Context overloads; each routes its intent to the matching app when one
 * is found and otherwise falls back to a browser URL or a toast. Static state shared across calls
 * is the installed-package cache, the image options and the SecureRandom behind session strings.
 */
package com.talnodex.games.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.animestudio.games.cocquiz.R;
import com.google.android.gms.plus.PlusShare;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

public class Utils {
	/**
	 * Log tag; the ParseUtils subscribe callback logs under it.
	 */
	private static String TAG = Utils.class.getSimpleName();
	/**
	 * Display options shared by every image-loader call here: images are kept in both the memory
	 * and the disk cache, EXIF orientation is applied, and RGB_565 decodes at two bytes per pixel
	 * with no alpha channel.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Package-name cache filled by getPkgAppsList(Context, boolean) and read by the
	 * cross-promotion code. The one-argument getPkgAppsList builds its own local list and never
	 * touches this field.
	 */
	private static List<String> installedPackages = new ArrayList<String>();
	/**
	 * Single SecureRandom reused by getRandomSessionString, so a new generator is not seeded on
	 * each call.
	 */
	private static SecureRandom random = new SecureRandom();

	/**
	 * Decides whether to set the FORTUMO_ENABLED setting to true; every setBoolValue call here
	 * passes true, so a flag already on is never turned off. It is enabled when the installer name
	 * is missing or empty, or when it contains "aptoide". It is also enabled when the
	 * FORTUMO_ENABLED_IN list matches the installation's time zone, or when that list and the
	 * installer both contain "android".
	 */
	public static void onLoadFortumoSettings(Context mContext) {
		String installerName = "";
		try {
			installerName = mContext.getPackageManager().getInstallerPackageName(mContext.getApplicationContext().getPackageName());
			// A null or empty installer name is normalised to "" so that the later branch can
			// treat both cases as "no installer known".
			if (installerName == null || installerName.length() <= 0) {
				installerName = "";
			}
		} catch (Exception e) {
			installerName = "";
		}
		try {
			if (installerName != null && installerName.length() > 0) {
				// Matching is by substring on the installer package name, so any installer whose
				// name contains "aptoide" qualifies.
				if (installerName.contains("aptoide")) {
					LIISettings.getInstance(mContext).setBoolValue("FORTUMO_ENABLED", true);
				} else {
					// A dash-separated list of zone fragments, read from settings. When it is
					// empty, nothing below runs and the flag is left as it was.
					String mFortumoEnabledIn = LIISettings.getInstance(mContext).getStringValue("FORTUMO_ENABLED_IN");
					if (mFortumoEnabledIn.length() > 0) {
						// The time zone comes from the Parse installation record. If it is null,
						// toLowerCase throws, and the outer catch swallows the error, leaving the
						// flag unchanged.
						String mTimeZone = ParseInstallation.getCurrentInstallation().getString("timeZone");
						String[] cities = mFortumoEnabledIn.split("-");
						for (int i = 0; i < cities.length; i++) {
							// Case-insensitive substring test. For example, a list of
							// "Jakarta-Manila" and a time zone of "Asia/Manila" give
							// "asia/manila", which contains "manila", so the flag is set and the
							// loop stops.
							if (mTimeZone.toLowerCase().contains(cities[i].toLowerCase())) {
								LIISettings.getInstance(mContext).setBoolValue("FORTUMO_ENABLED", true);
								break;
							}
						}
						// Independent of the time-zone loop: "android" acts as a marker in the
						// list that enables the flag for any installer whose name contains
						// "android".
						if (installerName.contains("android") && mFortumoEnabledIn.contains("android")) {
							LIISettings.getInstance(mContext).setBoolValue("FORTUMO_ENABLED", true);
						}
						return;
					}
				}
			} else {
				// No installer name at all, as for a side-loaded or debug install, enables the
				// flag unconditionally.
				LIISettings.getInstance(mContext).setBoolValue("FORTUMO_ENABLED", true);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Rebuilds the active cross-promotion list from numbered settings keys promo_*_1 up to
	 * promo_*_N, where N is CROSS_PROMO_COUNT. It also warms the image cache for the global promo
	 * image and for each listed item.
	 */
	public static void onLoadCrossPromotion(Context mContext) {
		// The null listener means loadImage is called only to fetch and cache the image; nothing
		// is displayed here.
		if (LIISettings.getInstance(mContext).getStringValue("GLOBAL_PROMOIMG").length() > 0) {
			ImageLoader.getInstance().loadImage(LIISettings.getInstance(mContext).getStringValue("GLOBAL_PROMOIMG"), options, null);
		}
		// A count of 0 leaves LIIConstants.mActivePromoItems untouched, including any items from
		// an earlier call.
		int crosscount = LIISettings.getInstance(mContext).getIntValue("CROSS_PROMO_COUNT");
		if (crosscount != 0) {
			PromoItem mPromoItem;
			String promo_value, img_tag, title_tag, action_tag, download_tag, desc_tag;
			// The shared list is cleared before refilling, so a repeated call does not duplicate
			// items.
			LIIConstants.mActivePromoItems.clear();
			for (int i = 0; i < crosscount; i++) {
				// Keys are 1-based. For i = 0 the keys read are promo_value_1, promo_img_1,
				// promo_title_1, promo_action_1, promo_download_1 and promo_desc_1.
				promo_value = "promo_value_" + (i + 1);
				img_tag = "promo_img_" + (i + 1);
				title_tag = "promo_title_" + (i + 1);
				action_tag = "promo_action_" + (i + 1);
				download_tag = "promo_download_" + (i + 1);
				desc_tag = "promo_desc_" + (i + 1);
				// A value containing "http" is used as the link as it stands. Any other value is
				// treated as a package name and turned into a market link below.
				if (LIISettings.getInstance(mContext).getStringValue(promo_value).contains("http")) {
					LIIConstants.mActivePromoItems.add(new PromoItem(LIISettings.getInstance(mContext).getStringValue(title_tag), LIISettings
							.getInstance(mContext).getStringValue(action_tag), LIISettings.getInstance(mContext).getStringValue(promo_value), LIISettings
							.getInstance(mContext).getStringValue(img_tag), LIISettings.getInstance(mContext).getStringValue(download_tag), LIISettings
							.getInstance(mContext).getStringValue(desc_tag)));
					ImageLoader.getInstance().loadImage(LIISettings.getInstance(mContext).getStringValue(img_tag), options, null);
				} else {
					// Uses the cached package list (reload false). Apps already installed on the
					// device are not promoted.
					if (!getPkgAppsList(mContext, false).contains(LIISettings.getInstance(mContext).getStringValue(promo_value))) {
						mPromoItem = new PromoItem(LIISettings.getInstance(mContext).getStringValue(title_tag), LIISettings.getInstance(mContext).getStringValue(
								action_tag), "market://details?id="
								+ LIISettings.getInstance(mContext).getStringValue(promo_value), LIISettings.getInstance(mContext).getStringValue(
								img_tag), LIISettings.getInstance(mContext).getStringValue(download_tag), LIISettings.getInstance(mContext).getStringValue(
								desc_tag));
						LIIConstants.mActivePromoItems.add(mPromoItem);
						ImageLoader.getInstance().loadImage(LIISettings.getInstance(mContext).getStringValue(img_tag), options, null);
					}
				}
			}
		}

	}

	/**
	 * Generates a random session string.
	 * @return random base-32 string
	 */
	public static String getRandomSessionString() {
		// 130 random bits printed in radix 32, five bits per digit, give at most 26 characters.
		// Leading zero digits are not printed, so the result can be shorter.
		return new BigInteger(130, random).toString(32);
	}

	  /**
	   * Starts SyncService with SYNC_BACKGROUND set to true, but only when isNetworkPresent
	   * reports a connection; offline, nothing is queued.
	   */
	  public static void startSyncBackground(Context mContext) {
	        if (Utils.isNetworkPresent(mContext)) {
	            Intent mServiceIntent = new Intent(mContext, SyncService.class);
	            mServiceIntent.putExtra("SYNC_BACKGROUND", true);
	            mContext.startService(mServiceIntent);
	        }
	    }

	/**
	 * Returns true when the active network is connected or connecting. Otherwise it falls back to
	 * checking whether Wi-Fi is enabled and its NetworkInfo state reads CONNECTED. A missing
	 * ConnectivityManager gives false without the fallback.
	 */
	public static boolean isNetworkPresent(Context context) {
		boolean isNetworkAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			try {
				// A null active network simply leaves the result false, which sends control to the
				// Wi-Fi check below.
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null) {
					isNetworkAvailable = netInfo.isConnectedOrConnecting();
				}
			} catch (Exception e) {
				Log.e("Network Avail Error", e.getMessage());
			}
		}

		// The second check runs only after the first one failed, and it overwrites the result
		// either way. So the result is true only if Wi-Fi reports CONNECTED.
		if (!isNetworkAvailable && cm != null) {// double check
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// A device without Wi-Fi has neither a WifiManager nor a Wi-Fi NetworkInfo.
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// The state is compared through its enum name, so CONNECTING does not count here,
			// unlike the first check.
			if (wifiManager != null && wifi != null && wifiManager.isWifiEnabled() && wifi.getState().toString().equalsIgnoreCase("CONNECTED")) {
				isNetworkAvailable = true;
			} else {
				isNetworkAvailable = false;
			}
		}

		return isNetworkAvailable;
	}

	/**
	 * Null or empty input returns false before the platform email pattern is applied.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Returns a value in the inclusive range min..max; max must be at least min. For example, min
	 * 3 and max 5 give nextInt(3), which returns 0..2, and adding 3 gives 3..5.
	 */
	public static int randInt(int min, int max) {
		Random rand = new Random();

		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * Cancels the daily alarm. Cancelling matches by an equal PendingIntent, so the intent,
	 * request code 0 and flags here must stay identical to those in scheduleAlarm.
	 */
	public static void deScheduleAlarm(Context mContext) {
		Log.e("deScheduleAlarm", "deScheduleAlarm");

		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent iAlarm = new Intent(mContext, AlarmReciever.class);
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, iAlarm, 0);

		try {
			am.cancel(pi);
		} catch (Exception e1) {
			Log.e("scheduleAlarm", "AlarmManager update was not canceled. " + e1.toString());
		}

	}

	/**
	 * Replaces any existing alarm with one that fires first tomorrow at hour:min:00 and then
	 * repeats every day. For example, calling at 14:30 on the 10th with hour 9 and min 0 gives a
	 * first run at 09:00 on the 11th.
	 */
	public static void scheduleAlarm(Context mContext, int hour, int min) {
		Utils.deScheduleAlarm(mContext);

		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent iAlarm = new Intent(mContext, AlarmReciever.class);
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, iAlarm, 0);

		try {
			am.cancel(pi);
		} catch (Exception e1) {
			Log.e("scheduleAlarm", "AlarmManager update was not canceled. " + e1.toString());
		}

		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so day+1 rolls over the end of a month: on 31 January it
		// becomes 1 February.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);

		// RTC_WAKEUP wakes the device at wall-clock time. The pi passed here is the same
		// PendingIntent that deScheduleAlarm cancels.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
	}

	/**
	 * Returns "" when the key is missing or holds JSON null, and "" also when getString throws. A
	 * non-string value is returned in its string form. The object itself must not be null.
	 */
	public static String getStringFromJson(JSONObject mJSONObject, String key) {
		String value = "";
		if (mJSONObject.isNull(key)) {
			value = "";
		} else {
			try {
				value = mJSONObject.getString(key);
			} catch (Exception e) {
			}
		}
		return value;
	}

	/**
	 * Returns 0 for a missing key, a JSON null, or a value that cannot be read as a long. For
	 * example, {"n":"abc"} makes getLong throw, and the swallowed error leaves 0.
	 */
	public static long getLongFromJson(JSONObject mJSONObject, String key) {
		long value = 0;
		if (mJSONObject.isNull(key)) {
			value = 0;
		} else {
			try {
				value = mJSONObject.getLong(key);
			} catch (Exception e) {
			}
		}
		return value;
	}

	/**
	 * Reads the value as an int and widens it to the long return type; it falls back to 0 in the
	 * same cases as getLongFromJson.
	 */
	public static long getIntFromJson(JSONObject mJSONObject, String key) {
		int value = 0;
		if (mJSONObject.isNull(key)) {
			value = 0;
		} else {
			try {
				value = mJSONObject.getInt(key);
			} catch (Exception e) {
			}
		}
		return value;
	}

    /**
     * Returns false when the key is missing, holds JSON null, or cannot be read as a boolean.
     */
    public static boolean getBoolFromJson(JSONObject mJSONObject, String key) {
        boolean value = false;
        if (mJSONObject.isNull(key)) {
            value = false;
        } else {
            try {
                value = mJSONObject.getBoolean(key);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Shares to the Facebook app when one handles ACTION_SEND. A file adds an image stream with
     * the app URL as text; without a file, only the URL is sent. If no Facebook app matches, it
     * opens the web sharer in a browser instead, and the image is not sent.
     */
    public static void onFBShare(final AppActivity mCocos2dxActivity, File outfile) {
        Intent fbintent;
        if (outfile != null) {
            fbintent = new Intent(Intent.ACTION_SEND);
            fbintent.setType("image/*");
			fbintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_fb));

        } else {
            fbintent = new Intent(Intent.ACTION_SEND);
            fbintent.setType("text/plain");
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_fb));


        }
        boolean facebookAppFound = false;
        // Flag 0 lists every activity that can take the intent, not only the default ones. The
        // first package starting with com.facebook.katana wins.
        List<ResolveInfo> matches = mCocos2dxActivity.getPackageManager().queryIntentActivities(fbintent, 0);
        for (ResolveInfo info : matches) {
            // setPackage keeps the system chooser but limits it to that app.
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                fbintent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }

        // The fallback replaces the whole intent, so the stream and text extras built above are
        // discarded, and only the URL travels in the sharer link.
        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + mCocos2dxActivity.getResources().getString(R.string.app_url_fb);
            fbintent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

        }

        mCocos2dxActivity.startActivity(fbintent);

    }

    /**
     * Returns the same drawable ID as getAppIconSmallId.
     */
    public static int getNotifiSmallIcon(AppActivity mContext) {
        return R.drawable.icon_not_small;
    }

    /**
     * Sends a tweet through the Twitter app. With a file, the sharehelptxt format gets the
     * TWITTER_URL setting and the image is attached. Without one, shareapptext is formatted the
     * same way and sent as plain text. The resource URL is passed as the default for the setting.
     */
    public static void onTwitterShare(final AppActivity mCocos2dxActivity, File outfile) {
        Intent tweetIntent;
        if (outfile != null) {
            tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, String.format(mCocos2dxActivity.getResources().getString(R.string.sharehelptxt),
                    LIISettings.getInstance(mCocos2dxActivity).getStringValue("TWITTER_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_twt))));
            tweetIntent.setType("image/*");
			tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
        } else {
            tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext),
                    LIISettings.getInstance(mCocos2dxActivity).getStringValue("TWITTER_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_twt))));
            tweetIntent.setType("text/plain");
        }


        PackageManager packManager = mCocos2dxActivity.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the DEFAULT category, which is what
        // startActivity resolves against.
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                // setClassName pins the exact activity, so no chooser appears.
                tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            mCocos2dxActivity.startActivity(tweetIntent);
        } else {
            // There is no browser fallback here, unlike the Facebook share; the user only sees a
            // toast.
            Toast.makeText(mCocos2dxActivity, "Twitter app isn't found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a Google+ share intent with PlusShare.Builder. With a file, it sends formatted help
     * text plus the image. Without one, it sends a text post with a PLAY call-to-action and
     * content URL taken from GPLUS_URL, and the GPLUS_TAG text is appended. Any exception in
     * building or starting the intent shows a toast.
     */
    public static void onGplusShare(final AppActivity mCocos2dxActivity, File outfile) {
        try {
            Intent plusIntent;
            if (outfile != null) {
                plusIntent = new PlusShare.Builder(mCocos2dxActivity)
                        .setText(String.format(mCocos2dxActivity.getResources().getString(R.string.sharegplushelptxt), LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))))
                        .addStream(Uri.fromFile(outfile)).setType("image/*")
                        .getIntent();
            } else {
                plusIntent = new PlusShare.Builder(mCocos2dxActivity)
                        .setType("text/plain")
                        .addCallToAction(
                                "PLAY",
                                Uri.parse(LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus)))
                                , "")
                        .setText(String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext), LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))) + LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_TAG", mCocos2dxActivity.getResources().getString(R.string.defaulttag)))
                        .setContentUrl(
                                Uri.parse(LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))))
                        .getIntent();
            }
            // Request code 0 is what the activity's onActivityResult will see for this share.
            mCocos2dxActivity.startActivityForResult(plusIntent, 0);

        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(mCocos2dxActivity, "Google+ app isn't found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the launcher icon and writes it as quizicon.png at the root of external storage,
     * overwriting any earlier copy. The File is returned even when writing failed, so callers
     * cannot tell from the result whether it exists.
     */
    public static File getIconFile(final AppActivity mCocos2dxActivity) {
        Bitmap bitmap = BitmapFactory.decodeResource(mCocos2dxActivity.getResources(), getAppIconId());
        File cacheDir = Environment.getExternalStorageDirectory();
        String fileName = "quizicon.png";
        File outPutFile = new File(cacheDir, fileName);
        FileOutputStream outStream;

        try {
            outStream = new FileOutputStream(outPutFile);
            // PNG is lossless; the 100 passed in is the quality argument compress requires.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outPutFile;
    }

    /**
     * Copies the given file into the app's external files directory.
     *
     * @param filename The name of the copy
     * @return The copied file, or null if the source could not be opened
     */
    public static File copyScreenShot(final AppActivity mCocos2dxActivity, final String filename, final File mFile) {
        // outPutFile stays null if opening the source throws, which is how the documented null
        // result arises.
        InputStream in;
        OutputStream out = null;
        File outPutFile = null;
        try {
            in = new FileInputStream(mFile);
            outPutFile = new File(mCocos2dxActivity.getExternalFilesDir(null), filename);

            // An existing copy is deleted and recreated, so the new content fully replaces the
            // old.
            if (outPutFile.exists()) {
                try {
                    outPutFile.delete();
                } catch (Exception e) {
                }
            }

            outPutFile.createNewFile();
            out = new FileOutputStream(outPutFile);
            // copyFile does not close streams; this method closes both, but only on the success
            // path.
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
        }
        return outPutFile;
    }

    /**
     * Copies until end of stream in 1 KB chunks and leaves both streams open for the caller. For a
     * 2500-byte input, the loop writes 1024, then 1024, then 452 bytes, and the next read returns
     * -1.
     */
    public static void copyFile(final InputStream in, final OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Only the count actually read is written, so the stale tail of the buffer on the last
        // pass is never output.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * This and getNotifiContentTitle both return the app_name string. The Activity overload of
     * getAppName further down returns the same value; Java picks this one when the argument's
     * static type is AppActivity.
     */
    public static String getAppName(AppActivity mContext) {

        return mContext.getResources().getString(R.string.app_name);
    }

    public static CharSequence getNotifiContentTitle(AppActivity mContext) {

        return mContext.getResources().getString(R.string.app_name);
    }

    public static String getParseAppId(AppActivity mContext) {
        return mContext.getResources().getString(R.string.parse_app_id);
    }

    public static String getParseClientKey(AppActivity mContext) {
        return mContext.getResources().getString(R.string.parse_client_key);
    }

    /**
     * Returns the shared package cache. reload true clears it first. When more than one entry is
     * cached, it returns the cache without querying PackageManager; otherwise the installed apps
     * are appended to it. A failed query is swallowed and returns whatever the list holds.
     */
    public static List<String> getPkgAppsList(Context _mContext, boolean reload) {
        try {
            if (reload) {
                installedPackages.clear();
            }
            if (installedPackages.size() > 1) {
                return installedPackages;
            }
            List<ApplicationInfo> packages = _mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                installedPackages.add(packageInfo.packageName);
            }
        } catch (Exception e) {
        }

        return installedPackages;
    }

    public static CharSequence getNotifiContentTitle(Context mContext) {
        return mContext.getResources().getString(R.string.app_name);
    }

    public static int getProgressLayout(AppActivity appActivity) {
        return R.layout.syncprogress;
    }

    /**
     * The ad-network and store getters that follow each read one string resource. Only
     * getFinishedAllText and the Activity overload of getAppStoreCompanyLink do more.
     */
    public static String getVungleAppId(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.vungle_appid);
    }

    public static String getAdColonyAppId(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.adc_appid);
    }

    public static String getAdColonyZoneId(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.adc_zid);
    }

    public static int getSlideUpAnimation(Activity mCocos2dxActivity) {
        return R.anim.slide_up;
    }

    public static int getSlideDownAnimation(Activity mCocos2dxActivity) {
        return R.anim.slide_down;
    }

    public static String getNoVideoAdWarning(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.novidadwarn);
    }

    public static String getAppName(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.app_name);
    }

    public static String getShareAnyIdeaText(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.anyideatxt);
    }

    public static CharSequence getAskHelpText(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.askhelptxt);
    }

    public static String getExitText(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.exittxt);
    }

    public static int getAppIconId() {
        return R.drawable.ic_launcher;
    }

    public static int getAppIconSmallId() {

        return R.drawable.icon_not_small;
    }



    public static String getParseAppId(Context mContext) {
        return mContext.getResources().getString(R.string.parse_app_id);
    }

    public static String getParseClientKey(Context mContext) {
        return mContext.getResources().getString(R.string.parse_client_key);
    }

    /**
     * Appends the package's versionName to finishalltxt; for example, versionName 1.2 gives the
     * text followed by " #GooglePlay version: 1.2". If the package lookup fails, the plain text is
     * returned.
     */
    public static String getFinishedAllText(Activity mCocos2dxActivity) {
        String s;
        try {
            PackageManager manager = mCocos2dxActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    mCocos2dxActivity.getPackageName(), 0);
            String version = info.versionName;
            s = mCocos2dxActivity.getResources().getString(
                    R.string.finishalltxt)
                    + " #GooglePlay version: " + version;
        } catch (Exception e) {
            s = mCocos2dxActivity.getResources().getString(
                    R.string.finishalltxt);
        }
        return s;
    }

    public static String getSupportEmail(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.support_email);
    }

    public static String getLowCoinWarnText(Context mContext) {
        return mContext.getResources().getString(R.string.lowcoinwarn);
    }

    public static String getInAppErrorText(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.iapuperror);
    }

    public static String getOkText(Context mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.ok);
    }

    public static String getCancelText(Context mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.cancel);
    }

    public static String getYesText(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.yes);
    }

    public static String getNoText(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.no);
    }

    public static String getAdMobPubId1(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.admob_pub1);
    }

    public static String getAdMobPubId2(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.admob_pub2);
    }

    public static String getAdMobDefaultBannerId(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.bannerhome_adid_1);
    }

    public static String getAdmobDefaultInterstitialId(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.interstitial_adid_1);
    }

    public static String getIapSetupError(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.iabsetuperror);
    }

    public static String getAppUrl(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.apphttp_url);
    }

    public static String getAppStoreCompanyLink(Context mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.appstore_companylink);
    }

    public static String getStoreUnavilable(Activity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.settings_toast_unavailable);

    }

    public static String getUnityGameID(AppActivity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.unity_game_id);
    }



    public static String getChartboostAppId(AppActivity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.chartboost_appId);
    }

    public static String getChartboostAppSignature(AppActivity mCocos2dxActivity) {
        return mCocos2dxActivity.getResources().getString(R.string.chartboost_appSignature);
    }

    /**
     * Builds an ID from a random UUID followed by the current time in milliseconds, then replaces
     * every occurrence of one random number with another.
     */
    public static String getDeviceUID() {
        // rnd1 is an integer from 0 to 10 and rnd2 one from 10 to 19. For example, rnd1 "7" and
        // rnd2 "15" turn every "7" in the string into "15", so the length of the result varies.
        String rnd1 = "" + (int) (Math.random() * 11);
        String rnd2 = "" + (int) (10 + (Math.random() * 10));
        String uuid;
        try {
            uuid = UUID.randomUUID().toString();
            if (uuid.length() <= 0) {
                // A session string stands in for the UUID when it is empty or generation throws.
                uuid = Utils.getRandomSessionString();
            }
        } catch (Exception e) {
            uuid = Utils.getRandomSessionString();
        }
        return (uuid + System.currentTimeMillis()).replace(rnd1, rnd2);
    }

    /**
     * Delegates to PhoneNumberUtils.isGlobalPhoneNumber; any exception it throws yields false.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        try {
            isValid = android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
        } catch (Exception e) {

        }
        return isValid;
    }

    /**
     * Unlike isValidEmail, this uses its own pattern, and the input must not be null because
     * Pattern.matcher rejects null.
     */
    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern p = Pattern.compile(EMAIL_STRING);
        Matcher m = p.matcher(email);
        isValid = m.matches();

        return isValid;
    }

    /**
     * Passes -1 as the gravity, which the four-argument overload treats as "use the default
     * bottom-centre position".
     */
    public static void showToastMessage(Context mContext, String message, int duration) {
        Utils.showToastMessage(mContext, message, duration, -1);
    }

    /**
     * Shows a custom toast whose view is toasttext_item with the message in titleview. The Toast
     * is created on the application context and positioned with zero offsets.
     */
    public static void showToastMessage(Context mContext, String message, int duration, int gravity) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A null root means the layout's own root layout params are not applied; the toast
        // supplies its own.
        View layout = inflater.inflate(R.layout.toasttext_item, null);

        TextView mTextView = (TextView) layout.findViewById(R.id.titleview);
        mTextView.setText(message);

        final Toast toast = new Toast(mContext.getApplicationContext());

        // Any gravity of 0 or above is used as given, so -1 is the only sentinel for the default
        // bottom-centre position.
        if (gravity > -1) {
            toast.setGravity(gravity, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Parse helpers. They use the outer class's resource lookups for the application ID and client
     * key, and its TAG for logging.
     */
    public static class ParseUtils {
        /**
         * If either Parse key string is empty, it shows a toast and finishes the activity. The
         * cast requires an Activity; any exception, including a failed cast, is swallowed.
         */
        public static void verifyParseConfiguration(Context context) {
            try {
                if (TextUtils.isEmpty(getParseAppId(context))
                        || TextUtils.isEmpty(getParseClientKey(context))) {
                    Toast.makeText(
                            context,
                            "Please configure your Parse Application ID and Client Key in AppConfig.java",
                            Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Initialises Parse with the IDs from resources, saves the current installation in the
         * background and subscribes it to the channel named "". Any exception is swallowed, so a
         * failure leaves Parse uninitialised without notice.
         */
        public static void registerParse(Context context) {
            try {
                Parse.initialize(context, Utils.getParseAppId(context), Utils.getParseClientKey(context));
                ParseInstallation.getCurrentInstallation().saveInBackground();
                // The callback runs when the subscription completes and writes the same log line
                // whether or not an exception was passed in.
                ParsePush.subscribeInBackground("", new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        Log.e(TAG, "Successfully subscribed to Parse!");
                    }
                });
            } catch (Exception e) {

            }
        }

        /**
         * Puts a string field on the current installation and saves it in the background. Any
         * exception thrown while doing so is swallowed.
         */
        public static void onSaveDataWithParse(String key, String value) {
            try {
                ParseInstallation mInstallation = ParseInstallation.getCurrentInstallation();
                mInstallation.put(key, value);
                mInstallation.saveInBackground();
            } catch (Exception e) {

            }
        }

        /**
         * Integer overload, so the field is stored as a number rather than text.
         */
        public static void onSaveDataWithParse(String key, int value) {
            try {
                ParseInstallation mInstallation = ParseInstallation.getCurrentInstallation();
                mInstallation.put(key, value);
                mInstallation.saveInBackground();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Always queries PackageManager into a new list and neither reads nor fills the shared cache.
     * A failed query returns the entries added so far, possibly none.
     */
    public static List<String> getPkgAppsList(Context _mContext) {
        List<String> installedPackages = new ArrayList<>();
        try {
            List<ApplicationInfo> packages = _mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                installedPackages.add(packageInfo.packageName);
            }
        } catch (Exception e) {
        }

        return installedPackages;
    }

    public static String getAppStorePrefix(Context _mContext) {
        return _mContext.getResources().getString(R.string.appstore_prefix);
    }

    /**
     * Opens the app's store page through the market scheme. If no activity handles it, it retries
     * with the https Play Store URL, which a browser can open.
     */
    public static void onRateTheApp(Context _mContext) {
        String appPackageName = _mContext.getApplicationContext().getPackageName();
        try {
            _mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            _mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * HONEYCOMB is API level 11.
     */
    public static boolean hasHoneycomb() {
        // Can use static final constants like HONEYCOMB, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Only builds the intent; the caller starts it. The web link is used whenever the package
     * lookup throws.
     */
    public static Intent getOpenFacebookPageIntent(Context context) {
        Intent intent;
        try {
            // check if the Facebook app is present in the device
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);


            // open page in the facebook app
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.fbapp_pagelink)));
        } catch (Exception e) {
            // the facebook app could not be found, open the page in a web browser
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.fbweb_pagelink)));
        }
        return intent;
    }

    /**
     * Java picks this overload over the Context one when the argument's static type is
     * AppActivity, so AppActivity callers get this layout.
     */
    public static void showToastMessage(AppActivity mContext, String message, int duration) {
        showToastMessage(mContext, message, duration, -1);
    }

    public static void showToastMessage(AppActivity mContext, String message, int duration, int gravity) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Uses chapter_item with the message in song_title instead of toasttext_item. Gravity
        // handling is the same as in the Context overload.
        View layout = inflater.inflate(R.layout.chapter_item, null);

        TextView mTextView = (TextView) layout.findViewById(R.id.song_title);
        mTextView.setText(message);

        final Toast toast = new Toast(mContext.getApplicationContext());

        if (gravity > -1) {
            toast.setGravity(gravity, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Prefers the MORE_APP_LINK setting and passes the resource link as its default. The Context
     * overload above returns the resource directly, and an Activity argument selects this one.
     */
    public static String getAppStoreCompanyLink(Activity activity) {
        return LIISettings.getInstance(activity).getStringValue("MORE_APP_LINK", activity.getResources().getString(R.string.appstore_companylink));
    }

    /**
     * Produces the same text as the plain-text Google+ share: shareapptext formatted with
     * GPLUS_URL, then the GPLUS_TAG text appended.
     */
    public static String getShareAppText(Activity mCocos2dxActivity) {
        return String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext), LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))) + LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_TAG", mCocos2dxActivity.getResources().getString(R.string.defaulttag));
    }

    /**
     * Uses the system display density and truncates the result. For example, at density 2.625, 10
     * dp gives 26.25, which becomes 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Also truncates, so a round trip can lose a unit: 26 px at density 2.625 gives 9.9, which
     * becomes 9 dp, not 10.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Context variant of the Facebook share, with the same routing: pinned to a
     * com.facebook.katana package when one matches, otherwise the browser sharer with only the
     * resource URL.
     */
    public static void onFBShare(Context mCocos2dxActivity, File outfile, String itemtoshare) {
        Intent fbintent;
        if (outfile != null) {
            fbintent = new Intent(Intent.ACTION_SEND);
            fbintent.setType("image/*");
			fbintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_fb));
        } else {
            fbintent = new Intent(Intent.ACTION_SEND);
            fbintent.setType("text/plain");
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_fb));
        }
        boolean facebookAppFound = false;
        List<ResolveInfo> matches = mCocos2dxActivity.getPackageManager().queryIntentActivities(fbintent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                fbintent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }

        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + mCocos2dxActivity.getResources().getString(R.string.app_url_fb);
            fbintent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        mCocos2dxActivity.startActivity(fbintent);
    }

    /**
     * Context variant that reads URLs only from resources, not from settings. With a file, the
     * text is the bare Twitter URL. Without one, a non-empty itemtoshare is sent followed by a
     * space and the URL; otherwise shareapptext is formatted with the URL.
     */
    public static void onTwitterShare(Context mCocos2dxActivity, File outfile, String itemtoshare) {
        Intent tweetIntent;
        if (outfile != null) {
            tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_twt));

            tweetIntent.setType("image/*");
			tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
        } else {
            String sharetxt;
            // Null and empty itemtoshare take the same default-text branch.
            if (itemtoshare != null && itemtoshare.length() > 0) {
                sharetxt = itemtoshare + " " + mCocos2dxActivity.getResources().getString(R.string.app_url_twt);
            } else {
                sharetxt = String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext), mCocos2dxActivity.getResources().getString(R.string.app_url_twt));
            }
            tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, sharetxt);
            tweetIntent.setType("text/plain");
        }

        PackageManager packManager = mCocos2dxActivity.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            mCocos2dxActivity.startActivity(tweetIntent);
        } else {
            Toast.makeText(mCocos2dxActivity, "Twitter app isn't found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Context variant of the Google+ share, using resource URLs and an INSTALL call-to-action. The
     * intent is started through a cast to Activity, so a Context that is not an Activity lands in
     * the catch and shows the toast.
     */
    public static void onGplusShare(Context mCocos2dxActivity, File outfile, String itemtoshare) {
        try {
            Intent plusIntent;
            if (outfile != null) {
                plusIntent = new PlusShare.Builder(mCocos2dxActivity)
                        .setText(String.format(mCocos2dxActivity.getResources().getString(R.string.sharegplushelptxt), mCocos2dxActivity.getResources().getString(R.string.app_url_gplus)))
                        .addStream(Uri.fromFile(outfile)).setType("image/*")
                        .getIntent();
            } else {
                String sharetxt;
                // A non-empty item is followed by a space, the URL and then the default tag, with
                // no separator between the URL and the tag.
                if (itemtoshare != null && itemtoshare.length() > 0) {
                    sharetxt = itemtoshare + " " + mCocos2dxActivity.getResources().getString(R.string.app_url_gplus) + mCocos2dxActivity.getResources().getString(R.string.defaulttag);
                } else {
                    sharetxt = String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext), mCocos2dxActivity.getResources().getString(R.string.app_url_gplus)) + mCocos2dxActivity.getResources().getString(R.string.defaulttag);
                }
                plusIntent = new PlusShare.Builder(mCocos2dxActivity)
                        .setType("text/plain")
                        .addCallToAction(
                                "INSTALL",
                                Uri.parse(mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))
                                , "")
                        .setText(sharetxt)
                        .setContentUrl(
                                Uri.parse(mCocos2dxActivity.getResources().getString(R.string.app_url_gplus)))
                        .getIntent();
            }
            ((Activity) mCocos2dxActivity).startActivityForResult(plusIntent, 0);

        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(mCocos2dxActivity, "Google+ app isn't found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Themed lookup on API 21 and above; below that, the older call without a theme.
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context mContext, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mContext.getResources().getDrawable(id, mContext.getTheme());
        } else {
            return mContext.getResources().getDrawable(id);
        }
    }

    /**
     * Activity variant of the Facebook share. Its routing and fallback match the AppActivity and
     * Context versions.
     */
    public static void onFBShare(Activity mCocos2dxActivity, File outfile) {
        Intent fbintent;
        if (outfile != null) {
            fbintent = new Intent(Intent.ACTION_SEND);
            fbintent.setType("image/*");
            fbintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_fb));
        } else {
            fbintent = new Intent(Intent.ACTION_SEND);
            fbintent.setType("text/plain");
            fbintent.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources().getString(R.string.app_url_fb));
        }
        boolean facebookAppFound = false;
        List<ResolveInfo> matches = mCocos2dxActivity.getPackageManager().queryIntentActivities(fbintent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                fbintent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }

        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + mCocos2dxActivity.getResources().getString(R.string.app_url_fb);
            fbintent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        mCocos2dxActivity.startActivity(fbintent);
    }

    /**
     * Activity variant of the Twitter share. It takes its URL from the TWITTER_URL setting with
     * the resource URL as the default, like the AppActivity version.
     */
    public static void onTwitterShare(Activity mCocos2dxActivity, File outfile) {
        Intent tweetIntent;
        if (outfile != null) {
            tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, String.format(mCocos2dxActivity.getResources().getString(R.string.sharehelptxt),
                    LIISettings.getInstance(mCocos2dxActivity).getStringValue("TWITTER_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_twt))));
            tweetIntent.setType("image/*");
            tweetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outfile));
        } else {
            tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext),
                    LIISettings.getInstance(mCocos2dxActivity).getStringValue("TWITTER_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_twt))));
            tweetIntent.setType("text/plain");
        }


        PackageManager packManager = mCocos2dxActivity.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            mCocos2dxActivity.startActivity(tweetIntent);
        } else {
            Toast.makeText(mCocos2dxActivity, "Twitter app isn't found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Activity variant of the Google+ share, with the same text, PLAY call-to-action and GPLUS_URL
     * lookups as the AppActivity version. The start uses request code 0.
     */
    public static void onGplusShare(Activity mCocos2dxActivity, File outfile) {
        try {
            Intent plusIntent;
            if (outfile != null) {
                plusIntent = new PlusShare.Builder(mCocos2dxActivity)
                        .setText(String.format(mCocos2dxActivity.getResources().getString(R.string.sharegplushelptxt),
                                LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))))
                        .addStream(Uri.fromFile(outfile)).setType("image/*")
                        .getIntent();
            } else {
                plusIntent = new PlusShare.Builder(mCocos2dxActivity)
                        .setType("text/plain")
                        .addCallToAction(
                                "PLAY",
                                Uri.parse(LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus)))
                                , "")
                        .setText(String.format(mCocos2dxActivity.getResources().getString(R.string.shareapptext), LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))) + LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_TAG", mCocos2dxActivity.getResources().getString(R.string.defaulttag)))
                        .setContentUrl(
                                Uri.parse(LIISettings.getInstance(mCocos2dxActivity).getStringValue("GPLUS_URL", mCocos2dxActivity.getResources().getString(R.string.app_url_gplus))))
                        .getIntent();
            }
            mCocos2dxActivity.startActivityForResult(plusIntent, 0);

        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(mCocos2dxActivity, "Google+ app isn't found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Activity variant that writes the launcher icon to the same quizicon.png at the root of
     * external storage, so either version overwrites the other's file.
     */
    public static File getIconFile(Activity mCocos2dxActivity) {
        Bitmap bitmap = BitmapFactory.decodeResource(mCocos2dxActivity.getResources(), getAppIconId());
        File cacheDir = Environment.getExternalStorageDirectory();
        String fileName = "quizicon.png";
        File outPutFile = new File(cacheDir, fileName);
        FileOutputStream outStream;

        try {
            outStream = new FileOutputStream(outPutFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outPutFile;
    }

    /**
     * Copies the given file into the app's external files directory.
     *
     * @param filename The name of the copy
     * @return The copied file, or null if the source could not be opened
     */
    public static File copyScreenShot(Activity mCocos2dxActivity, String filename, File mFile) {
        // Same copy as the AppActivity version: the target in getExternalFilesDir(null) is
        // replaced, and null comes back only when the source cannot be opened.
        InputStream in;
        OutputStream out = null;
        File outPutFile = null;
        try {
            in = new FileInputStream(mFile);
            outPutFile = new File(mCocos2dxActivity.getExternalFilesDir(null), filename);

            if (outPutFile.exists()) {
                try {
                    outPutFile.delete();
                } catch (Exception e) {
                }
            }

            outPutFile.createNewFile();
            out = new FileOutputStream(outPutFile);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
        }
        return outPutFile;
    }
}
