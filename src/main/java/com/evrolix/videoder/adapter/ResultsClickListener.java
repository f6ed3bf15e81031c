/*
 * Callback for a tap on a result row, given that row's video.
 */
package com.evrolix.videoder.adapter;

import com.evrolix.youtube.YoutubeVideo;

public interface ResultsClickListener {
	void onVideoSelected(YoutubeVideo video);
}
