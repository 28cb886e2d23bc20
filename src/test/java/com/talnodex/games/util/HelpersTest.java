/*
 * Exercises the small Utils helpers, and Installation, against a freshly set up AppActivity,
 * mostly by comparing a result with a string resource, a stored LIISettings value or a fixed
 * input. The checks pin down rules the helpers keep: only some overloads let settings override
 * resources, the package list stays cached until a reload, and JSON getters fall back to empty
 * values.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.animestudio.games.cocquiz.R;
import com.parse.ParseInstallation;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private String toastText(int id) {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void toastsUseTheirOwnLayouts() {
        Utils.showToastMessage((Context) activity, "From a context", Toast.LENGTH_SHORT);
        assertEquals("From a context", toastText(R.id.titleview));
        // The Context overload uses the titleview layout at bottom centre.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());

        Utils.showToastMessage(activity, "From the game", Toast.LENGTH_LONG, Gravity.TOP);
        // The Activity overload uses a layout with song_title and takes the gravity and duration
        // as given.
        assertEquals("From the game", toastText(R.id.song_title));
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void textsComeFromStringsAndSettings() {
        assertEquals(activity.getString(R.string.exittxt), Utils.getExitText(activity));
        assertTrue(Utils.getFinishedAllText(activity).startsWith(activity.getString(R.string.finishalltxt)));
        // The finished-all text is the resource text followed by the app's version label.
        assertTrue(Utils.getFinishedAllText(activity).endsWith("version: 1.0"));

        String storeLink = activity.getString(R.string.appstore_companylink);
        assertEquals(storeLink, Utils.getAppStoreCompanyLink((Activity) activity));
        String url = activity.getString(R.string.app_url_gplus);
        // Without settings, the share text is app_url_gplus formatted into shareapptext, followed
        // by the defaulttag text.
        assertEquals(String.format(activity.getString(R.string.shareapptext), url) + activity.getString(R.string.defaulttag),
                Utils.getShareAppText(activity));

        LIISettings settings = LIISettings.getInstance(activity);
        settings.setStringValue(LIIConstants.MORE_APP_LINK, "market://search?q=pub:Other");
        settings.setStringValue(LIIConstants.GPLUS_URL, "https://example.com/gp");
        settings.setStringValue(LIIConstants.GPLUS_TAG, " #tag");
        assertEquals("market://search?q=pub:Other", Utils.getAppStoreCompanyLink((Activity) activity));
        // Only the Activity overload reads MORE_APP_LINK; the Context overload keeps the resource
        // link.
        assertEquals(storeLink, Utils.getAppStoreCompanyLink((Context) activity));
        // GPLUS_URL and GPLUS_TAG replace the URL and the tag.
        assertEquals(String.format(activity.getString(R.string.shareapptext), "https://example.com/gp") + " #tag",
                Utils.getShareAppText(activity));
    }

    @Test
    public void parseDataIsPutOnTheInstallation() {
        Utils.ParseUtils.onSaveDataWithParse("level", "ten");
        Utils.ParseUtils.onSaveDataWithParse("coins", 250);
        // The values land on the current ParseInstallation and read back with their types.
        assertEquals("ten", ParseInstallation.getCurrentInstallation().getString("level"));
        assertEquals(250, ParseInstallation.getCurrentInstallation().getInt("coins"));
    }

    @Test
    public void emailAndPhoneChecks() {
        assertTrue(Utils.isEmailValid("player.one@example.com"));
        // An address with no dot in the domain part, or with a space, is invalid.
        assertFalse(Utils.isEmailValid("player@example"));
        assertFalse(Utils.isEmailValid("player example.com"));
        assertTrue(Utils.isValidEmail("player@example.com"));
        assertFalse(Utils.isValidEmail(""));
        assertTrue(Utils.isPhoneNumberValid("+8801712345678"));
        // Digits after a plus pass; letters fail.
        assertFalse(Utils.isPhoneNumberValid("12ab34"));
    }

    @Test
    public void idsAndRandomValues() {
        String id = Installation.id(activity);
        assertEquals(id, Installation.id(activity));
        // getDeviceUID gives a new value on each call, so only the Installation file keeps the id
        // stable.
        assertNotEquals(Utils.getDeviceUID(), Utils.getDeviceUID());

        String session = Utils.getRandomSessionString();
        assertTrue(session.length() <= 26);
        // At most 26 characters, each one 0-9 or a-v.
        assertTrue(session.matches("[0-9a-v]+"));

        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            seen.add(Utils.randInt(3, 5));
        }
        // 200 draws from randInt(3, 5) must hit 3, 4 and 5, so both bounds are inclusive.
        assertEquals(new HashSet<>(java.util.Arrays.asList(3, 4, 5)), seen);
    }

    @Test
    public void installedPackagesAreCachedUntilReloaded() {
        AppTestSupport.installPackage(activity, "com.example.first");
        assertTrue(Utils.getPkgAppsList(activity, false).contains("com.example.first"));
        AppTestSupport.installPackage(activity, "com.example.second");
        // The false call reuses the cached list, so the second package stays hidden until the
        // one-argument call or true reloads it.
        assertFalse(Utils.getPkgAppsList(activity, false).contains("com.example.second"));
        assertTrue(Utils.getPkgAppsList(activity).contains("com.example.second"));
        assertTrue(Utils.getPkgAppsList(activity, true).contains("com.example.second"));
    }

    @Test
    public void jsonGettersGiveEmptyValuesForMissingAndNullKeys() throws Exception {
        JSONObject json = new JSONObject("{\"s\":\"text\",\"n\":7,\"b\":true,\"nothing\":null}");
        assertEquals("text", Utils.getStringFromJson(json, "s"));
        assertEquals(7, Utils.getLongFromJson(json, "n"));
        assertEquals(7, Utils.getIntFromJson(json, "n"));
        assertTrue(Utils.getBoolFromJson(json, "b"));
        // A JSON null and a missing key both give an empty string, 0 and false.
        for (String key : new String[] {"nothing", "missing"}) {
            assertEquals("", Utils.getStringFromJson(json, key));
            assertEquals(0, Utils.getLongFromJson(json, key));
            assertEquals(0, Utils.getIntFromJson(json, key));
            assertFalse(Utils.getBoolFromJson(json, key));
        }
        // A string where a number is asked for also gives 0.
        assertEquals(0, Utils.getLongFromJson(json, "s"));

        ApiManager api = ApiManager.getInstance(activity);
        assertEquals("", api.getStringFromJson(json, "nothing"));
        assertEquals(0, api.getLongFromJson(json, "missing"));
        // ApiManager's getters keep the same fallbacks, and a string read as a boolean gives
        // false.
        assertFalse(api.getBoolFromJson(json, "s"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpAndPxConversionsTruncate() {
        // At hdpi the scale is 1.5: 3 dp is 4.5 px and 5 px is about 3.33 dp, which are cut to 4
        // and 3.
        assertEquals(4, Utils.dpToPx(3));
        assertEquals(3, Utils.pxToDp(5));
        // The app icon drawable is 72 px wide at this density.
        assertEquals(72, Utils.getDrawable(activity, Utils.getAppIconId()).getIntrinsicWidth());
    }
}
