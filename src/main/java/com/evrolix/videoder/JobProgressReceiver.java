/*
 * Forwards job progress carried in the videoder.ytds.extrajob extra to the download list page of
 * the main desk activity.
 */
package com.evrolix.videoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrolix.videoder.model.ProgressUpdate;
import com.evrolix.videoder.ui.DownloadListFragment;

final class JobProgressReceiver extends BroadcastReceiver {
    final MainDeskActivity activity;

	JobProgressReceiver(MainDeskActivity mainDeskActivity) {
		activity = mainDeskActivity;
	}

	ProgressUpdate progress;

	@Override
	public final void onReceive(Context context, Intent intent) {
		progress = intent.getParcelableExtra("videoder.ytds.extrajob");
		if (progress != null) {
			// Page 1 is cast to DownloadListFragment, so any other page type there would throw.
			DownloadListFragment frag = (DownloadListFragment) activity
					.getPage(1);
			// Updates are dropped while the page is missing or not attached; a true
			// videoder.efsaawswsd flag also refreshes the list and calls showJob.
			if ((frag != null) && (frag.isAdded())) {
				frag.updateJob(progress, true);
				if (intent.getBooleanExtra("videoder.efsaawswsd", false)) {
					frag.refresh();
					frag.showJob(progress);
				}
			}
		}
	}
}
