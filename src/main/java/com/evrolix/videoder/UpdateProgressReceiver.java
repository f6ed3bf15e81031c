/*
 * On each broadcast, passes the update downloader's progress to the update banner, truncated to an
 * int.
 */
package com.evrolix.videoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrolix.update.UpdateDownloadService;

final class UpdateProgressReceiver extends BroadcastReceiver {
    final MainDeskActivity activity;

	UpdateProgressReceiver(MainDeskActivity mainDeskActivity) {
		activity = mainDeskActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Skipped when no downloader exists or its status is INTERRUPTED, so an interrupted
		// download pushes no further progress to the banner.
		if ((UpdateDownloadService.downloader != null)
				&& (!UpdateDownloadService.downloader.info.getStatus().equals(
						com.evrolix.videoder.model.DownloadStatus.INTERRUPTED))) {
			// A value of 99 or more takes the banner's completion path, which leads to the install
			// dialog.
			activity
					.updateBanner
					.setUpdateProgress((int) UpdateDownloadService.downloader.info
							.getProgress());
		}
	}
}
