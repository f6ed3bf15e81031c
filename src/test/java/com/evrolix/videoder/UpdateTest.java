/*
 * Drives UpdateDownloadService against StandInServer's archive host and checks what the main
 * screen shows for each outcome. The outcomes are a complete download that installs only once the
 * archive is signed like the installed package, a cancel from the banner, a stream with no length
 * or no storage to write to, and too little free space. startUpdate launches the main screen,
 * fakes the free space of its external files folder through ShadowStatFs and then starts the
 * service by hand. The controller is kept in the service field so stopService can destroy it after
 * each test.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private ServiceController<UpdateDownloadService> service;

	/** Starts the update download as the device would, with this many free 4 KB blocks. */
	private MainDeskActivity startUpdate(int freeBlocks) {
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_MAIN));
		// ShadowStatFs counts blocks of 4096 bytes: 100000 free blocks give about 400 MB, and 10
		// give 40960 bytes, below the archive's size.
		ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 100000, freeBlocks, freeBlocks);
		startService(activity);
		return activity;
	}

	private void startService(MainDeskActivity activity) {
		// create() and then onStartCommand with no flags and start id 1, as on a first start; the
		// controller replaces any previous one in the field.
		service = Robolectric.buildService(UpdateDownloadService.class,
				new Intent(activity, UpdateDownloadService.class)).create().startCommand(0, 1);
	}

	/**
	 * Overrides the link the later download uses. StandInServer reads the query flags: with slow=1
	 * it sends 8192-byte pieces 40 ms apart, and with nolength=1 it gives no length.
	 */
	private static void setUpdateLink(String link) {
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("videoder.kulink139", link).commit();
	}

	@After
	public void stopService() {
		service.destroy();
	}

	@Test
	public void updateIsDownloadedAndInstalledOnlyWhenSignedLikeTheApp() {
		MainDeskActivity activity = startUpdate(100000);
		waitFor("the install question", () -> activity.getSupportFragmentManager()
				.findFragmentByTag("UPDATE_DIALOG") != null);
		File apk = new File(activity.getExternalFilesDir(null), "videoder.apk");
		// StandInServer's archive host always sends 300000 bytes, so any other length would mean a
		// cut or padded file.
		assertEquals(300000, apk.length());
		assertEquals(activity.getString(R.string.dupdatec), ((android.widget.TextView) activity
				.findViewById(R.id.main_update_text)).getText().toString());
		View install = ((DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("UPDATE_DIALOG")).getView().findViewById(R.id.ques_left);
		install.performClick();
		// With no archive info registered for the file yet, the first install click must give the
		// ude toast and start nothing.
		assertEquals(activity.getString(R.string.ude), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);

		// the device reads the archive as this app, signed as the installed one
		ShadowPackageManager device = shadowOf(activity.getPackageManager());
		PackageInfo archive = new PackageInfo();
		archive.packageName = activity.getPackageName();
		archive.signatures = new Signature[] {new Signature("0a0b0c")};
		device.setPackageArchiveInfo(apk.getPath(), archive);
		// Giving the installed package the archive's signatures makes the two match, which the
		// second click below needs.
		device.getInternalMutablePackageInfo(activity.getPackageName()).signatures = archive.signatures;
		install.performClick();
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		// The installer intent must carry both the file Uri and the package-archive type; setting
		// only one of them clears the other in Intent.
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	@Test
	public void bannerCancelStopsTheDownload() {
		// At 8192 bytes per write and 40 ms between writes, the 300000-byte archive takes 37
		// writes, about 1.5 s, which leaves time to see the banner and press cancel.
		setUpdateLink("http://downloads.example/app.apk?slow=1");
		MainDeskActivity activity = startUpdate(100000);
		View banner = activity.findViewById(R.id.main_update_house);
		waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.main_update_cancel).performClick();
		waitFor("the stopped toast", () -> activity.getString(R.string.stped).equals(ShadowToast.getTextOfLatestToast()));
		idle(300);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void downloadThatCannotBeCheckedOrStoredFails() {
		// no length given: a cut stream can't be told from a whole one
		setUpdateLink("http://downloads.example/app.apk?nolength=1");
		MainDeskActivity activity = startUpdate(100000);
		View banner = activity.findViewById(R.id.main_update_house);
		waitFor("the failure toast", () -> activity.getString(R.string.ude).equals(ShadowToast.getTextOfLatestToast()));
		idle(300);
		assertEquals(View.GONE, banner.getVisibility());

		// no storage to save it to
		service.destroy();
		// Clearing the toast record after destroying the first service makes the next wait see a
		// new ude toast, not the one left over from the first part.
		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		startService(activity);
		waitFor("the failure toast", () -> activity.getString(R.string.ude).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void storageShortageShowsAvailableAndRequiredSizes() {
		MainDeskActivity activity = startUpdate(10);
		waitFor("the storage alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Worked sizes: 10 free blocks of 4096 bytes are 40960 bytes, or 40.0 KB; the 300000-byte
		// archive is 292.97 KB, shown as 293.0 KB.
		assertEquals(activity.getString(R.string.insffs) + "\n" + activity.getString(R.string.avail)
				+ " : 40.0 KB\n" + activity.getString(R.string.req) + " : 293.0 KB",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
