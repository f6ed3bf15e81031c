/*
 * Robolectric tests that go from a link, a video id or a search to the quality list and on through
 * a download, plus helpers that HqDownloadTest also uses. qualityList waits for the dialog, and
 * row finds a row by its label. runStartedService runs the download service the app asked for, and
 * downloadComplete waits until the downloads page shows that job complete. saved and download read
 * the results back.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrolix.videoder.downloader.YTFDService;
import com.evrolix.videoder.model.ProgressUpdate;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.videoder.ui.QualityListFragment;
import com.evrolix.youtube.YoutubeVideo;
import com.evrolix.youtube.download.YTFileDownloadable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	static QualityListFragment qualityList(MainDeskActivity activity) {
		// The fragment exists before its view, and both must be there before any rows can be read.
		waitFor("the quality list", () -> activity.qualityListFragment != null
				&& activity.qualityListFragment.getView() != null);
		// One more idle pass lets the list lay out its rows.
		idle(0);
		return activity.qualityListFragment;
	}

	/** The quality list's row with this label, scrolled into view. */
	static View row(QualityListFragment list, String label) {
		ListView rows = (ListView) list.getView().findViewById(R.id.quality_list);
		for (int i = 0; i < rows.getCount(); i++) {
			// A ListView has children only for visible rows, so each row is scrolled into view and
			// laid out before it is read. A row's child index is its position minus the first
			// visible position: position 5 with position 3 first visible is child 2.
			rows.setSelection(i);
			idle(0);
			View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
			if (((TextView) row.findViewById(R.id.quality_label)).getText().toString().equals(label))
				return row;
		}
		// Every row was checked, so the label is not in the list.
		throw new AssertionError("no row " + label);
	}

	/** Runs the download service the app asked for, as the device would, and gives its job. */
	static ProgressUpdate runStartedService(MainDeskActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(YTFDService.class.getName(), intent.getComponent().getClassName());
		// create, then startCommand, runs the service as the system would, with flags 0 and start
		// id 1.
		Robolectric.buildService(YTFDService.class, intent).create().startCommand(0, 1);
		// The job is read back from the same intent extra that the app put it in.
		return intent.getParcelableExtra("videoder.ytds.extrajob");
	}

	/** Runs the started download service until the downloads page's first row shows its job complete. */
	static void downloadComplete(MainDeskActivity activity) {
		File target = runStartedService(activity).getTargetFile();
		// Index 1 of job_states is taken as the complete state, the label that
		// DownloadListFragment picks by JobStatus ordinal.
		String complete = activity.getResources().getStringArray(R.array.job_states)[1];
		ListView rows = (ListView) activity.getPage(1).getView().findViewById(R.id.download_list);
		// New jobs go to the top, so the first row is checked both for the complete state and for
		// this job's target file. Without the file check, an earlier completed job in that row
		// would pass.
		waitFor("the complete job", () -> download(activity, R.id.download_state).equals(complete)
				&& ((ProgressUpdate) rows.getChildAt(0).getTag()).getTargetFile().equals(target));
	}

	static File saved(Context context, String name) {
		return new File(Prefs.getStorageDirectory(context).toString(), name);
	}

	/** The text of the downloads page's first row's view. */
	static String download(MainDeskActivity activity, int id) {
		ListView rows = (ListView) activity.getPage(1).getView().findViewById(R.id.download_list);
		// An empty list yields "", so callers can compare the text without a null check.
		return rows.getChildCount() == 0 ? "" : ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
	}

	@Test
	public void sharedLinkOpensTheQualityList() {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "Look: http://www.youtube.com/watch?v=Vd000000064&feature=share");
		QualityListFragment list = qualityList(launch(share));
		// three single files, the two HQ pairs (Robolectric's ABI is armeabi-v7a) and the audio file
		assertEquals(6, ((ListView) list.getView().findViewById(R.id.quality_list)).getCount());
		// Each lookup also asserts the row exists, since row throws when it does not.
		row(list, "VO - MP4 - 1080p + AO - M4A - Med-Q");
		row(list, "AO - M4A - Med-Q");
		assertEquals("hd720", ((TextView) row(list, "MP4 - 720p").findViewById(R.id.quality_size)).getText().toString());
		// every label shows in full: no word of it is wider than the label
		ListView rows = (ListView) list.getView().findViewById(R.id.quality_list);
		// Only rows that have children are checked, which are the ones visible after the last
		// scroll.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView label = (TextView) rows.getChildAt(i).findViewById(R.id.quality_label);
			for (String word : label.getText().toString().split(" "))
				assertTrue(label.getText() + " is cut", label.getWidth() >= label.getPaint().measureText(word));
		}
	}

	@Test
	public void viewedShortLinkOpensTheVideo() {
		Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://youtu.be/Vd000000065"));
		// A single file's row is tagged with the YTFileDownloadable itself, so its title can be
		// read.
		assertEquals("Street_food_market", ((YTFileDownloadable) row(qualityList(launch(view)),
				"MP4 - 720p").getTag()).getTitle());
	}

	@Test
	public void searchResultsFormatsAreEachSavedAndShownComplete() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		// Opens the search, types a query and runs it, then waits for the first result row.
		activity.findViewById(R.id.search_search_search_house).performClick();
		((TextView) activity.findViewById(R.id.action_search_input)).setText("mountain");
		activity.findViewById(R.id.action_search_go).performClick();
		ListView results = (ListView) activity.findViewById(R.id.search_list_view);
		waitFor("the search result", () -> results.getChildCount() > 0);
		for (String label : new String[] {"MP4 - 720p", "MP4 - 270p/360p"}) {
			// Each pass goes back to the first result and downloads another format of it.
			results.getChildAt(0).performClick();
			row(qualityList(activity), label).performClick();
			downloadComplete(activity);
		}
		// The first row is the latest job, and two rows remain because each format saves to its
		// own file.
		assertEquals("Mountain_bike_trail", download(activity, R.id.download_title));
		assertTrue(download(activity, R.id.download_progress).startsWith("100 %"));
		assertEquals(2, ((ListView) activity.getPage(1).getView()
				.findViewById(R.id.download_list)).getCount());
		assertTrue(saved(activity, "Mountain_bike_trail_hd720.mp4").length() >= 60000);
		assertTrue(saved(activity, "Mountain_bike_trail_medium.mp4").length() >= 60000);
	}

	@Test
	public void interruptedJobIsRetriedFromItsRow() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		activity.openVideo(new YoutubeVideo("Vd000000065"));
		View row = row(qualityList(activity), "WebM - 360p");
		// the stream refuses the link, so the job is interrupted
		YTFileDownloadable file = (YTFileDownloadable) row.getTag();
		// setFileUrl changes the file on the row's tag, which is the same object the click hands
		// to startDownload.
		file.setFileUrl(file.getFileUrl().replace("signature=", "signature=0"));
		row.performClick();
		runStartedService(activity);
		String[] states = activity.getResources().getStringArray(R.array.job_states);
		// Index 2 of job_states is taken as the interrupted state.
		waitFor("the interrupted job", () -> download(activity, R.id.download_state).equals(states[2]));

		ListView rows = (ListView) activity.getPage(1).getView().findViewById(R.id.download_list);
		// Tapping the interrupted row takes DownloadListFragment.onClick's retry path.
		rows.getChildAt(0).performClick();
		// peek leaves the intent queued, so downloadComplete can take it with
		// getNextStartedService.
		waitFor("the restarted job", () -> shadowOf(activity).peekNextStartedService() != null);
		downloadComplete(activity);
		// Only one row remains because the retry shares the interrupted job's target file, so
		// updateJob replaced that row.
		assertEquals(1, rows.getCount());
		assertTrue(saved(activity, "Street_food_market_medium.webm").length() >= 60000);
	}

	@Test
	public void dashManifestAddsItsFormatsAndHiQAudio() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		activity.openVideo(new YoutubeVideo("Vd000000069"));
		QualityListFragment list = qualityList(activity);
		row(list, "AO - M4A - Hi-Q");
		row(list, "MP4 - 1080p").performClick();
		downloadComplete(activity);
		assertTrue(saved(activity, "Cat_vs__laser__pointer_hd1080.mp4").length() >= 60000);
	}

	private static void assertLinkError(MainDeskActivity activity, String id, int message) {
		activity.openVideo(new YoutubeVideo(id));
		waitFor("the toast " + activity.getString(message),
				() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
		// 700 ms of looper time runs past the loader's 300 ms fade and its callback, after which
		// no dialog may still be showing.
		idle(700);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void linkErrorsShowTheirToastsAndResetTheProgress() {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		assertLinkError(activity, "Vd000000999", R.string.nvyl);
		assertLinkError(activity, "Vd000000066", R.string.arf);
		assertLinkError(activity, "Vd000000067", R.string.esf);
		// With no active network reported, the last id checks for the nn toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertLinkError(activity, "Vd000000063", R.string.nn);
	}
}
