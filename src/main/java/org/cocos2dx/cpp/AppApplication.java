package org.cocos2dx.cpp;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application. Android creates it in every process of the app, also when only a receiver is woken, so it sets up
 * what the receivers need as well as the start.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before any receiver or Activity of the process uses the loader. A process started
        // only for a receiver never runs AppActivity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
