/*
 * Runs on the service handler each time onComplete fires: every 2 s from ProgressTask, and once
 * when the transfer finishes. ONGOING only rebroadcasts the update action. COMPLETE turns off
 * update checks, posts a dismissible completion notification, broadcasts, shows a toast and stops
 * the service. Any other status does nothing here, since errors go through ErrorReportTask.
 */
package com.evrolix.update;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.videoder.model.DownloadStatus;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.widget.ToastMaker;

/**
 * checks status of download , and acts accordingly
 *
 */
final class StatusCheckTask implements Runnable {
	
	final UpdateDownloadService service;
	
	StatusCheckTask(UpdateDownloadService service)
	{
		this.service = service;
	}
	
	@Override
	public final void run() {
		
        // Reads the static downloader, so this must run before onDestroy clears it.
        if (UpdateDownloadService.downloader.info.getStatus().equals(DownloadStatus.ONGOING))
        {
            service.sendUpdateBroadcast();
        }

        else if(UpdateDownloadService.downloader.info.getStatus().equals(DownloadStatus.COMPLETE)) //all done
        {
        	
        	
        	try {

                // Runs before the notification steps, so a failure in them still leaves update
                // checks disabled.
                Prefs.setUpdateCheckEnabled(false, service.getApplicationContext());

                NotificationCompat.Builder Mbuilder = new NotificationCompat.Builder(service);
                Mbuilder.setSmallIcon(R.drawable.ic_stat_complete);
                Mbuilder.setTicker(service.getResources().getString(R.string.updatedc));
                Mbuilder.setContentTitle(service.getResources().getString(R.string.updatedc));
                Mbuilder.setContentText(service.getResources().getString(R.string.touch_to_update));
                Mbuilder.setOngoing(false);
                Mbuilder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(),
                        R.drawable.ic_stat_complete));
                Mbuilder.setAutoCancel(true);

                Intent resultIntent = new Intent(service.getApplicationContext(), MainDeskActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(service.getApplicationContext(), 0, resultIntent, 0);

                Mbuilder.setContentIntent(resultPendingIntent);

                // Uses the same id as ErrorReportTask's failure notification, so whichever runs
                // last is shown.
                service.notificationManager.notify(63074, Mbuilder.build());

                service.sendUpdateBroadcast();

                    ToastMaker.makeText(service.getBaseContext(), R.string.updatedc, Toast.LENGTH_SHORT).show();
                

            } catch (Exception e) {

                e.printStackTrace();
            }

            // Sits outside the try, so the service stops even if notifying fails.
            service.stopSelf();
        }

	}

}
