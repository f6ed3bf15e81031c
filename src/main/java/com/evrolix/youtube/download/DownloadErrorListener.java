/*
 * Handles a failed Volley request for the video page on behalf of a YoutubeLinkGenerator. It
 * chooses by connectivity and error class between reporting no internet, reporting the error, or
 * fetching the page again, and several branches also start a sign-in check.
 */
package com.evrolix.youtube.download;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evrolix.videoder.prefs.DebugLog;

final class DownloadErrorListener implements Response.ErrorListener
{

	final YoutubeLinkGenerator downloader;

	DownloadErrorListener(YoutubeLinkGenerator parent)
	{
		downloader = parent;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		DebugLog.logWarning();
		error.printStackTrace();
		
		// Connectivity is checked first, so any failure while offline is reported as no internet,
		// whatever its type.
		if (!downloader.hasInternet())
		{
			downloader.reportNoInternet();
		}
		
		else if (error instanceof NetworkError)
		{
			// Volley's NoConnectionError extends NetworkError, so both kinds land here; the error
			// is reported unless connectivity has dropped since the first check, and then a
			// sign-in check starts.
			if(!downloader.hasInternet())
				downloader.reportNoInternet();
				else
				downloader.reportError(error);
			downloader.checkSignIn();
		}
		
		else if (error instanceof ServerError)
		{
			DebugLog.logInfo();
			// A server error fetches the page again on a thread instead of reporting an error.
			downloader.fetchPage(false);
		}

		else if (error instanceof AuthFailureError)
		{
			downloader.reportError(error);
		}
		
		else if (error instanceof ParseError)
		{
			// The sign-in check starts before reporting here, and after reporting in the other
			// branches.
			downloader.checkSignIn();
			downloader.reportError(error);
		}
		
		else if (error instanceof NoConnectionError)
		{
			if(!downloader.hasInternet())
				downloader.reportNoInternet();
				else
				downloader.reportError(error);
			downloader.checkSignIn();
		}
		
		else if (error instanceof TimeoutError)
		{
			downloader.reportError(error);
			downloader.checkSignIn();
		}
		
		else
		{
			// Any other error class is reported with no sign-in check.
			downloader.reportError(error);
		}
	}
}
