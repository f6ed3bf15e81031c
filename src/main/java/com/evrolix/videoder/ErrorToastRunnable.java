/*
 * Runs on the main desk activity's handler after a lookup error, maps the stored error type to a
 * short toast, then schedules the link progress to be hidden. The types are tested in a fixed
 * order and at most one branch runs; a type not listed shows no toast but still schedules the
 * reset.
 */
package com.evrolix.videoder;

import android.widget.Toast;

import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.widget.ToastMaker;
import com.evrolix.youtube.download.LinkErrorType;

final class ErrorToastRunnable implements Runnable {
    final DeskDownloadListener outer;

	ErrorToastRunnable(DeskDownloadListener deskDownloadListener) {
		outer = deskDownloadListener;
	}

	@Override
	public final void run() {
		// statusResult must be set before this runs; onError sets it just before posting.
		if (outer.statusResult.getType().equals(LinkErrorType.NoInternet)) {
			ToastMaker.makeText(outer.activity.getBaseContext(),
					R.string.nn, Toast.LENGTH_SHORT).show();
		} else if (outer.statusResult.getType().equals(LinkErrorType.NoResults)) {
			outer.showNoResults();
		} else if (outer.statusResult.getType().equals(
				LinkErrorType.AgeRestrictionError)) {
			ToastMaker.makeText(outer.activity.getBaseContext(),
					R.string.arf, Toast.LENGTH_SHORT).show();
		} else if (outer.statusResult.getType().equals(
				LinkErrorType.EncryptedStream)) {
			ToastMaker.makeText(outer.activity.getBaseContext(),
					R.string.esf, Toast.LENGTH_SHORT).show();
		} else if (outer.statusResult.getType().equals(
				LinkErrorType.NotAValidYoutubeLink)) {
			ToastMaker.makeText(outer.activity.getBaseContext(),
					R.string.nvyl, Toast.LENGTH_SHORT).show();
		} else if (outer.statusResult.getType().equals(
				LinkErrorType.RhinoError)) {
			ToastMaker.makeText(outer.activity.getBaseContext(),
					R.string.sae, Toast.LENGTH_SHORT).show();
		} else if (outer.statusResult.getType().equals(
				LinkErrorType.UnknownError)) {
			// UnknownError is logged first and then reuses the same message as the no-results
			// case.
			DebugLog.logInfo();
			ToastMaker.makeText(outer.activity.getBaseContext(),
					R.string.uyle, Toast.LENGTH_SHORT).show();
		}
		// The reset is scheduled whether or not a toast was shown.
		outer.activity.handler.postDelayed(
				new DelayedResetRunnable(this), 700L);
	}
}
