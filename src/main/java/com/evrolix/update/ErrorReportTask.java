/*
 * Runs on the service handler after onError. It posts a dismissible failure notification that
 * opens MainDeskActivity, and shows a short toast only when the error is stopped. It then sends a
 * local broadcast and stops the service.
 */
package com.evrolix.update;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.widget.ToastMaker;

/**
 * reports error
 * 
 */
final class ErrorReportTask implements Runnable {
	
	final UpdateDownloadService service;
	
	ErrorReportTask(UpdateDownloadService service)
	{
		this.service = service;
	} 
	
	@Override
	public final void run() {

		DebugLog.logWarning();
		 NotificationCompat.Builder Mbuilder2 = new NotificationCompat.Builder(service);
         Mbuilder2.setSmallIcon(R.drawable.ic_stat_interrupted);
         Mbuilder2.setTicker(service.getResources().getString(R.string.updatedf));
         Mbuilder2.setContentTitle(service.getResources().getString(R.string.updatedf));
         Mbuilder2.setOngoing(false);
         Mbuilder2.setLargeIcon(BitmapFactory.decodeResource(service.getResources(),
                 R.drawable.ic_stat_interrupted));
         Mbuilder2.setAutoCancel(true);

         Intent resultIntent = new Intent(service.getApplicationContext(), MainDeskActivity.class);
  		
  		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

         PendingIntent resultPendingIntent =
                 PendingIntent.getActivity(service.getApplicationContext(), 0, resultIntent, 0);
         
        Mbuilder2.setContentIntent(resultPendingIntent);

        // Id 63074 is shared with StatusCheckTask and StopRequestReceiver, so the latest outcome
        // replaces any earlier one.
        service.notificationManager.notify(63074, Mbuilder2.build());
        
        // Reads the static lastError, which onError sets just before posting this task.
        if(UpdateDownloadService.lastError.getErrorType().equals(DownloadError.stopped))
        {
            ToastMaker.makeText(service.getBaseContext(), R.string.stped, Toast.LENGTH_SHORT).show();
        }

        service.localBroadcast.sendBroadcast(new Intent("videoder.aeuupdate"));
	      // stopSelf leads to onDestroy, which cancels any downloader and removes the foreground
	      // notification.
	      service.stopSelf();
	        
	}

}
