/*
 * Shows the preview activity's progress bar when the media player reports that buffering started
 * and hides it when buffering ended; other info codes change nothing.
 */
package com.evrolix.videoder;

import android.media.MediaPlayer;

final class BufferingInfoListener implements
		MediaPlayer.OnInfoListener {
    final PreviewActivity activity;

	BufferingInfoListener(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START)
		   activity.showProgressBar(true);
		else if(what==MediaPlayer.MEDIA_INFO_BUFFERING_END)
			activity.showProgressBar(false);

		// Returning false reports the event as not handled.
		return false;
	}
}
