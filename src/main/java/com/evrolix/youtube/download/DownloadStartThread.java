/*
 * Thread whose only work is to run the owner's parseStreamMap off the calling thread.
 */
package com.evrolix.youtube.download;

final class DownloadStartThread extends Thread {

	final YoutubeLinkGenerator downloader;

	DownloadStartThread(YoutubeLinkGenerator parent)
	{
		downloader = parent;
	}

	@Override
	public final void run()
	{
		downloader.parseStreamMap();
	}
}
