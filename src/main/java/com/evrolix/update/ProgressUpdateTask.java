/*
 * Refreshes the foreground notification with the download percentage every 5 s on the service
 * handler. UpdateDownloadService.onStart creates one and cancels the previous one. The chain ends
 * when cancelled is set or the static downloader becomes null.
 */
package com.evrolix.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;

/**
 * updates progress
 */
final class ProgressUpdateTask implements Runnable {
	
	final UpdateDownloadService service;
	/**
	 * Set by the service's onStart or onDestroy, and checked only at the start of each run.
	 */
	public boolean cancelled;

    ProgressUpdateTask(UpdateDownloadService service)
    {
    	this.service = service;
    	cancelled = false;
    }
    
	
	@Override
	public final void run() {
        // repeats until cancelled or the downloader is gone
	if(!cancelled && UpdateDownloadService.downloader != null)
			{

                // getProgress already holds a whole number from updateProgress, so the cast loses
                // nothing; e.g. 50.0 shows as "50 %".
                int progress = (int)UpdateDownloadService.downloader.info.getProgress();
                NotificationCompat.Builder nb = new NotificationCompat.Builder(service);
                nb.setSmallIcon(R.drawable.ic_stat_ongoing);
                nb.setContentTitle(service.getResources().getString(R.string.dupdate));
                nb.setProgress(100, progress, false);
                nb.setContentText(progress + " %");
                nb.setOngoing(true);
                nb.setWhen(0);
                nb.setLargeIcon(service.largeIcon);

                Intent ni = new Intent(service.getApplicationContext(), MainDeskActivity.class);
                ni.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pi = PendingIntent.getActivity(service.getApplicationContext(),
                        0, ni, 0);

                nb.setContentIntent(pi);
                final Notification iNotification = nb.build();

                // Below Ice Cream Sandwich, the builder's content is replaced by the custom
                // notification layout, which repeats the text and the bar.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    RemoteViews notificationView = new RemoteViews(service.getPackageName(), R.layout.notification);
                    notificationView.setImageViewResource(R.id.not_image, R.drawable.ic_stat_ongoing);
                    notificationView.setTextViewText(R.id.not_text, service.getResources().getString(R.string.dffmpegp_new)
                            + " - "+progress+ " %");
                    notificationView.setProgressBar(R.id.not_prog, 100, progress, false);
                    iNotification.contentView = notificationView;
                }


                // Reuses id 62951 from onStartCommand, so this replaces the existing foreground
                // notification rather than adding one.
                service.startForeground(62951, iNotification);
                service.handler.postDelayed(this, 5000L); //after 5 seconds
			}
	}

}
