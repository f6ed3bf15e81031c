/*
 * Repeats on the Downloader's main-looper handler every 2 s, calling listener.onComplete, which
 * the service turns into a StatusCheckTask. Setting stopped ends the chain at its next run, and an
 * exception also ends it, since the repost is then skipped.
 */
package com.evrolix.update;

public final class ProgressTask implements Runnable {

	final Downloader downloader;
	public boolean stopped;

	public ProgressTask(Downloader downloader)
	{
		this.downloader = downloader;
		this.stopped = false;
	}
	
	@Override
	public final void run() {

		try{
		if(!stopped)
		{
			
		downloader.listener.onComplete();
		
		downloader.handler.postDelayed(this, 2000L); //after 2 s check again complete size
		
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
