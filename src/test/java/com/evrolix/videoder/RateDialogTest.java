/*
 * Checks when the main screen shows the fragment tagged RATE_DIALOG, by writing a launch count
 * under LAUNCHES into default preferences before each launch. A count of 0 gives no dialog, while
 * 4 shows it and resets the stored count to 0. Its rate button opens the store page of this
 * package, and dismissing it with the don't-prompt box ticked keeps it away at the next count of
 * 4.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
	private static final String LAUNCHES = "com.evrolix.videoder.ds443dfsd";

	private static DialogFragment launchWithCount(SharedPreferences prefs, int launches) {
		// commit writes synchronously, so the activity launched on the next line reads this count.
		prefs.edit().putInt(LAUNCHES, launches).commit();
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		idle(0);
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG");
	}

	@Test
	public void rateDialogComesAfterEnoughLaunchesUntilMarkedSeen() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertNull(launchWithCount(prefs, 0));

		DialogFragment rate = launchWithCount(prefs, 4);
		assertTrue(rate.getDialog().isShowing());
		assertEquals(0, prefs.getInt(LAUNCHES, -1));
		rate.getView().findViewById(R.id.rate_rate).performClick();
		assertEquals("market://details?id=com.evrolix.videoder",
				shadowOf(rate.getActivity()).getNextStartedActivity().getDataString());

		rate = launchWithCount(prefs, 4);
		((CheckBox) rate.getView().findViewById(R.id.rate_dnt_prompt)).setChecked(true);
		rate.dismiss();
		idle(0);
		// The count is 4 again, the value that showed the dialog twice above, so only the ticked
		// box can account for the null.
		assertNull(launchWithCount(prefs, 4));
	}
}
