/*
 * Runs on the main desk activity's handler after a successful lookup and decides what to do with
 * the streams stored on the listener. With no stored progress update it replaces any showing
 * quality list with a new one; with one, it restarts the first matching stream or pair as a
 * download. An empty list shows the no-results toast, and the link progress is hidden first in
 * every case.
 */
package com.evrolix.videoder;

import com.evrolix.youtube.download.YTFileDownloadable;
import com.evrolix.videoder.ui.QualityListFragment;

final class ResultDispatchRunnable implements Runnable {
    final DeskDownloadListener outer;

	ResultDispatchRunnable(DeskDownloadListener deskDownloadListener) {
		outer = deskDownloadListener;
	}

	@Override
	public final void run() {
		outer.activity.hideLinkProgress();
		// results must be non-null; onResult sets it before posting.
		if (outer.results.size() > 0) {
			if (outer.progressUpdate != null) {
				if (outer.mp3Downloadable != null) {
					// The mp3 stream joins the list only on the restart path so it can be matched
					// like any stream; the quality list gets it as a separate argument.
					outer.results.add(outer.mp3Downloadable);
				}
				// Muxed jobs match only on the first stream's quality, ignoring case. The first
				// hit starts and returns; no hit ends silently.
				if (outer.progressUpdate.getVideoUpdate().isMuxed()) {
					for (int i = 0; i < outer.hQAndMp3jobs.length; i++) {
						if (outer.hQAndMp3jobs[i]
								.first
								.getQuality()
								.equalsIgnoreCase(
										outer.progressUpdate.getVideoUpdate()
												.getQuality())) {
							outer.startDownloadFromJob(outer.hQAndMp3jobs[i]);
							return;
						}
					}
					return;
				}
				// Single jobs need both container and quality to match; if none does, nothing starts.
				for (int i = 0; i < outer.results
						.size(); i++) {
					if ((((YTFileDownloadable) outer.results
							.get(i))
							.getContainer()
							.equalsIgnoreCase(outer.progressUpdate
									.getVideoUpdate().getContainer()))
							&& (((YTFileDownloadable) outer.results
									.get(i))
									.getQuality()
									.equalsIgnoreCase(outer.progressUpdate
											.getVideoUpdate()
											.getQuality()))) {
						outer
								.startDownloadService((YTFileDownloadable) outer.results
										.get(i));
						return;
					}
				}
			} else {
				// An attached earlier list is dismissed first so only one DETAIL_FRAGMENT dialog
				// is shown.
				if ((outer.activity.qualityListFragment != null)
						&& (outer.activity.qualityListFragment.isAdded())) {
					outer.activity.qualityListFragment.dismiss();
				}
				outer.activity.qualityListFragment = QualityListFragment
						.newInstance(outer.results,
								outer.hQAndMp3jobs,
								outer.mp3Downloadable, outer.activity);
				outer.activity.qualityListFragment
						.show(outer.activity
								.getSupportFragmentManager(),
								"DETAIL_FRAGMENT");
			}
		} else {
			outer.showNoResults();
		}
	}
}
