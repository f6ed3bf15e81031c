/*
 * Feeds config answers straight into a ResponseListener over a new RemoteConfig, as if the config
 * server had replied, and checks how the main screen reacts. An update answer stores its link and
 * asks once per version, a promotion asks once per id and opens its package's store page, and a
 * banned version gets the banned alert. Each step runs idle(0) so posted dialog work is done
 * before the lookup.
 */
package com.evrolix.videoder.prefs;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evrolix.update.UpdateDownloadService;
import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	/**
	 * Every answer begins with this signature entry and then appends its own keys and the closing
	 * brace; RulesTest shows that an answer without it returns false.
	 */
	private static final String SIGNED = "{'signature': '48,-2,0,-1,4,35', ";

	/** A config answer as the config server's response reaches RemoteConfig. */
	private static void answer(MainDeskActivity activity, String json) {
		// A new listener and RemoteConfig are made per answer, so the once-per-version and
		// once-per-id memory checked below has to live outside these objects.
		new ResponseListener(new RemoteConfig(activity, activity)).onResponse(json);
		idle(0);
	}

	private static DialogFragment dialog(MainDeskActivity activity, String tag) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void configAnswerIsAppliedAndReported() {
		ActivityController<MainDeskActivity> app = start(new Intent(Intent.ACTION_MAIN));
		MainDeskActivity activity = app.get();
		// update: the prompt once per version, kept through a rotation; its download starts the
		// update service
		answer(activity, SIGNED + "'stable_int': 5, 'stable_name': '2.0', 'update_link': 'http://downloads.example/v2.apk'}");
		assertEquals("http://downloads.example/v2.apk", Prefs.getDownloadUrl(activity));
		Configuration rotated = new Configuration(activity.getResources().getConfiguration());
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange recreates the activity, so activity is reassigned and every later
		// lookup goes to the new instance, which must still hold UPDATE_QUESTION.
		activity = app.configurationChange(rotated).get();
		idle(0);
		assertEquals(activity.getString(R.string.update_question, "2.0"), ((TextView) dialog(activity,
				"UPDATE_QUESTION").getView().findViewById(R.id.ques_ques)).getText().toString());
		dialog(activity, "UPDATE_QUESTION").getView().findViewById(R.id.ques_left).performClick();
		idle(0);
		assertEquals(UpdateDownloadService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// The same version 5 arriving again must raise no new question, even though the earlier
		// one was answered.
		answer(activity, SIGNED + "'stable_int': 5, 'stable_name': '2.0'}");
		assertNull(dialog(activity, "UPDATE_QUESTION"));

		// promo: once per id; its accept opens the store page of its package
		String promo = SIGNED + "'app_promotion_info_new': {'id': 7, 'package': 'com.example.other', "
				+ "'ques': 'Try our other app', 'left': 'Open', 'right': 'Later'}}";
		answer(activity, promo);
		dialog(activity, "PROMO_DIALOG").getView().findViewById(R.id.ques_left).performClick();
		idle(0);
		assertEquals("market://details?id=com.example.other",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The same promotion id 7 a second time must give no PROMO_DIALOG.
		answer(activity, promo);
		assertNull(dialog(activity, "PROMO_DIALOG"));

		// banned
		answer(activity, SIGNED + "'banned_versions': '1'}");
		// The banned message is read from the latest AlertDialog rather than from a tagged
		// fragment.
		assertEquals(activity.getString(R.string.banned),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
