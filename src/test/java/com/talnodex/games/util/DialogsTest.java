/*
 * Shows each DialogHelper dialog in a Robolectric AppActivity, presses its controls and checks
 * texts, visibilities, cancelability, started activities and what reaches the shared listener. The
 * listener appends the result and then each param, so one press can add several entries. Every
 * helper works on the most recently shown dialog, and press runs the main looper so that the
 * dismissal has happened before isShowing is read.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.animestudio.games.cocquiz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * The tests read the first field as the app name, the second as the promo action label, the
     * third as the link opened, the fifth as the download label and the sixth as the description.
     */
    private static final PromoItem PROMO = new PromoItem("Other quiz", "Play now", "market://details?id=com.example.other",
            "", "Get it", "More puzzles");

    private AppActivity activity;
    private final List<String> results = new ArrayList<>();
    private final ActionCompletionListener<String> listener = (result, params) -> {
        results.add(result);
        results.addAll(Arrays.asList(params));
    };

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private View view(int id) {
        return dialog().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Presses the control and tells whether it closed the dialog. */
    private boolean press(int id) {
        Dialog dialog = dialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return !dialog.isShowing();
    }

    private String opened() {
        // Takes the next started activity off Robolectric's queue, so consecutive calls see
        // successive starts; with none started it throws.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateShareDialogReportsEachControl() {
        int[] controls = {R.id.imgFacebook, R.id.imgTwitter, R.id.imgGoogle, R.id.ratebtn, R.id.nobtn};
        for (int control : controls) {
            DialogHelper.showRateShareDialog(activity, "Share it", listener);
            assertEquals("Share it", text(R.id.title_text));
            assertTrue(press(control));
        }
        // Five presses give five entries, so these controls report no params.
        assertEquals(Arrays.asList("fb", "twt", "google", "rate", "no"), results);
        // This is the first started activity, the store page for this app's own package, which
        // shows that the sharing buttons started none.
        assertEquals("market://details?id=" + activity.getPackageName(), opened());
    }

    @Test
    public void infoDialogSwapsSharingForTheRemoteAction() {
        DialogHelper.showInfoDialog(activity, "Info", listener);
        assertFalse(shadowOf(dialog()).isCancelable());
        assertEquals(View.VISIBLE, view(R.id.imgFacebook).getVisibility());
        assertTrue(press(R.id.ratebtn));
        // Without SHOW_TIME the rate button reports rate and closes the dialog but opens no page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With SHOW_TIME set, the three sharing icons are hidden and the rate button carries the
        // rate-us text.
        LIISettings.getInstance(activity).setBoolValue(LIIConstants.SHOW_TIME, true);
        DialogHelper.showInfoDialog(activity, "Info", listener);
        assertEquals(View.GONE, view(R.id.imgFacebook).getVisibility());
        assertEquals(View.GONE, view(R.id.imgTwitter).getVisibility());
        assertEquals(View.GONE, view(R.id.imgGoogle).getVisibility());
        assertEquals(activity.getString(R.string.rate_us_5_star), text(R.id.ratebtn));

        LIISettings.getInstance(activity).setStringValue(LIIConstants.ACTION_TEXT, "Watch now");
        DialogHelper.showInfoDialog(activity, "Info", listener);
        assertEquals("Watch now", text(R.id.ratebtn));
        assertTrue(press(R.id.nobtn));
        // The second dialog was never pressed, so only rate and no are reported.
        assertEquals(Arrays.asList("rate", "no"), results);
    }

    @Test
    public void exitCrossPromoDialogShowsThePromoAndExits() {
        DialogHelper.showExitCrossPromoDialog(activity, PROMO, listener);
        assertEquals("Other quiz", text(R.id.app_name));
        assertEquals("More puzzles", text(R.id.description));
        assertEquals("Get it", text(R.id.download));
        assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
        // Tapping the promo area opens the promo link and reports an empty result.
        assertTrue(press(R.id.promote_layout));
        assertEquals("market://details?id=com.example.other", opened());

        DialogHelper.showExitCrossPromoDialog(activity, PROMO, listener);
        assertTrue(press(R.id.btn_cancel));
        DialogHelper.showExitCrossPromoDialog(activity, PROMO, listener);
        assertTrue(press(R.id.btn_exit));
        DialogHelper.showExitCrossPromoDialog(activity, null, listener);
        assertTrue(press(R.id.btn_exit));
        // Promo tap, cancel and exit report an empty string, no and yes, with or without a promo.
        assertEquals(Arrays.asList("", "no", "yes", "yes"), results);
    }

    @Test
    public void exitDialogOffersRatingOnlyWithANetwork() {
        DialogHelper.showExitDialog(activity, listener);
        assertEquals(View.VISIBLE, view(R.id.rate_layout).getVisibility());
        assertTrue(press(R.id.rate_layout));
        DialogHelper.showExitDialog(activity, listener);
        assertTrue(press(R.id.btn_cancel));
        // Offline the rate row is hidden, and exit still reports yes.
        AppTestSupport.goOffline(activity);
        DialogHelper.showExitDialog(activity, listener);
        assertEquals(View.GONE, view(R.id.rate_layout).getVisibility());
        assertTrue(press(R.id.btn_exit));
        assertEquals(Arrays.asList("rate", "no", "yes"), results);
    }

    @Test
    public void messageDialogReportsOkOnce() {
        List<Boolean> oks = new ArrayList<>();
        DialogHelper.showMDialog(activity, "Well done", oks::add, 16);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(alert).isCancelable());
        // The message sits in the alert's custom view, a TextView, rather than in the standard
        // message area.
        TextView message = (TextView) shadowOf(alert).getView();
        assertEquals("Well done", message.getText().toString());
        // The single neutral button reports true to the callback and closes the alert.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true), oks);
        assertFalse(alert.isShowing());
    }

    private String toast() {
        // Validation errors appear as a custom toast with the text in titleview.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.titleview)).getText().toString();
    }

    @Test
    public void subscribeDialogChecksPhoneAndEmail() {
        DialogHelper.showSubscribeDialog(activity, null, listener);
        TextView phone = (TextView) view(R.id.mUserphone);
        TextView email = (TextView) view(R.id.mUseremail);

        phone.setText("0123456789");
        // This phone number is rejected: the dialog stays open and the phone error is toasted.
        assertFalse(press(R.id.submitnow_btn));
        assertEquals(activity.getString(R.string.notvalidphone_bntext), toast());
        phone.setText("");
        email.setText("player@example");
        // The incomplete email is rejected the same way, with the email error.
        assertFalse(press(R.id.submitnow_btn));
        assertEquals(activity.getString(R.string.notvalidemail_bntext), toast());
        assertTrue(results.isEmpty());

        email.setText("player@example.com");
        // A valid email with an empty phone closes the dialog and reports the email as the result
        // and the phone as its single param.
        assertTrue(press(R.id.submitnow_btn));
        assertEquals(Arrays.asList("player@example.com", ""), results);

        results.clear();
        DialogHelper.showSubscribeDialog(activity, null, listener);
        assertFalse(shadowOf(dialog()).isCancelable());
        assertEquals(View.GONE, view(R.id.promo_action_button).getVisibility());
        assertTrue(press(R.id.cancel));
        DialogHelper.showSubscribeDialog(activity, PROMO, listener);
        assertEquals("Play now", text(R.id.promo_action_button));
        assertTrue(press(R.id.promo_action_button));
        // Cancel reports null and the promo button an empty string, neither with params; the promo
        // button also opens the promo link.
        assertEquals(Arrays.asList(null, ""), results);
        assertEquals("market://details?id=com.example.other", opened());
    }

    @Test
    public void crossPromoDialogVariants() {
        DialogHelper.showCrossPromoDialog(activity, true, false, false, PROMO, listener);
        // With only the first flag set, the title and exit buttons are hidden and the promo's name
        // and image are shown.
        assertEquals(View.GONE, view(R.id.title_text).getVisibility());
        assertEquals(View.GONE, view(R.id.exitholder).getVisibility());
        assertEquals("Other quiz", text(R.id.crosspromo_text));
        // The image opens the promo link and reports an empty result.
        assertTrue(press(R.id.crosspromo_image));
        assertEquals("market://details?id=com.example.other", opened());

        DialogHelper.showCrossPromoDialog(activity, false, false, true, PROMO, listener);
        // The third flag turns the title into the low-coin warning, hides yes and no, and leaves
        // an OK button that reports rate.
        assertEquals(activity.getString(R.string.lowcoinwarn), text(R.id.title_text));
        assertEquals(View.GONE, view(R.id.nobtn).getVisibility());
        assertEquals(View.GONE, view(R.id.yesbtn).getVisibility());
        assertEquals(activity.getString(R.string.ok), text(R.id.ratebtn));
        assertTrue(press(R.id.ratebtn));

        DialogHelper.showCrossPromoDialog(activity, false, true, false, null, listener);
        // With the second flag and no promo, the promo image and button are hidden in favour of
        // the app image, and yes reports yes.
        assertEquals(View.GONE, view(R.id.crosspromo_image).getVisibility());
        assertEquals(View.GONE, view(R.id.promo_action_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.app_image).getVisibility());
        assertTrue(press(R.id.yesbtn));
        assertEquals(Arrays.asList("", "rate", "yes"), results);
    }

    @Test
    public void promoDialogShowsItsBareLayout() {
        DialogHelper.showPromoDialog(activity, true, "", "", listener);
        assertTrue(dialog().isShowing());
        assertFalse(shadowOf(dialog()).isCancelable());
        assertNotNull(view(R.id.app_image));
    }
}
