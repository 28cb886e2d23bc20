package com.talnodex.games.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app how far a sync has come: each state (LIIConstants.STATE_ACTION_*) is broadcast
 * as LIIConstants.BROADCAST_ACTION with the state under LIIConstants.EXTENDED_DATA_STATUS.
 */
public class BroadcastNotifier {

    private final Context mContext;

    public BroadcastNotifier(Context context) {
        mContext = context;
    }

    public void broadcastIntentWithState(int status) {
        Intent localIntent = new Intent(LIIConstants.BROADCAST_ACTION);
        localIntent.putExtra(LIIConstants.EXTENDED_DATA_STATUS, status);
        // Receivers registered without a handler get this on the main thread only after the call
        // returns, so a caller on that thread sees no state until its looper runs.
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mContext.sendBroadcast(localIntent);
    }
}
