/*
 * Lets onStart, which is called on the download thread, send the update broadcast from the service
 * handler's thread.
 */
package com.evrolix.update;

/**
 * posts broadcast from thread
 *
 */
final class UpdateBroadcastTask implements Runnable {
	
	final UpdateDownloadService service;
	
	UpdateBroadcastTask(UpdateDownloadService service)
	{
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.sendUpdateBroadcast();
	}
	
}
