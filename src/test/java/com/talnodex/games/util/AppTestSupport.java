package com.talnodex.games.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import example.backend.BackendStandIn;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test set-up shared by the tests. Robolectric keeps one class loader for many tests, so the app's static state would carry over
 * from one test's application to the next. Each test starts from a fresh process state instead.
 */
public final class AppTestSupport {

    /**
     * All statics are cleared before onCreate runs again below, so the application sets up from
     * empty state.
     */
    public static void reset() throws Exception {
        Field apiManager = ApiManager.class.getDeclaredField("mApiManager");
        apiManager.setAccessible(true);
        // Dropping the singleton makes the next getInstance build it anew, with this test's
        // context and network state.
        apiManager.set(null, null);

        Field packages = Utils.class.getDeclaredField("installedPackages");
        packages.setAccessible(true);
        ((List<?>) packages.get(null)).clear();

        LIIConstants.mActivePromoItems.clear();
        // The loader may still hold an earlier test's application; this test's application sets it up again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // Robolectric has already run onCreate once for this application; the loader was destroyed
        // above, so this run can init it again.
        RuntimeEnvironment.getApplication().onCreate();

        // destroy is not public, so it is reached by reflection. Tearing Parse down lets the next
        // Activity register it from the start.
        Class<?> parse = Class.forName("com.parse.Parse");
        Field queue = parse.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        Method destroy = parse.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    /** Makes the package manager list the package as installed. */
    public static void installPackage(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** No active network, and Wi-Fi present but not connected. */
    public static void goOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the helpers see "offline".
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Starts the backend stand-in and points the JVM's HTTPS proxy and trust store settings at it. */
    public static BackendStandIn startBackend(String settingsJson) throws Exception {
        BackendStandIn backend = new BackendStandIn(settingsJson);
        // HTTPS connections go through the local backend, and its certificate is accepted through
        // the trust store settings.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.getPort()));
        System.setProperty("javax.net.ssl.trustStore", backend.getKeyStore());
        System.setProperty("javax.net.ssl.trustStorePassword", BackendStandIn.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return backend;
    }

    public static void stopBackend(BackendStandIn backend) {
        // Cleared before the backend stops, so later tests connect without a proxy.
        for (String setting : new String[] {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
                "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(setting);
        }
        backend.stop();
    }

    private AppTestSupport() {
    }
}
