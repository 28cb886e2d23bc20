/*
 * Builds and shows the game's modal dialogs: share-or-rate prompts, exit confirmations with an
 * optional promotion card, a plain message box, a subscription form and a layout-only dialog. Each
 * method creates a new dialog, inflates or builds its content, wires click handlers, and only then
 * calls setContentView and show, so no state is kept between calls. Results go back through a
 * listener as a short string code such as "fb", "twt", "google", "rate", "no", "yes", "" for a
 * promotion tap, or the entered email. Several methods log an Answers event when shown and again
 * on each button click.
 */
package com.talnodex.games.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.animestudio.games.cocquiz.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so callers never need an instance and one dialog cannot
 * affect another.
 */
public class DialogHelper {

	/**
	 * Rate/share prompt that can be backed out of. Each of the five buttons logs its choice under
	 * the same event name, dismisses, and reports one code: "fb", "twt", "google", "rate" or "no".
	 */
	public static void showRateShareDialog(final Context mContext, String pushtext, final ActionCompletionListener<String> mActionCompletionListener) {
		
		// The attribute-free event counts how often the dialog is shown; clicks reuse the event
		// name with an attribute, so shows and choices can be compared.
		Answers.getInstance().logCustom(new CustomEvent("RateShareDialog"));
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Because the dialog is cancelable, the back key can close it without reaching the
		// listener, so a caller may get no code at all.
		dialog.setCancelable(true);
		// custom dialog
		
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.inapppush_dialog, null);
		
		// The caller's text becomes the dialog heading, replacing the layout's own title.
		final TextView title_text = (TextView) layout.findViewById(R.id.title_text);
		title_text.setText(pushtext);
		
