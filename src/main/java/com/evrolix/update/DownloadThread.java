/*
 * Runs one Downloader.download call on its own thread, keeping network and file I/O off the main
 * thread.
 */
package com.evrolix.update;

final class DownloadThread extends Thread {

	final Downloader downloader;
	DownloadThread(Downloader downloader)
	{
		this.downloader = downloader;
	}
	
	@Override
	public final void run() {
		downloader.download();
	}

}
