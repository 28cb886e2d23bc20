/*
 * Background worker that runs an app sync on the IntentService thread, one request at a time.
 * Unless the request sets SYNC_BACKGROUND, it broadcasts its progress states before the work. It
 * then runs the new-install and app-settings calls on ApiManager and finally broadcasts a
 * foreground or background completion state.
 */
package com.talnodex.games.util;

import android.app.IntentService;
import android.content.Intent;

public class SyncService extends IntentService {
	private BroadcastNotifier mBroadcaster;

	public static final String LOG_TAG = "SyncService";

	public SyncService() {
		super("SyncService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBroadcaster = new BroadcastNotifier(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {

		boolean sync_bg = workIntent.getBooleanExtra("SYNC_BACKGROUND", false);

		if (!sync_bg) {
			mBroadcaster.broadcastIntentWithState(LIIConstants.STATE_ACTION_STARTED);
			mBroadcaster.broadcastIntentWithState(LIIConstants.STATE_ACTION_CONNECTING);
			mBroadcaster.broadcastIntentWithState(LIIConstants.STATE_ACTION_PARSING);
			mBroadcaster.broadcastIntentWithState(LIIConstants.STATE_ACTION_WRITING);
		}

		try {
			ApiManager.getInstance(this).onNewInstall();
		} catch (Exception e) {
		}

		try {
			ApiManager.getInstance(this).getAppSettings(null);

			// SYNC_DONE is set only once app_update_date_time has a value; a failing settings call
			// leaves it unchanged.
			if (LIISettings.getInstance(this)
					.getStringValue("app_update_date_time").length() > 0)
				LIISettings.getInstance(this).setBoolValue("SYNC_DONE", true);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (!sync_bg) {
			mBroadcaster.broadcastIntentWithState(LIIConstants.STATE_ACTION_COMPLETE_FG);
		} else {
			mBroadcaster.broadcastIntentWithState(LIIConstants.STATE_ACTION_COMPLETE_BG);
		}
	}
}
