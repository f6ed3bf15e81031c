/*
 * Checks rules in Prefs and RemoteConfig without the network: the request slot allowance, API key
 * rotation and its rejection of text that is not a list, a config answer that has no signature,
 * and the thumbnail template a signed thumb_info entry stores.
 */
package com.evrolix.videoder.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.youtube.FormatOption;
import com.evrolix.youtube.PlaceholderReplacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void requestSlotsComeFourAtATimeAndKeysRotate() {
		// In each round four takes succeed and a fifth is refused, and the second round gets four
		// again right after that refusal, with no clock advanced in between.
		for (int round = 0; round < 2; round++) {
			for (int i = 0; i < 4; i++)
				assertTrue(Prefs.takeRequestSlot(context));
			assertFalse(Prefs.takeRequestSlot(context));
		}
		Prefs.saveApiKeys("['k1', 'k2']", context);
		// These two rotation values are written directly; with two keys saved and 1 and 6 stored,
		// the next seven calls give k1 and the eighth gives k2.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("videoder.kaap110", 1).putInt("videoder.kaasp110", 6).commit();
		// past the last key the rotation wraps to the first, which then serves seven calls
		for (int i = 0; i < 7; i++)
			assertEquals("k1", Prefs.nextApiKey(context));
		assertEquals("k2", Prefs.nextApiKey(context));
		// saveApiKeys reports with false when the text is not a list; the valid form above is a
		// single-quoted JSON-like array.
		assertFalse(Prefs.saveApiKeys("not a list", context));
	}

	@Test
	public void configWithoutSignatureStopsBeforeTheLaterKeysAndThumbInfoBuildsThumbnails() {
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).get();
		RemoteConfig config = new RemoteConfig(context, activity);
		// The answer has no signature, so applyConfig returns false; both preference reads that
		// follow must then be false.
		assertFalse(config.applyConfig("{'rate_enabled': false, 'hide_audio': true}"));
		assertFalse(Prefs.isRateDialogEnabled(context));
		assertFalse(Prefs.isAudioOnly(context));

		assertTrue(config.applyConfig("{'signature': '48,-2,0,-1,4,35', 'thumb_info': {'initial_link': "
				+ "'http://img.example/ID/Q.png', 'id_ind': 'ID', 'q_ind': 'Q', 'd_q': 'd', 'mq_q': 'mq', "
				+ "'hq_q': 'hq', 'f_1': '1', 'f_2': '2', 'f_3': '3'}}"));
		assertEquals("http://img.example/abc/mq.png", PlaceholderReplacer.replacePlaceholders("abc",
				FormatOption.MEDIUM, Prefs.getThumbnailInfo(context)));
		assertEquals("http://img.example/abc/3.png", PlaceholderReplacer.replacePlaceholders("abc",
				FormatOption.FRAME3, Prefs.getThumbnailInfo(context)));
	}
}
