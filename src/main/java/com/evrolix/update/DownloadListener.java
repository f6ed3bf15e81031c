/*
 * Events a Downloader raises from its own thread; UpdateDownloadService implements them by posting
 * to its handler.
 */
package com.evrolix.update;

public interface DownloadListener {
	
	void onStart();
	
	void onError(UpdateDownloadError e);
	
	void onComplete();
		
}
