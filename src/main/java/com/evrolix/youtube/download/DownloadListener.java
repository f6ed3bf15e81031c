/*
 * Callback for a download lookup: an error, or the result lists together with one downloadable
 * file.
 */
package com.evrolix.youtube.download;

import java.util.ArrayList;

public interface DownloadListener{
	
	void onError(DownloadError error);
	
	void onResult(ArrayList videos,DownloadPair[] pairs,YTFileDownloadable fileDownloadable);

}
