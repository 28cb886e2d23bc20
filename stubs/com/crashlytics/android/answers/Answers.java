/*
 * Stand-in for the Crashlytics Answers analytics service, which is not served: each event is
 * written to the log with its attributes instead of being sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.getName() + " " + event.getAttributes());
    }
}
