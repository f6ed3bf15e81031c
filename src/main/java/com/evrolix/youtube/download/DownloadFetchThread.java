/*
 * Downloads the video page on a background thread, stores the HTML on the owner and parses it;
 * failures are reported as no internet when offline, otherwise as errors.
 */
package com.evrolix.youtube.download;

final class DownloadFetchThread extends Thread
{

	final YoutubeLinkGenerator downloader;

	DownloadFetchThread(YoutubeLinkGenerator parent)
	{
		downloader = parent;
	}

	@Override
	public final void run()
	{
		try
		{
			downloader.pageHtml = downloader.downloadPage(downloader.ytFile.getUrl());
			downloader.parsePage(true);
		}
		catch (Exception e)
		{
			if (!downloader.hasInternet())
				downloader.reportNoInternet();
			else
			{
				e.printStackTrace();
				downloader.reportError(e);
			}
		}
	}
}
