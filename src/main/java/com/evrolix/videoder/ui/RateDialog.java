/*
 * Asks the user to rate the app and opens its market page when the rate button is pressed. When
 * checkTimes is false, onCreate dismisses at once if Prefs.hasSeenIntro holds or
 * Prefs.hasEnoughLaunches fails. Otherwise it zeroes a stored counter in the default preferences
 * before the dialog shows. If the don't-prompt checkbox is ticked, Prefs.markIntroSeen is called
 * both in dismiss and in onDestroy.
 */
package com.evrolix.videoder.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.evrolix.videoder.R;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.widget.RobotoCheckBox;

public final class RateDialog extends SherlockDialogFragment {

	public static RateDialog newInstance(boolean checkTimes,
			boolean hidePromptCheckbox) {
		RateDialog dialog = new RateDialog();
		// True skips every preference check in onCreate, so the dialog always shows.
		dialog.checkOnCreate = checkTimes;
		dialog.hideDntPrompt = hidePromptCheckbox;
		return dialog;
	}

	private boolean checkOnCreate;
	private boolean hideDntPrompt;
	private RobotoCheckBox dntCheckBox;
	private ImageButton rateButton;

	/** Opens the store page of the app */
	static void openStorePage(RateDialog rateDialog) {
		// Any failure, such as no app handling market: links, is caught and shown as the
		// R.string.mnf toast.
		try {
			Intent marketIntent = new Intent("android.intent.action.VIEW");
			// The URI is built from the package name that Prefs stores, not from the running
			// context.
			marketIntent.setData(Uri.parse("market://details?id="
					+ Prefs.getStoredPackage(rateDialog.getActivity()
							.getApplicationContext())));
			rateDialog.startActivity(marketIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(rateDialog.getActivity(),
					rateDialog.getResources().getString(R.string.mnf),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// dntCheckBox stays null until onCreateView runs, so a dialog dismissed early from
		// onCreate saves nothing here.
		if (dntCheckBox != null && dntCheckBox.isChecked())
			Prefs.markIntroSeen(getActivity().getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.BaseAppDialog);
		// The launch and intro checks run only when checkTimes was false.
		if (!checkOnCreate) {
			if (Prefs.hasSeenIntro(getActivity().getApplicationContext())) {
				dismiss();
			} else if (!Prefs.hasEnoughLaunches(getActivity()
					.getApplicationContext())) {
				dismiss();
			} else {
				// Reset the stored count
				Context applicationContext = getActivity()
						.getApplicationContext();
				try {
					// commit writes synchronously, and a failure is only logged while the dialog
					// still shows.
					PreferenceManager
							.getDefaultSharedPreferences(applicationContext)
							.edit()
							.putInt("com.evrolix.videoder.ds443dfsd", 0)
							.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_rate, container);
		dntCheckBox = (RobotoCheckBox) v
				.findViewById(R.id.rate_dnt_prompt);
		if (hideDntPrompt)
			dntCheckBox.setVisibility(View.GONE);
		rateButton = (ImageButton) v.findViewById(R.id.rate_rate);
		rateButton.setOnClickListener(new RateClickListener(this));
		return v;
	}

	@Override
	public void onDestroy() {
		// Repeats the dismiss check so a ticked box is saved even when the fragment is destroyed
		// without its dismiss method being called.
		if (dntCheckBox != null && dntCheckBox.isChecked())
			Prefs.markIntroSeen(getActivity().getApplicationContext());
		super.onDestroy();
	}
}
