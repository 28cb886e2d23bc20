/*
 * Holds the in-app coin product ids, the number of coins each pack grants and the per-store public
 * key map. Its init registers all five coin ids with SkuManager. Call init with any Context of the
 * app before reading STORE_KEYS_MAP or starting a purchase, since both the key map and the SKU
 * mapping are set up only there.
 */
package com.talnodex.games.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.SkuManager;

public final class InAppConfig {
    public static final String COIN_SUFFIX = "coin";

    /**
     * Each id is the suffix plus a digit, so COIN1 is "coin1", which init maps to the store SKU
     * "<package name>.coin1".
     */
    public static final String COIN1 = COIN_SUFFIX + "1";
    public static final String COIN2 = COIN_SUFFIX + "2";
    public static final String COIN3 = COIN_SUFFIX + "3";
    public static final String COIN4 = COIN_SUFFIX + "4";
    public static final String COIN5 = COIN_SUFFIX + "5";

    public static String mCurrentlyBuyingSku = "";

    public static final String GOOGLE_PLAY_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    /**
     * Null until init runs.
     */
    public static Map<String, String> STORE_KEYS_MAP = null;

    /**
     * Coins granted per pack, matching COIN1 to COIN5 in order; these are not final, so they can
     * be changed at runtime.
     */
    public static int ADD_Coin1 = 100, ADD_Coin2 = 250, ADD_Coin3 = 750, ADD_Coin4 = 2000, ADD_Coin5 = 5000;

    public static void init(Context mContext) {
        // Map each supported billing service to its base64-encoded public key.
        STORE_KEYS_MAP = new HashMap<>();
        STORE_KEYS_MAP.put("com.google.play", GOOGLE_PLAY_KEY);

        SkuManager.getInstance()
                .mapSku(COIN1, "com.google.play", mContext.getApplicationContext().getPackageName() + "." + COIN1)
                .mapSku(COIN2, "com.google.play", mContext.getApplicationContext().getPackageName() + "." + COIN2)
                .mapSku(COIN3, "com.google.play", mContext.getApplicationContext().getPackageName() + "." + COIN3)
                .mapSku(COIN4, "com.google.play", mContext.getApplicationContext().getPackageName() + "." + COIN4)
                .mapSku(COIN5, "com.google.play", mContext.getApplicationContext().getPackageName() + "." + COIN5);
    }

    private InAppConfig() {
    }

    public static final String FORTUMO_SERVICE_ID = "YOUR_FORTUMO_SERVICE_ID";
    public static final String FORTUMO_APP_SECRET = "YOUR_FORTUMO_APP_SECRET";
    public static final int FORTUMO_REQUEST_CODE = 1239;
}