		final ImageView imgFacebook = (ImageView) layout.findViewById(R.id.imgFacebook);
		imgFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("RateShareDialog")
			    .putCustomAttribute("Share", "FACEBOOK"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("fb");
				}
			}
		});
		
		final ImageView imgTwitter = (ImageView) layout.findViewById(R.id.imgTwitter);
		imgTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("RateShareDialog")
			    .putCustomAttribute("Share", "TWITTER"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("twt");
				}
			}
		});
		
		final ImageView imgGoogle = (ImageView) layout.findViewById(R.id.imgGoogle);
		imgGoogle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("RateShareDialog")
			    .putCustomAttribute("Share", "GOOGLE"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("google");
				}
			}
		});
		
		final Button ratebtn = (Button) layout.findViewById(R.id.ratebtn);
		ratebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("RateShareDialog")
			    .putCustomAttribute("RATE", 1));
				// Opens the rating screen here before dismissing, so the "rate" code only informs
				// the caller; showInfoDialog's rate button does not do this.
				Utils.onRateTheApp(mContext);
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("rate");
				}
			}
		});
		
		// if decline button is clicked, close the custom dialog
		final Button nobtn = (Button) layout.findViewById(R.id.nobtn);
		nobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("RateShareDialog")
			    .putCustomAttribute("NO", 1));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("no");
				}
			}
		});
		// Content is set only after every listener is attached, and show is the last step.
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Uses the same layout and result codes as showRateShareDialog, but it is not cancelable and
	 * its rate button does not open a rating screen, so the caller must act on "rate". When either
	 * settings flag is on, the share icons are hidden and the rate button is relabelled.
	 */
	public static void showInfoDialog(final Context mContext, String pushtext, final ActionCompletionListener<String> mActionCompletionListener) {
		Answers.getInstance().logCustom(new CustomEvent("InfoDialog"));
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancel disabled, the back key cannot close the dialog, so it ends only through one
		// of the buttons, and each button reports a code.
		dialog.setCancelable(false);
		// custom dialog
		
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.inapppush_dialog, null);
		
		final TextView title_text = (TextView) layout.findViewById(R.id.title_text);
		title_text.setText(pushtext);
		
		final ImageView imgFacebook = (ImageView) layout.findViewById(R.id.imgFacebook);
		imgFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("InfoDialog")
			    .putCustomAttribute("Share", "FACEBOOK"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("fb");
				}
			}
		});
		
		final ImageView imgTwitter = (ImageView) layout.findViewById(R.id.imgTwitter);
		imgTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("InfoDialog")
			    .putCustomAttribute("Share", "TWITTER"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("twt");
				}
			}
		});
		
		final ImageView imgGoogle = (ImageView) layout.findViewById(R.id.imgGoogle);
		imgGoogle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("InfoDialog")
			    .putCustomAttribute("Share", "GOOGLE"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("google");
				}
			}
		});
		
		final Button ratebtn = (Button) layout.findViewById(R.id.ratebtn);
		ratebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged as Action=Rate rather than the RATE counter that showRateShareDialog
				// uses, so the two dialogs' events do not mix.
				Answers.getInstance().logCustom(new CustomEvent("InfoDialog")
			    .putCustomAttribute("Action", "Rate"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("rate");
				}
			}
		});
		
		// if decline button is clicked, close the custom dialog
		final Button nobtn = (Button) layout.findViewById(R.id.nobtn);
		nobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("InfoDialog")
			    .putCustomAttribute("Action", "No"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("no");
				}
			}
		});
		
		// If either SHOW_TIME or CROSS_TIME is true, the dialog switches to a single-action form.
		// GONE, unlike INVISIBLE, frees the icons' space for the remaining buttons.
		if(LIISettings.getInstance(mContext).getBoolValue("SHOW_TIME")||LIISettings.getInstance(mContext).getBoolValue("CROSS_TIME"))
		{
			imgFacebook.setVisibility(View.GONE);
			imgTwitter.setVisibility(View.GONE);
			imgGoogle.setVisibility(View.GONE);
			// Uses the stored ACTION_TEXT when present, otherwise the packaged five-star rating
			// string.
			ratebtn.setText(LIISettings.getInstance(mContext).getStringValue("ACTION_TEXT", mContext.getResources().getString(R.string.rate_us_5_star)));
		}
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Exit confirmation with a promotion card. The card's texts and icon come from the promo item.
	 * Tapping any part of the card logs the item value, dismisses, reports "", and opens the item
	 * value as a URI. Cancel reports "no" and exit reports "yes".
	 */
	public static void showExitCrossPromoDialog(final Context mContext, final PromoItem mPromoItem, final ActionCompletionListener<String> mActionCompletionListener) {
		Answers.getInstance().logCustom(new CustomEvent("CrossPromoDialog"));
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// custom dialog
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.exit_white, null);

		final ImageView app_icon = (ImageView) layout.findViewById(R.id.app_icon);
		final TextView app_name = (TextView) layout.findViewById(R.id.app_name);
		final TextView download = (TextView) layout.findViewById(R.id.download);
		final TextView description = (TextView) layout.findViewById(R.id.description);
		final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
		final TextView btnExit = (TextView) layout.findViewById(R.id.btn_exit);
		final TextView btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
		final LinearLayout promote_layout = (LinearLayout) layout.findViewById(R.id.promote_layout);
		final TextView btn_promote = (TextView) layout.findViewById(R.id.btn_promote);
		
		// A null or partly filled mPromoItem throws here and is swallowed. Whatever was set before
		// the throw stays, and the dialog still shows with the layout's default text. btn_cancel and
		// btnExit are wired after this block, so cancelling and exiting always work.
		try{
			// An empty string leaves the layout's default text in place, so only non-empty promo
			// fields override it.
			if(mPromoItem.getTitledialog().length()>0)
				app_name.setText(mPromoItem.getTitledialog());
			if(mPromoItem.getDesc_text().length()>0)
				description.setText(mPromoItem.getDesc_text());
			if(mPromoItem.getDownload_text().length()>0)
				download.setText(mPromoItem.getDownload_text());
			// The spinner is shown before the load starts, so it is already visible while the
			// first callback is pending.
			if(mPromoItem.getImglink() != null && mPromoItem.getImglink().length()>0)
			{
				progressBar.setVisibility(View.VISIBLE);
				// Caches in memory and on disk, applies EXIF orientation, and decodes to RGB_565
				// at 2 bytes per pixel instead of 4, so a 512x512 icon takes about 512 KB instead
				// of 1 MB. Corners are rounded with a radius of 20.
				ImageLoader.getInstance().displayImage(mPromoItem.getImglink(), app_icon, new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20))
				.build(), 
				 new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The spinner is hidden again in each of the three end callbacks (failed,
						// complete, cancelled), so it never keeps spinning over a finished load.
						progressBar.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if(progressBar!=null)
						progressBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if(progressBar!=null)
						progressBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						if(progressBar!=null)
						progressBar.setVisibility(View.GONE);
					}
				});
			}
			// A value containing "http" anywhere, such as one starting with https, relabels the
			// button. Other values keep the layout's label.
			if(mPromoItem.getItemvalue().contains("http")) {
				btn_promote.setText("BUY NOW!!!");
			}
			// One listener object is shared by all five card views, so a tap anywhere on the card
			// has the same effect.
			View.OnClickListener mClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Answers.getInstance().logCustom(new CustomEvent("CrossPromoDialog")
					.putCustomAttribute("package_name", mPromoItem.getItemvalue()));
					dialog.dismiss();
					if (mActionCompletionListener != null) {
						// The listener hears "" before the viewer starts, which keeps a promotion
						// tap apart from the "no" and "yes" exit codes.
						mActionCompletionListener.requestComplete("");
					}
					// The item value is parsed as a URI and sent as a VIEW intent. NEW_TASK lets a
					// non-Activity context start it, and CLEAR_TASK empties the target's task
					// before it launches.
					Uri uri = Uri.parse(mPromoItem.getItemvalue());
					Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mContext.startActivity(resultIntent);
				}
			};
			
			// All five views are click targets so the whole card acts as one button.
			app_icon.setOnClickListener(mClickListener);
			app_name.setOnClickListener(mClickListener);
			download.setOnClickListener(mClickListener);
			description.setOnClickListener(mClickListener);
			promote_layout.setOnClickListener(mClickListener);
		}
		catch(Exception e)
		{
			
		}
		// Cancel keeps the user in the app: it logs EXIT=no and reports "no".
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("CrossPromoDialog")
			    .putCustomAttribute("EXIT", "no"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("no");
				}
			}
		});
		// This handler only dismisses and reports "yes"; any exit depends on how the caller
		// handles that code.
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("CrossPromoDialog")
			    .putCustomAttribute("EXIT", "yes"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("yes");
				}
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Exit confirmation with an optional rate row. It reports "rate", "no" or "yes". Only the show
	 * and the rate click are logged, while cancel and exit send no analytics.
	 */
	public static void showExitDialog(final Context mContext, final ActionCompletionListener<String> mActionCompletionListener) {
		
		Answers.getInstance().logCustom(new CustomEvent("ExitDialog"));
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// custom dialog
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.appcustom_dialog, null);
		
		final LinearLayout rate_layout = (LinearLayout) layout.findViewById(R.id.rate_layout);
		// The rate row is shown only when Utils.isNetworkPresent returns true. Its listener is
		// attached either way, but a GONE view cannot be tapped, so offline users can only pick no
		// or yes.
		if (Utils.isNetworkPresent(mContext)) {
			rate_layout.setVisibility(View.VISIBLE);
		} else {
			rate_layout.setVisibility(View.GONE);
		}
		rate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Answers.getInstance().logCustom(new CustomEvent("ExitDialog")
			    .putCustomAttribute("Event", "rate"));
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("rate");
				}
			}
		});
		// if decline button is clicked, close the custom dialog
		final TextView nobtn = (TextView) layout.findViewById(R.id.btn_cancel);
		nobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("no");
				}
			}
		});
		
		final TextView yesbtn = (TextView) layout.findViewById(R.id.btn_exit);
		yesbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("yes");
				}
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Message box built from an AlertDialog whose content is a single centered TextView. It is not
	 * cancelable, so the OK-labelled neutral button is the only way out, and it always reports
	 * true. The listener never gets false from this method.
	 */
	public static void showMDialog(Context mContext, String message, final RequestCompletionListener<Boolean> mRequestCompletionListener, final int fontsize) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		final TextView myMsg = new TextView(mContext);
		myMsg.setText(message);
		// setPadding takes raw pixels, so the 10-pixel margin looks smaller on denser screens,
		// unlike the text size below.
		myMsg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		myMsg.setPadding(10, 10, 10, 10);
		// fontsize is read in sp, so 18 gives 18sp scaled by the user's font-size setting.
		myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
		myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
		alertDialogBuilder.setView(myMsg);
		alertDialogBuilder
				.setCancelable(false)
				.setNeutralButton(Utils.getOkText(mContext), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							if (mRequestCompletionListener != null) {
								mRequestCompletionListener.requestComplete(true);
							}
						}
					});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Subscription form that cannot be cancelled, with an optional promotion section above it. The
	 * promo block runs only for a non-null item, and outside any try, so a null title, action text
	 * or item value throws before the dialog is shown. Submit reports the email and phone; cancel
	 * reports null.
	 */
	@SuppressLint("NewApi")
	public static void showSubscribeDialog(final Context mContext,final PromoItem mPromoItem, final ActionCompletionListener<String> mActionCompletionListener) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		// custom dialog
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.subscribe_dialog, null);
		
		final TextView crosspromo_text = (TextView) layout.findViewById(R.id.crosspromo_text);
		final ImageView crosspromo_image = (ImageView) layout.findViewById(R.id.crosspromo_image);
		final Button promo_action_button = (Button) layout.findViewById(R.id.promo_action_button);
		
		if(mPromoItem!=null)
		{
			// Promotion views are made visible only when online. Offline they keep the layout's
			// visibility, though their text and listeners are still set below.
			if (Utils.isNetworkPresent(mContext))
			{
				crosspromo_text.setVisibility(View.VISIBLE);
				crosspromo_image.setVisibility(View.VISIBLE);
				promo_action_button.setVisibility(View.VISIBLE);
			}
			// The order makes custom action text win: with an http item value and the action text
			// "Get it", the button first reads "Buy Now!!!" and then "Get it". An empty action
			// text leaves "Buy Now!!!".
			if(mPromoItem.getItemvalue().contains("http")) {
				promo_action_button.setText("Buy Now!!!");
			}
			if(mPromoItem.getTitledialog().length()>0)
				crosspromo_text.setText(mPromoItem.getTitledialog());
			if(mPromoItem.getActiondialog().length()>0)
				promo_action_button.setText(mPromoItem.getActiondialog());
			// The loader listener does nothing here, so no progress indicator is shown during the
			// load.
			if(mPromoItem.getImglink() != null && mPromoItem.getImglink().length()>0)
				ImageLoader.getInstance().displayImage(mPromoItem.getImglink(), crosspromo_image, new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20))
				.build(), 
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

			// The image and the action button do the same thing: dismiss, report "", and open the
			// item value in a new cleared task.
			crosspromo_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(mActionCompletionListener!=null)
					mActionCompletionListener.requestComplete("");
					Uri uri = Uri.parse(mPromoItem.getItemvalue());
					Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mContext.startActivity(resultIntent);
				}
			});
			promo_action_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(mActionCompletionListener!=null)
						mActionCompletionListener.requestComplete("");
					Uri uri = Uri.parse(mPromoItem.getItemvalue());
					Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mContext.startActivity(resultIntent);
				}
			});
		}
		
		final EditText mUserphone = (EditText) layout.findViewById(R.id.mUserphone);
		final AutoCompleteTextView mUseremail = (AutoCompleteTextView) layout.findViewById(R.id.mUseremail);
		
		// Names of the device accounts the app can see fill the email suggestions. If none are
		// visible, the list is empty and the field works as plain text entry.
		Account[] accounts = AccountManager.get(mContext).getAccounts();
		List<String> emails = new ArrayList<String>();
		for (Account account : accounts) {
			emails.add(account.name);
		}
		ArrayAdapter<String> adp = new ArrayAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, emails);
		// Threshold 1 starts suggesting after the first typed character.
		mUseremail.setThreshold(1);
		mUseremail.setAdapter(adp);

		final Button submitButton = (Button) layout.findViewById(R.id.submitnow_btn);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty phone skips the phone check. A non-empty phone is rejected if Utils
				// rejects it or if it has 10 characters or fewer, so a 10-character number shows
				// the phone toast and an 11-character valid one passes. The email must then be
				// non-empty and valid.
				if(mUserphone.getText().toString().length()>0 && (!Utils.isPhoneNumberValid(mUserphone.getText().toString())||mUserphone.getText().toString().length()<=10))
					Utils.showToastMessage(mContext, mContext.getString(R.string.notvalidphone_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
				else
					if(mUseremail.getText().toString().length()>0 && Utils.isEmailValid(mUseremail.getText().toString()))
					{
						// Unlike the other dialogs, this one notifies before dismissing, and it
						// passes both fields; the phone may be an empty string. Any failed check
						// only shows a toast and leaves the form open.
						if(mActionCompletionListener!=null)
							mActionCompletionListener.requestComplete(mUseremail.getText().toString(), mUserphone.getText().toString());
						dialog.dismiss();
					}
					else
						Utils.showToastMessage(mContext, mContext.getString(R.string.notvalidemail_bntext), Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
			}
		});
		
		final Button cancelButton = (Button) layout.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel reports null, which keeps it apart from the "" that a promotion tap
				// reports.
				if(mActionCompletionListener!=null)
					mActionCompletionListener.requestComplete(null);
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Cross-promotion dialog whose mode comes from three flags checked in a fixed order. The
	 * promotion section is filled inside a try, and any exception there hides it and reveals the
	 * app image. The no, rate and yes buttons report "no", "rate" and "yes".
	 */
	@SuppressLint("NewApi")
	public static void showCrossPromoDialog(final Context mContext, boolean onlycrosspromo, boolean exitdialog, boolean lowcoinwarning,final PromoItem mPromoItem, final ActionCompletionListener<String> mActionCompletionListener) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// custom dialog
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.appcustom_dialog, null);
		
		final TextView crosspromo_text = (TextView) layout.findViewById(R.id.crosspromo_text);
		final ImageView crosspromo_image = (ImageView) layout.findViewById(R.id.crosspromo_image);
		final ImageView app_image = (ImageView) layout.findViewById(R.id.app_image);
		final Button promo_action_button = (Button) layout.findViewById(R.id.promo_action_button);
		final Button nobtn = (Button) layout.findViewById(R.id.nobtn);
		final Button ratebtn = (Button) layout.findViewById(R.id.ratebtn);
		final Button yesbtn = (Button) layout.findViewById(R.id.yesbtn);
		final TextView title_text = (TextView) layout.findViewById(R.id.title_text);
		final LinearLayout exitholder = (LinearLayout) layout.findViewById(R.id.exitholder);
		
		// onlycrosspromo wins over lowcoinwarning, which wins over exitdialog. With onlycrosspromo
		// and lowcoinwarning both true, only the first branch runs. With all three false, the
		// layout's defaults stand.
		if(onlycrosspromo)
		{
			title_text.setVisibility(View.GONE);
			exitholder.setVisibility(View.GONE);
		}
		else if(lowcoinwarning)
		{
			// Low-coin mode leaves only the rate button, relabelled OK. It still reports "rate"
			// when tapped, so the caller must read that code as an acknowledgement here.
			title_text.setText(Utils.getLowCoinWarnText(mContext));
			nobtn.setVisibility(View.GONE);
			yesbtn.setVisibility(View.GONE);
			ratebtn.setText(Utils.getOkText(mContext));
		}
		else if(exitdialog)
		{
			title_text.setVisibility(View.VISIBLE);
			exitholder.setVisibility(View.VISIBLE);
		}
		
		// Promotion views become visible only when online. Offline they keep the layout's
		// visibility, even when the item is valid.
		if (Utils.isNetworkPresent(mContext)) {
			crosspromo_text.setVisibility(View.VISIBLE);
			crosspromo_image.setVisibility(View.VISIBLE);
			promo_action_button.setVisibility(View.VISIBLE);
		}

		// A null mPromoItem or a null string inside it throws a NullPointerException, which jumps
		// to the catch below. Listeners set before the throw stay attached.
		try{
			if(mPromoItem.getTitledialog().length()>0)
				crosspromo_text.setText(mPromoItem.getTitledialog());
			if(mPromoItem.getActiondialog().length()>0)
				promo_action_button.setText(mPromoItem.getActiondialog());
			if(mPromoItem.getImglink() != null && mPromoItem.getImglink().length()>0)
				ImageLoader.getInstance().displayImage(mPromoItem.getImglink(), crosspromo_image, new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20))
				.build(), 
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

			crosspromo_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(mActionCompletionListener!=null)
					mActionCompletionListener.requestComplete("");
					Uri uri = Uri.parse(mPromoItem.getItemvalue());
					Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mContext.startActivity(resultIntent);
				}
			});
			
			// This check runs after the action text is applied, so here "Buy Now!!!" overrides
			// custom action text for http values, the reverse of showSubscribeDialog.
			if(mPromoItem.getItemvalue().contains("http")) {
				promo_action_button.setText("Buy Now!!!");
			}
			promo_action_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(mActionCompletionListener!=null)
						mActionCompletionListener.requestComplete("");
					Uri uri = Uri.parse(mPromoItem.getItemvalue());
					Intent resultIntent = new Intent(Intent.ACTION_VIEW, uri);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mContext.startActivity(resultIntent);
				}
			});
		}
		catch(Exception e)
		{
			// Fallback when the promo data fails: the promotion views are hidden and the app's own
			// image is shown in their place.
			crosspromo_text.setVisibility(View.GONE);
			crosspromo_image.setVisibility(View.GONE);
			app_image.setVisibility(View.VISIBLE);
			promo_action_button.setVisibility(View.GONE);
		}


		// if decline button is clicked, close the custom dialog
		nobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("no");
				}
			}
		});
		
		// In low-coin mode this is the OK button, yet it still reports "rate".
		ratebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("rate");
				}
			}
		});
		
		// Reports "yes"; this handler does nothing beyond dismissing and notifying.
		yesbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (mActionCompletionListener != null) {
					mActionCompletionListener.requestComplete("yes");
				}
			}
		});
		
		
		// Content is set after all branches and listeners, so visibility and text changes are in
		// place before the dialog first draws.
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Shows the shared appcustom_dialog layout as a non-cancelable dialog without setting any
	 * text, image or click handler, so its contents are exactly what the layout XML defines.
	 */
	@SuppressLint("NewApi")
	public static void showPromoDialog(final Context mContext,boolean isExitDialog,String img_uri,String action_uri, final ActionCompletionListener<String> mActionCompletionListener) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		// custom dialog
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.appcustom_dialog, null);

		dialog.setContentView(layout);
		dialog.show();
	}
	
}
