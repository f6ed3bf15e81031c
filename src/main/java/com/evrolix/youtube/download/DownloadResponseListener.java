/*
 * Receives the page body from Volley, stores it on the owner as pageHtml and parses it, reporting
 * any exception thrown by parsing as an error.
 */
package com.evrolix.youtube.download;

import com.android.volley.Response;
import com.evrolix.videoder.prefs.DebugLog;

final class DownloadResponseListener implements Response.Listener<String>
{

	final YoutubeLinkGenerator downloader;

	DownloadResponseListener(YoutubeLinkGenerator parent)
	{
		downloader = parent;
	}

	@Override
	public final void onResponse(String response)
	{
		String time = "Successfully got respoonse at startWorkThread"
		+"\nTime it took for execution :"+downloader.progressTracker.elapsedSeconds()
		+"\nNow going ahead";
		DebugLog.logWarning();

		downloader.pageHtml = response;
		try
		{
			// parsePage is given false here, and true from the fetch thread.
			downloader.parsePage(false);
		}
		catch (Exception e)
		{
			downloader.reportError(e);
		}
	}
}
