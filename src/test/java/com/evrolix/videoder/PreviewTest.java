/*
 * Follows a quality list row's preview button to PreviewActivity and checks it against
 * Robolectric's scripted MediaPlayer: how its loading view tracks preparation and buffering, and
 * that a stream whose source throws ends in the er toast and a finishing activity. previewOf
 * launches a main screen, opens one fixed video, clicks the preview button in the row with the
 * given label and returns the intent that click recorded. Each test registers media behaviour
 * under that intent's EXTRA_URL before building the activity, because ShadowMediaPlayer looks the
 * behaviour up when the data source is set.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.LinksTest.qualityList;
import static com.evrolix.videoder.LinksTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrolix.youtube.YoutubeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
	/** The preview a quality list row's button asks for. */
	private static Intent previewOf(String label) {
		// Each call launches a fresh main screen and opens the same video, so both tests find
		// their row label in the same quality list.
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		activity.openVideo(new YoutubeVideo("Vd000000064"));
		row(qualityList(activity), label).findViewById(R.id.quality_preview).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void streamPlaysWithABufferingBar() {
		Intent preview = previewOf("MP4 - 720p");
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 100);
		// Worked timeline: preparation takes 100 ms, so after 500 ms the loader is gone; after
		// 1200 ms playback has reached offset 1000, where a 500 ms underrun starts, so the loader
		// shows; by 2200 ms the underrun is over and the loader is hidden again.
		media.scheduleBufferUnderrunAtOffset(1000, 500);
		// The key has to be the same DataSource the activity will set from EXTRA_URL, or the
		// player would fall back to having no media info for it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview.getStringExtra(PreviewActivity.EXTRA_URL)), media);
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
		View loader = activity.findViewById(R.id.preview_loading);
		assertEquals(View.VISIBLE, loader.getVisibility());
		idle(500);
		assertEquals(View.GONE, loader.getVisibility());
		idle(700);
		assertEquals(View.VISIBLE, loader.getVisibility());
		idle(1000);
		assertEquals(View.GONE, loader.getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void streamThatCannotLoadShowsTheErrorAndCloses() {
		Intent preview = previewOf("WebM - 360p");
		// addException makes setDataSource throw this IOException for that URL, so the activity
		// meets the failure as soon as it sets its source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(preview.getStringExtra(PreviewActivity.EXTRA_URL)),
				new IOException("unreachable"));
		PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
		idle(0);
		assertEquals(activity.getString(R.string.er), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
