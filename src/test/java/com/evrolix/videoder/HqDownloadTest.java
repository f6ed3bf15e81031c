/*
 * Robolectric tests of HQ formats, which pair a video-only file with an audio file and need an
 * ffmpeg binary to join them. A third test covers a video whose signature must be decoded. Each
 * test launches the app, opens a video, clicks a quality row and checks the result through
 * LinksTest's helpers. The ABI is set to x86 around every test.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.LinksTest.downloadComplete;
import static com.evrolix.videoder.LinksTest.qualityList;
import static com.evrolix.videoder.LinksTest.row;
import static com.evrolix.videoder.LinksTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evrolix.ffmpeg.FfmpegUtils;
import com.evrolix.youtube.YoutubeVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HqDownloadTest {
	private String abi;

	@Before
	public void setAbi() {
		abi = Build.CPU_ABI;
		// The original value is saved first so that restoreAbi can put it back after the test.
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
	}

	@After
	public void restoreAbi() {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
	}

	@Test
	public void hqPairIsJoinedIntoOneFileWithVideoAndAudio() throws Exception {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		// placed as the plug-in's install would
		assertTrue(FfmpegUtils.copyFile(new File("/usr/bin/ffmpeg"),
				new File(activity.getDir("bin", Context.MODE_PRIVATE), FfmpegUtils.getBinaryName())));
		// ffmpeg is now in the app's private bin folder under FfmpegUtils's name. The host also
		// needs ffprobe on its PATH for the check below.
		activity.openVideo(new YoutubeVideo("Vd000000070"));
		row(qualityList(activity), "VO - MP4 - 1080p + AO - M4A - Med-Q").performClick();
		downloadComplete(activity);
		File joined = saved(activity, "Rock___roll_guitar_solo_hd1080_hq.mp4");
		// ffprobe prints the codec type of each stream on its own line, so a joined file gives
		// video, then audio.
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
				"-of", "csv=p=0", joined.getPath()).start();
		assertEquals("video\naudio", new String(probe.getInputStream().readAllBytes(),
				StandardCharsets.UTF_8).trim());
		// The .video and .audio part files must be gone once the join has finished.
		assertFalse(saved(activity, "Rock___roll_guitar_solo_hd1080_hq.mp4.video").exists());
		assertFalse(saved(activity, "Rock___roll_guitar_solo_hd1080_hq.mp4.audio").exists());
	}

	@Test
	public void withoutFfmpegTheAppSaysSoAndStartsNothing() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		activity.openVideo(new YoutubeVideo("Vd000000070"));
		row(qualityList(activity), "VO - MP4 - 480p + AO - M4A - Med-Q").performClick();
		// No binary was placed in this test, so picking a pair shows the ffmpeg_missing alert,
		// formatted with the size text given, and starts no download service.
		assertEquals(activity.getString(R.string.ffmpeg_missing, "10.6 MB"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void scrambledSignatureStillGivesAFormatThatDownloads() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		activity.openVideo(new YoutubeVideo("Vd000000068"));
		row(qualityList(activity), "MP4 - 720p").performClick();
		downloadComplete(activity);
		// The 60000-byte floor shows that the download was neither empty nor cut short.
		assertTrue(saved(activity, "Secret_recipe_cooking_show_hd720.mp4").length() >= 60000);
	}
}
