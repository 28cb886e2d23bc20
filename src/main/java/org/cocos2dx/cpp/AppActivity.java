package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.Utils;

/**
 * The app's launcher. The game engine and its scenes are not part of this code; this Activity
 * sets going the app's own parts that the helpers in com.talnodex.games.util rely on.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse is set up here and not in AppApplication, so ParseInstallation is set up only once
        // this Activity has been created.
        Utils.ParseUtils.verifyParseConfiguration(this);
        Utils.ParseUtils.registerParse(this);

        InAppConfig.init(this);
        Utils.onLoadFortumoSettings(this);
        Utils.onLoadCrossPromotion(this);
        // Runs on every creation of this Activity, after the settings and promotions above are
        // loaded.
        Utils.startSyncBackground(this);
    }
}
