/*
 * Checks the main screen right after launch. Online, page 0 is a SearchFragment whose search house
 * is shown while the update banner is hidden, clicking the house puts the fragment's own input and
 * go button into the action bar, and page 1 of the pager is a DownloadListFragment. Offline, the
 * no-network view is shown and the search house is gone.
 */
package com.evrolix.videoder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mainScreenShowsSearchPageAndDownloadsPage() {
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).setup().visible().get();
		// Drains the main looper so work posted during setup runs before any visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		SearchFragment search = (SearchFragment) activity.getPage(0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_search_search_house).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.main_update_house).getVisibility());
		// the search house expands the action bar's search item: its input and go button
		activity.findViewById(R.id.search_search_search_house).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		// assertSame proves the views in the decor are the very objects the fragment holds, not
		// copies from another inflation.
		assertSame(search.searchInput, decor.findViewById(R.id.action_search_input));
		assertSame(search.goButton, decor.findViewById(R.id.action_search_go));
		assertTrue(search.searchInput.isShown() && search.goButton.isShown());
		((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
		// Pages are made lazily by the pager, so the looper is drained before page 1 is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getPage(1) instanceof DownloadListFragment);
	}

	@Test
	public void offlineStartShowsTheNoNetworkView() {
		// The active network is cleared before the activity is built, so the check made at start
		// already finds none.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainDeskActivity activity = Robolectric.buildActivity(MainDeskActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_network_image_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.search_search_search_house).getVisibility());
	}
}
