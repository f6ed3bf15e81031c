/*
 * Exercises SearchFragment against StandInServer's search endpoint, reaching directly into the
 * fragment's input, go button and results adapter. start opens the action bar search by clicking
 * the search house, and query types text, presses go and runs idle(1000). The tests cover a
 * two-page result list with thumbnails, and the error paths of an empty query, no match, a refused
 * key and a lost network.
 */
package com.evrolix.videoder.ui;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.youtube.YoutubeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private MainDeskActivity activity;
	private SearchFragment search;

	private void start() {
		activity = launch(new Intent(Intent.ACTION_MAIN));
		// Page 0 of the main screen is expected to be the SearchFragment; the cast fails if the
		// pager order changes.
		search = (SearchFragment) activity.getPage(0);
		// Clicking the search house expands the action bar search, which has to happen before
		// searchInput or goButton is used.
		activity.findViewById(R.id.search_search_search_house).performClick();
		idle(0);
	}

	private void query(String text) {
		search.searchInput.setText(text);
		search.goButton.performClick();
		idle(1000);
	}

	@Test
	public void queryListsVideosWithThumbnailsAndTheListEndLoadsTheNextPage() {
		start();
		search.searchInput.setText("garden");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle(1000);
		// StandInServer sends at most 50 items per page and a nextPageToken of 50 when more titles
		// match; the second request starts at index 50 and brings the remaining 12, for 62 in all.
		waitFor("the first page", () -> search.resultsAdapter.getCount() == 50);
		assertEquals("Garden tour part 1", ((YoutubeVideo) search.resultsAdapter.getItem(0)).getTitle());
		ListView list = (ListView) activity.findViewById(R.id.search_list_view);
		waitFor("a thumbnail", () -> list.getChildCount() > 0
				&& ((ImageView) list.getChildAt(0).findViewById(R.id.result_thumb)).getDrawable() != null);
		assertEquals("Garden tour part 1",
				((TextView) list.getChildAt(0).findViewById(R.id.result_title)).getText().toString());

		// Row 49 is the last of the first page; the touch-up sent after selecting it is what the
		// test expects to load the next page.
		list.setSelection(49);
		idle(0);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(1000);
		waitFor("the second page", () -> search.resultsAdapter.getCount() == 62);
		assertEquals("Garden tour part 62", ((YoutubeVideo) search.resultsAdapter.getItem(61)).getTitle());
	}

	@Test
	public void searchErrorBranches() {
		start();
		// an empty query shows the inline error, gone after 3.5 s
		search.goButton.performClick();
		assertEquals(activity.getString(R.string.evn), search.searchInput.getError().toString());
		idle(3500);
		assertNull(search.searchInput.getError());

		// no match: the no-results toast
		query("no such video anywhere");
		waitFor("the no-results toast", () -> activity.getString(R.string.nrf).equals(ShadowToast.getTextOfLatestToast()));

		// a refused key is retried with the next one
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("videoder.kajav3109", "['', 'second-key']")
				.putInt("videoder.kaap110", 0).putInt("videoder.kaasp110", 5).commit();
		// The stored list puts an empty key first, and StandInServer answers an empty key with
		// 400, so the single result can only come through second-key.
		query("piano");
		waitFor("results with the next key", () -> search.resultsAdapter.getCount() == 1);

		// offline: the no-network view
		search.searchInput.setText("garden");
		search.goButton.performClick();
		// The network is removed between the click and the idle, so whatever runs during the idle
		// finds no active network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		idle(1000);
		waitFor("the no-network view",
				() -> activity.findViewById(R.id.no_network_image_view).getVisibility() == View.VISIBLE);
		// The adapter must also be empty, so the results from the earlier piano query are cleared
		// rather than kept under the no-network view.
		assertTrue(search.resultsAdapter.getCount() == 0);
	}
}
