package com.evrolix.youtube.download;

import com.android.volley.aa;
import com.android.volley.ab;
import com.android.volley.l;
import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.v;
import com.android.volley.z;
import com.evrolix.videoder.prefs.DebugLog;

final class DownloadErrorListener implements v
{

	final YoutubeLinkGenerator downloader;

	DownloadErrorListener(YoutubeLinkGenerator parent)
	{
		downloader = parent;
	}

	@Override
	public final void a(ab error)
	{
		DebugLog.logWarning();
		error.printStackTrace();
		
		// Offline status is checked before the error type for every error, so the inner checks
		// only matter if the connection drops between the two calls.
		if (!downloader.hasInternet())
		{
			downloader.reportNoInternet();
		}
		
		else if (error instanceof l)
		{
			if(!downloader.hasInternet())
				downloader.reportNoInternet();
				else
				downloader.reportError(error);
			downloader.onPrepare();
		}
		
		else if (error instanceof z)
		{
			DebugLog.logInfo();
			// A server error fetches the page again on a thread instead of reporting an error.
			downloader.fetchPage(false);
		}

		else if (error instanceof com.android.volley.a)
		{
			downloader.reportError(error);
		}
		
		else if (error instanceof o)
		{
			// The downloader is prepared before reporting here, and after reporting in the other
			// branches.
			downloader.onPrepare();
			downloader.reportError(error);
		}
		
		else if (error instanceof n)
		{
			if(!downloader.hasInternet())
				downloader.reportNoInternet();
				else
				downloader.reportError(error);
			downloader.onPrepare();
		}
		
		else if (error instanceof aa)
		{
			downloader.reportError(error);
			downloader.onPrepare();
		}
		
		else
		{
			downloader.reportError(error);
		}
	}
}
