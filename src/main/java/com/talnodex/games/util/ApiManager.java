/*
 * Talks to a backend over HTTP through one shared OkHttpClient; each call builds a copy with its
 * own timeouts from LIIConstants. A lazily created singleton holds the Context used to read and
 * write LIISettings. onNewInstall registers the install once and flips FIRST_RUN on success.
 * getAppSettings downloads settings and stores each value in LIISettings by its JSON type and
 * reports through a listener. onSubmitContentFromUser posts contact details on a new thread and
 * reports through a Handler. onNewInstall and getAppSettings block the calling thread, because
 * OkHttp's execute is synchronous.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiManager {

    private static final String TAG = ApiManager.class.getSimpleName();

    /**
     * Base for every endpoint; endpoint names are appended directly, so the prefix must keep its
     * trailing slash.
     */
    private static final String URLPREFIX = "https://backend.example/api/";

    private static final String SERVER_NEW_INSTALL = URLPREFIX + "new_install";

    private static final String get_app_settings = "get_app_settings";

    private static final String content_from_user = "content_from_user";

    /**
     * Created on the first successful getInstance call and keeps that first Context; contexts
     * passed in later calls are ignored.
     */
    private static ApiManager mApiManager = null;

    /**
     * Base client; its newBuilder copies share its connection pool while overriding the timeouts
     * for each request.
     */
    private final OkHttpClient client = new OkHttpClient();

    private Context mContext;

    private ApiManager(Context context) {
        this.mContext = context;
    }

    /**
     * Checks the network on every call, so it throws even when the instance already exists;
     * callers must handle the Exception when offline.
     */
    public static ApiManager getInstance(Context context) throws Exception {

        if (!Utils.isNetworkPresent(context)) {
            throw new Exception("No network");
        }

        if (mApiManager == null) {
            mApiManager = new ApiManager(context);
        }
        return mApiManager;
    }

    /**
     * Returns an empty string when the key is missing or holds JSON null, and also when getString
     * throws; for example, {"name":null} gives "".
     */
    public String getStringFromJson(JSONObject mJSONObject, String key) {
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
     * Missing, null or unconvertible values give 0, so a stored 0 cannot be told apart from an
     * absent key.
     */
    public long getLongFromJson(JSONObject mJSONObject, String key) {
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
     * Missing, null or unconvertible values give false, so a response that omits success is
     * treated as a failure.
     */
    public boolean getBoolFromJson(JSONObject mJSONObject, String key) {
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

    public void onNewInstall() throws Exception {
        // FIRST_RUN reads false until registration succeeds, so mFirstRun is true until then.
        boolean mFirstRun = !LIISettings.getInstance(mContext).getBoolValue("FIRST_RUN");

        if (mFirstRun) {

            String uid = LIISettings.getInstance(mContext).getStringValue("USER_UNIQUE_ID");

            // An ID is generated and stored only when none is saved yet, so an existing ID is kept
            // across retries.
            if (uid.length() <= 0) {
                LIISettings.getInstance(mContext).setStringValue("USER_UNIQUE_ID", Installation.id(mContext));
            }
            // The install is registered by posting the package name as a multipart form field.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("package_name", mContext.getApplicationContext().getPackageName()).build();

            Request request = new Request.Builder().url(SERVER_NEW_INSTALL).post(requestBody).build();

            OkHttpClient copy = client.newBuilder().readTimeout(LIIConstants.INSTALL_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(LIIConstants.INSTALL_TIMEOUT, TimeUnit.MILLISECONDS).build();

            // A non-2xx response closes the body and throws IOException; FIRST_RUN stays false, so
            // the next call retries.
            Response mResponse = copy.newCall(request).execute();
            if (!mResponse.isSuccessful()) {
                mResponse.close();
                throw new IOException("Unexpected code " + mResponse);
            }

            JSONObject nRoot = new JSONObject(mResponse.body().string());

            // Only a response with success true flips FIRST_RUN; because this code runs only while
            // the flag is false, it becomes true and later calls skip the request.
            if (nRoot != null && getBoolFromJson(nRoot, "success")) {
                LIISettings.getInstance(mContext).setBoolValue("FIRST_RUN",
                        !LIISettings.getInstance(mContext).getBoolValue("FIRST_RUN"));
            }
        }

    }

    /**
     * Expects a body like {"message":[{...},...]} and copies every key of every object into
     * LIISettings.
     */
    public void getAppSettings(final RequestCompletionListener<Boolean> mRequestCompletionListener)
            throws Exception {

        // The package name goes in the query string of a GET request.
        String app_data_url = URLPREFIX + get_app_settings + "?package_name="
                + mContext.getApplicationContext().getPackageName();

        Request request = new Request.Builder().url(app_data_url).build();

        OkHttpClient copy = client.newBuilder().readTimeout(LIIConstants.GETSETTINGS_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(LIIConstants.GETSETTINGS_TIMEOUT, TimeUnit.MILLISECONDS).build();

        Response mResponse = copy.newCall(request).execute();

        // An HTTP error throws before the listener is called, so the listener hears only about
        // responses that arrived.
        if (!mResponse.isSuccessful()) {
            mResponse.close();
            throw new IOException("Unexpected code " + mResponse);
        }

        try {
            JSONObject nRoot = new JSONObject(mResponse.body().string());
            JSONArray messageArray = nRoot.getJSONArray("message");
            int size = messageArray.length();
            String key;
            JSONObject settingsObject;

            Iterator<String> iterator = null;
            Object itemObject = null;
            // Elements are processed in order, so a key repeated in a later element overwrites the
            // earlier value.
            for (int i = 0; i < size; i++) {
                // A failure inside one element skips the rest of that element and moves on to the
                // next; keys already stored stay stored.
                try {
                    settingsObject = messageArray.getJSONObject(i);
                    iterator = settingsObject.keys();

                    // Store every setting under its own key, typed by its JSON value
                    while (iterator.hasNext()) {
                        key = iterator.next();

                        itemObject = settingsObject.get(key);

                        // The setter follows the value's runtime type: for example,
                        // {"LOCAL_NOT_ENABLE":true,"LOCAL_NOT_TITLE":"Hi"} stores one boolean and
                        // one string. Nested objects, arrays and JSON null match no branch and are
                        // skipped.
                        if (itemObject instanceof Integer) {
                            LIISettings.getInstance(mContext).setIntValue(key, settingsObject.getInt(key));
                        } else if (itemObject instanceof String) {
                            LIISettings.getInstance(mContext).setStringValue(key, settingsObject.getString(key));
                        } else if (itemObject instanceof Boolean) {
                            LIISettings.getInstance(mContext).setBoolValue(key, settingsObject.getBoolean(key));
                        } else if (itemObject instanceof Long) {
                            LIISettings.getInstance(mContext).setLongValue(key, settingsObject.getLong(key));
                        } else if (itemObject instanceof Double) {
                            LIISettings.getInstance(mContext).setDoubleValue(key, settingsObject.getDouble(key));
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Reports true once the loop ends, even if some elements were skipped.
            if (mRequestCompletionListener != null) {
                mRequestCompletionListener.requestComplete(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reports false when the body is not JSON or has no message array.
            if (mRequestCompletionListener != null) {
                mRequestCompletionListener.requestComplete(false);
            }
        }

    }

    /**
     * Returns as soon as the thread starts; the result arrives later on the Handler as an empty
     * message, with what set to 1 for success and 0 for any failure.
     */
    public void onSubmitContentFromUser(final Context _mContext, final String useremail, final String userphone,
            final Handler mHandler) throws Exception {

        new Thread() {

            @Override
            public void run() {
                try {
                    String app_data_url = URLPREFIX + content_from_user;

                    String marketname = "GooglePlay";

                    // Uses the _mContext argument, not the singleton's context, for the package
                    // name and device key.
                    MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("package_name", _mContext.getApplicationContext().getPackageName())
                            .addFormDataPart("market_place", marketname)
                            .addFormDataPart("device_key", Installation.id(_mContext));

                    // Phone and email are sent only when non-empty, so either may be left out.
                    if (userphone != null && userphone.length() > 0) {
                        mBuilder.addFormDataPart("phone_no", userphone);
                    }

                    if (useremail != null && useremail.length() > 0) {
                        mBuilder.addFormDataPart("email", useremail);
                    }

                    Request request = new Request.Builder().url(app_data_url).post(mBuilder.build()).build();

                    OkHttpClient copy = client.newBuilder().readTimeout(LIIConstants.GETDATA_TIMEOUT, TimeUnit.MILLISECONDS)
                            .connectTimeout(LIIConstants.GETDATA_TIMEOUT, TimeUnit.MILLISECONDS).build();

                    Response mResponse = copy.newCall(request).execute();

                    if (!mResponse.isSuccessful()) {
                        mResponse.close();
                        throw new IOException("Unexpected code " + mResponse);
                    }
                    try {
                        JSONObject mRoot = new JSONObject(mResponse.body().string());
                        if (mRoot != null) {
                            // The body's success must be true; a missing or false value reports 0.
                            if (getBoolFromJson(mRoot, "success")) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(0);
                                }
                            }
                        } else {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    // HTTP errors and network failures from execute end up here and report 0, so
                    // no exception escapes the thread.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
                super.run();
            }

        }.start();
    }
}
