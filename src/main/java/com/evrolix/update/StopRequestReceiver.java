/*
 * onStartCommand registers this on the local broadcast manager for "videoder.updatecomdas". On a
 * request it posts the failure notification and cancels the download with stopRequested true. The
 * download thread then reports a stopped error, which ErrorReportTask turns into a toast, a
 * replacement notification and stopSelf.
 */
package com.evrolix.update;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.widget.ToastMaker;

/**
 * service listens for download stop request
 * 
 */
final class StopRequestReceiver extends BroadcastReceiver {
	
	final UpdateDownloadService service;
	
	StopRequestReceiver(UpdateDownloadService service)
	{
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

 // A missing extra reads as -1 and is ignored; only the value 1 stops the download.
 if(intent.getIntExtra("videoder.updatecm", -1) != -1)
	 if(intent.getIntExtra("videoder.updatecm", -1) == 1)
	 {

		 
			NotificationCompat.Builder Mbuilder2 = new NotificationCompat.Builder(service);
			Mbuilder2.setSmallIcon(R.drawable.ic_stat_interrupted);
			Mbuilder2.setTicker(service.getResources().getString(R.string.updatedf));
			Mbuilder2.setContentTitle(service.getResources().getString(R.string.updatedf));
			Mbuilder2.setOngoing(false);
			Mbuilder2.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_stat_interrupted));
			Mbuilder2.setAutoCancel(true);
			
	         Intent resultIntent = new Intent(service.getApplicationContext(), MainDeskActivity.class);
	    		
	     resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	     PendingIntent resultPendingIntent =PendingIntent.getActivity(service.getApplicationContext(), 0, resultIntent ,0);
	        
	     Mbuilder2.setContentIntent(resultPendingIntent);

	     service.notificationManager.notify(63074, Mbuilder2.build());

	      // Uses the static downloader. true makes the download loop report DownloadError.stopped
	      // once its current read returns.
	      UpdateDownloadService.downloader.cancel(true);

    // This toast uses R.string.stpn, and ErrorReportTask later shows R.string.stped, so one stop
    // can produce two toasts.
    ToastMaker.makeText(service.getBaseContext(), R.string.stpn, Toast.LENGTH_SHORT).show();
   	} 
		
	}

}
