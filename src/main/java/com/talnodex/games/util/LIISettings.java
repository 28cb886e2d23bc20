package com.talnodex.games.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's persistent key/value settings, kept in one SharedPreferences file. A missing string
 * reads as "", a missing boolean as false and a missing int as 0; the two-argument getter gives
 * its default instead.
 */
public class LIISettings {

    private static final String PREFS_NAME = "LIISettings";

    private final SharedPreferences mPrefs;

    private LIISettings(Context context) {
        // Holds the application context, so keeping this object does not keep an Activity. Tests
        // read the same "LIISettings" file directly.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LIISettings getInstance(Context context) {
        // Each call makes a new wrapper. Android returns one SharedPreferences object per file
        // name in a process, so writes through one wrapper show in all others.
        return new LIISettings(context);
    }

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public boolean getBoolValue(String key) {
        // Reading a key stored with another type throws ClassCastException rather than giving the
        // default.
        return mPrefs.getBoolean(key, false);
    }

    public int getIntValue(String key) {
        return mPrefs.getInt(key, 0);
    }

    public void setStringValue(String key, String value) {
        // apply() updates memory at once and writes to disk later. A read right after sees the
        // value; a process killed first can lose it.
        mPrefs.edit().putString(key, value).apply();
    }

    public void setBoolValue(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * This class has no getter for this; it is read with SharedPreferences.getLong on the same
     * file.
     */
    public void setLongValue(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    /** SharedPreferences has no double: the value is kept whole as its long bits. */
    public void setDoubleValue(String key, double value) {
        // Read back with Double.longBitsToDouble. For example, 1.5 is stored as
        // 0x3FF8000000000000.
        mPrefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
