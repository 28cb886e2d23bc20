/*
 * Gathers app-wide constants: stored-setting and extra key strings, intent action names, request
 * and notification codes, network timeouts, int view tags and progress codes, plus two mutable
 * statics shared across the app. Most String values equal their own constant names, so each serves
 * as a fixed key.
 */
package com.talnodex.games.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LIIConstants {

    /**
     * Starts empty and is one list shared by every user of the class.
     */
    public static List<PromoItem> mActivePromoItems = new ArrayList<>();

    /**
     * Built once when the class loads, from the OS release, default locale, device and build id,
     * for example "Mozilla/5.0 (Linux; U; Android 9;en_US; <device>/<build id>)", with no space
     * before the locale; later locale changes are not picked up.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + ";"
            + Locale.getDefault().toString() + "; " + Build.DEVICE + "/" + Build.ID + ")";

    // Views
    public static final String HOME_SCREEN = "Home";


    /**
     * Differs from InAppConfig.FORTUMO_REQUEST_CODE (1239), so activity results can be told apart
     * by their request code.
     */
    public static final int PLUS_ONE_REQUEST_CODE = 343;

    /**
     * The values equal the names, so the same strings serve as the stored keys.
     */
    public static final String CURRENT_PUZZLE_INDEX = "CURRENT_PUZZLE_INDEX";
    public static final String CURRENT_PUZZLE_LEVEL = "CURRENT_PUZZLE_LEVEL";


    /**
     * Read and connect timeouts of the backend calls, in milliseconds.
     */
    public static final int GETDATA_TIMEOUT = 3000;
    /**
     * Same 3000 ms, that is 3 seconds, as GETDATA_TIMEOUT.
     */
    public static final int GETSETTINGS_TIMEOUT = 3000;
    public static final int INSTALL_TIMEOUT = 3000;


    // Notification IDs
    public static final int NOTIFICATION_ID = 100;
    /**
     * NotificationUtils posts under NOTIFICATION_ID (100), so each new message replaces the last;
     * 99 is a different id, so a local notification sits beside it instead of replacing it.
     */
    public static final int LOCAL_NOTIFICATION_ID = 99;
    public static final String FIRST_RUN = "FIRST_RUN";


    public static final String LOCAL_NOT_ENABLE = "LOCAL_NOT_ENABLE";
    public static final String LOCAL_NOT_TITLE = "LOCAL_NOT_TITLE";
    public static final String LOCAL_NOT_MSG = "LOCAL_NOT_MSG";

    /**
     * Not final: it starts at 3, and any change is seen process-wide.
     */
    public static int EventCount = 3;

    /**
     * A fixed 40; SOLVE_COST_VALUE below is only a key name, not a number.
     */
    public static final int SOLVE_COST = 40;

    // BroadCast Actions//
    public static final String BROADCAST_ACTION = "com.animestudio.games.cocquiz.BROADCAST";


    // Photo Viewer
    public static final String ACTION_VIEW_IMAGE = "com.animestudio.games.cocquiz.ACTION_VIEW_IMAGE";

    public static final String ACTION_TEXT = "ACTION_TEXT";
    public static final String ACTION_VALUE = "ACTION_VALUE";

    // Photo Zoom
    public static final String ACTION_ZOOM_IMAGE = "com.animestudio.games.cocquiz.ACTION_ZOOM_IMAGE";



    public static final String SHOW_TIME = "SHOW_TIME";
    public static final String USER_APP_OPEN_COUNTER = "USER_APP_OPEN_COUNTER";
    public static final String USER_APP_OPEN_AT = "USER_APP_OPEN_AT";
    public static final String RATE_COUNT = "RATE_COUNT";


    public static final String USER_FINISHED_GAME = "USER_FINISHED_GAME";
    public static final String USER_RATED_THIS_APP = "USER_RATED_THIS_APP";
    public static final String GAME_FINISH_MAIL_SHOWN = "GAME_FINISH_MAIL_SHOWN";
    public static final String GAME_RATE_GIVEN = "GAME_RATE_GIVEN";
    public static final String USER_PURCHASE_COUNTER = "USER_PURCHASE_COUNTER";
    public static final String USER_PURCHASE_ATTEMPT = "USER_PURCHASE_ATTEMPT";


    // Ad Switches//
    public static final String GLOBAL_PROMO = "GLOBAL_PROMO";

    public static final String AD_TYPE = "AD_TYPE";

    public static final String PARSE_PUSH = "PARSE_PUSH";

    public static final String GPLUS_URL = "GPLUS_URL";
    public static final String GPLUS_TAG = "GPLUS_TAG";

    public static final String ADMOB_B_ID = "ADMOB_B_ID";
    public static final String ADMOB_I_ID = "ADMOB_I_ID";

    public static final String TWITTER_URL = "TWITTER_URL";
    public static final String OTHER_URL = "OTHER_URL";
    public static final String SOLVE_COST_VALUE = "SOLVE_COST_VALUE";
    public static final String SAW_VIDEO_AD = "SAW_VIDEO_AD";
    public static final String START_APP_SPLASH = "START_APP_SPLASH";
    public static final String VIDEO_AD_ORDER = "VIDEO_AD_ORDER";
    public static final String VIDEO_AD_SUCCESS = "VIDEO_AD_SUCCESS";
    public static final String VIDEO_AD_REQUEST = "VIDEO_AD_REQUEST";

    //Bonus Offer
    public static final String BONUS_OFFER = "APP_BONUS_OFFER";
    public static final String TOTAL_BONUS_COIN = "TOTAL_BONUS_COIN";
    public static final int TAG_AD_OPENMORE = 22, TAG_DROID_OPENMORE = 20, TAG_BONUS_TAPPED = 288, TAG_LEVEL_SCENE = 200, TAG_MENU_SCENE = 100, TAG_GAME_SCENE = 300, TAG_MORE_SCENE = 400,
            TAG_MENU_BACK_PRESS = 989,
            TAG_AD_INTERSTITIAL = 24,
            TAG_HELP_TAPPED = 388,
            TAG_GAME_MORE_APP_ITEM = 38,
            TAG_GAME_RESET = 32,
            TAG_SHARE_TAPPED = 488, TAG_SHOP_TAPPED = 188,
            TAG_MENU_SHOWN = 2001,


            TAG_IN_APP_DATA = 200;
    public static final String CROSS_PROMO_VALUE = "CROSS_PROMO_VALUE";
    public static final String CROSS_TIME = "CROSS_TIME";
    public static final String GLOBAL_PROMOIMG = "GLOBAL_PROMOIMG";
    public static final String GLOBAL_PROMOACTION = "GLOBAL_PROMOACTION";
    public static final String PUSH_MESSAGE = "PUSH_MESSAGE";
    public static final String EXTENDED_FULLSCREEN = "com.animestudio.games.cocquiz.EXTENDED_FULLSCREEN";
    public static final String INFO_DIALOG = "INFO_DIALOG";
    public static final String I_DIALOG = "I_DIALOG";
    public static final String INFO_TEXT = "INFO_TEXT";


    //Zoom Constants//
    public static final String PHOTO_FRAGMENT_TAG = "com.animestudio.games.cocquiz.PHOTO_FRAGMENT_TAG";
    //Coin Prices//
    public static final String Coin1_Amount = "Coin1_Amount";
    /**
     * Together with Coin1_Amount, there is one key per pack, numbered 1 to 5 like
     * InAppConfig.COIN1 to COIN5.
     */
    public static final String Coin2_Amount = "Coin2_Amount";
    public static final String Coin3_Amount = "Coin3_Amount";
    public static final String Coin4_Amount = "Coin4_Amount";
    public static final String Coin5_Amount = "Coin5_Amount";
    //Promo Counter//
    public static final String MORE_APP_LINK = "MORE_APP_LINK";
    public static final String MORE_CLICK_COUNT = "MORE_CLICK_COUNT";
    public static final String CROSS_PROMO_COUNTER = "CROSS_PROMO_COUNTER";
    public static final String CROSS_PROMO_COUNT = "CROSS_PROMO_COUNT";
    //Constants for Share Counters

    public static final String FB_SHARE_COUNT = "FB_SHARE_COUNT";
    public static final String TWT_SHARE_COUNT = "TWT_SHARE_COUNT";
    public static final String GP_SHARE_COUNT = "GP_SHARE_COUNT";
    public static final String MAIL_SHARE_COUNT = "MAIL_SHARE_COUNT";
    public static final String FOLLOWED_ON_TWT = "FOLLOWED_ON_TWT";
    public static final String TOTAL_COIN_COUNT = "TOTAL_COIN_COUNT";


    //Constants//
    public static final String FORTUMO_ENABLED_IN = "FORTUMO_ENABLED_IN";
    public static final String FORTUMO_ENABLED = "FORTUMO_ENABLED";
    public static final String USER_UNIQUE_ID = "USER_UNIQUE_ID";
    public static final String LIKED_ON_FB = "LIKED_ON_FB";
    /**
     * Same value as NOTIFICATION_ID, so a notification posted with either id replaces one posted
     * with the other.
     */
    public static final int REMOTE_NOTIFICATION_ID = 100;

    //Sync constants//

    public static final String SYNC_DONE = "SYNC_DONE";
    public static final String SYNC_BACKGROUND = "SYNC_BACKGROUND";
    //Tags For messages//

    public static final int STATE_ACTION_STARTED = 0;

    /**
     * With STATE_ACTION_STARTED these are consecutive codes 0 to 5, in the order started,
     * connecting, parsing, writing, then complete in foreground (4) or background (5).
     */
    public static final int STATE_ACTION_CONNECTING = 1;
    public static final int STATE_ACTION_PARSING = 2;
    public static final int STATE_ACTION_WRITING = 3;
    public static final int STATE_ACTION_COMPLETE_FG = 4;
    public static final int STATE_ACTION_COMPLETE_BG = 5;


    /**
     * Prefixed with a package-style name so these extra keys do not clash with plain keys.
     */
    public static final String EXTENDED_STATUS_LOG = "com.animestudio.games.cocquiz.LOG";
    public static final String EXTENDED_DATA_STATUS = "com.animestudio.games.cocquiz.STATUS";
    public static final String APP_LOAD_TIME = "APP_LOAD_TIME";

    public static final String THUMBNAIL_FRAGMENT_TAG = "com.animestudio.games.cocquiz.THUMBNAIL_FRAGMENT_TAG";
    /**
     * Unlike most keys here, its value is lower case and differs from the constant name, so
     * lookups must use the constant.
     */
    public static final String APP_UPDATE_DATE_TIME = "app_update_date_time";


}
