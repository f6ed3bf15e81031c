package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.evrolix.update.UpdateDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private ServiceController<UpdateDownloadService> service;

	/** Starts the update download as the device would, with this many free 4 KB blocks. */
	private MainDeskActivity startUpdate(int freeBlocks) {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 100000, freeBlocks, freeBlocks);
		service = Robolectric.buildService(UpdateDownloadService.class,
				new Intent(activity, UpdateDownloadService.class)).create().startCommand(0, 1);
		return activity;
	}

	@After
	public void stopService() {
		service.destroy();
	}

	@Test
	public void updateIsDownloadedToTheInstallQuestionAndAForeignArchiveIsRefused() {
		MainDeskActivity activity = startUpdate(100000);
		waitFor("the install question", () -> activity.getSupportFragmentManager()
				.findFragmentByTag("UPDATE_DIALOG") != null);
		assertEquals(300000, new File(activity.getExternalFilesDir(null), "videoder.apk").length());
		assertEquals(activity.getString(R.string.dupdatec), ((android.widget.TextView) activity
				.findViewById(R.id.main_update_text)).getText().toString());
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UPDATE_DIALOG"))
				.getView().findViewById(R.id.ques_left).performClick();
		assertEquals(activity.getString(R.string.ude), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}

	@Test
	public void bannerCancelStopsTheDownload() {
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("videoder.kulink139", "http://downloads.example/app.apk?slow=1").commit();
		MainDeskActivity activity = startUpdate(100000);
		View banner = activity.findViewById(R.id.main_update_house);
		waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.main_update_cancel).performClick();
		waitFor("the stopped toast", () -> activity.getString(R.string.stped).equals(ShadowToast.getTextOfLatestToast()));
		idle(300);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void storageShortageShowsAvailableAndRequiredSizes() {
		MainDeskActivity activity = startUpdate(10);
		waitFor("the storage alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(R.string.insffs) + "\n" + activity.getString(R.string.avail)
				+ " : 40.0 KB\n" + activity.getString(R.string.req) + " : 293.0 KB",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
