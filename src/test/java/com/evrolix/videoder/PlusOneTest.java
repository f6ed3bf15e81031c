/*
 * Drives the main screen's plus item under Robolectric: the click has to start PlusOne, and
 * PlusOne, built from the intent that click recorded, has to be finishing once idle(1000) has
 * returned, with no further input from the test.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlusOneTest {
	@Test
	public void plusOneItemPlaysTheAnimationAndCloses() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		activity.getWindow().getDecorView().findViewById(R.id.item_plus).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlusOne.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records started activities and does not run them, so the recorded
		// intent is handed to a new controller here, and visible() attaches its window.
		PlusOne plusOne = Robolectric.buildActivity(PlusOne.class, intent).setup().visible().get();
		idle(1000);
		assertTrue(plusOne.isFinishing());
	}
}
