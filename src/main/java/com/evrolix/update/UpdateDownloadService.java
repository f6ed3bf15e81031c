/*
 * Foreground service that downloads the stored download URL into an .apk file once per run and
 * reports through notifications and local broadcasts. onStartCommand builds the foreground
 * notification, registers the stop receiver and starts a Downloader on a DownloadThread. The
 * Downloader's listener calls arrive on other threads and are reposted to handler as
 * UpdateBroadcastTask, ProgressUpdateTask, StatusCheckTask or ErrorReportTask. Shared state lives
 * in static fields so the tasks and the receiver can reach it, and onDestroy cancels the
 * downloader and clears it.
 */
package com.evrolix.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evrolix.videoder.MainDeskActivity;
import com.evrolix.videoder.R;
import com.evrolix.videoder.model.DownloadStatus;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.widget.ToastMaker;

import java.io.File;

public class UpdateDownloadService extends Service implements DownloadListener {


    /**
     * Guards against a second start while a download runs; only onDestroy clears it.
     */
    public static boolean running = false;

    /**
     * Non-null from the start of a download until onDestroy. The tasks and StopRequestReceiver
     * read it without null checks, except ProgressUpdateTask.
     */
    public static Downloader downloader;

    /**
     * Written on the download thread just before ErrorReportTask is posted, which then reads it.
     */
    public static UpdateDownloadError lastError;
	
    private ProgressUpdateTask progressUpdater;

    private StopRequestReceiver stopReceiver;

    /**
     * Called from handler tasks; localBroadcast must already be set by onCreate.
     */
    final void sendUpdateBroadcast() {
        localBroadcast.sendBroadcast(new Intent("videoder.auupdate"));
    }

    /**
     * Runs on the download thread. It cancels any earlier ProgressUpdateTask before posting a new
     * chain, so only one chain refreshes the notification.
     */
    @Override
    public final void onStart() {
        handler.post(new UpdateBroadcastTask(this));

        if (progressUpdater != null)
            progressUpdater.cancelled = true;

        progressUpdater = new ProgressUpdateTask(this);
        /* to repeat */
        handler.post(progressUpdater);
    }

    @Override
    public final void onError(UpdateDownloadError e) {
        lastError = e;
        handler.post(new ErrorReportTask(this));
    }

    /**
     * Called every 2 s by ProgressTask on the main thread and once by the download thread at the
     * end; either way the status check runs on handler.
     */
    @Override
    public final void onComplete() {
        handler.post(new StatusCheckTask(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // use local broadcast
    }


    // overrides
    @Override
    public void onCreate() {
        DebugLog.logWarning();
        // A no-argument Handler binds to the current thread's looper. onCreate runs on the main
        // thread, so all posted tasks run there.
        handler = new Handler();
        // local broadcast
        localBroadcast = LocalBroadcastManager.getInstance(getBaseContext());

        // stop request receiver
        stopReceiver = new StopRequestReceiver(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_ongoing);
    }

    Handler handler;
    Bitmap largeIcon;
    NotificationManager notificationManager;
    LocalBroadcastManager localBroadcast;

    @Override
    public void onDestroy() {

        // cancel everything
        if (downloader != null)
            UpdateDownloadService.downloader.cancel(false);
        // Cleared so a later start creates a fresh Downloader, and so the ProgressUpdateTask chain
        // stops at its next run.
        downloader = null;
        localBroadcast.unregisterReceiver(stopReceiver);

        if (progressUpdater != null)
            progressUpdater.cancelled = true;

        running = false;

        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A second start while running only shows a toast and leaves the current download alone.
        if (running) {
            ToastMaker.makeText(getBaseContext(), R.string.udar, Toast.LENGTH_SHORT).show();
        } else {

            running = true;

            notificationManager.cancel(112122);

            // download stop receiver
            localBroadcast.registerReceiver(stopReceiver, new IntentFilter("videoder.updatecomdas"));

            NotificationCompat.Builder Mbuilder = new NotificationCompat.Builder(this);
            Mbuilder.setSmallIcon(R.drawable.ic_stat_ongoing);
            Mbuilder.setTicker(getResources().getString(R.string.dupdate));
            Mbuilder.setContentTitle(getResources().getString(R.string.dupdate));
            // Shows an indeterminate bar until ProgressUpdateTask posts the first percentage.
            Mbuilder.setProgress(0, 1, true);
            Mbuilder.setContentText("0 %");
            Mbuilder.setOngoing(true);
            Mbuilder.setLargeIcon(largeIcon);

            Intent resultIntent = new Intent(getApplicationContext(), MainDeskActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);

            Mbuilder.setContentIntent(resultPendingIntent);
            final Notification iNotification = Mbuilder.build();

            // Same legacy layout handling as ProgressUpdateTask, so the first notification matches
            // later updates.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification);
                notificationView.setImageViewResource(R.id.not_image, R.drawable.ic_stat_ongoing);
                notificationView.setTextViewText(R.id.not_text, getResources().getString(R.string.dupdate));
                notificationView.setProgressBar(R.id.not_prog, 100, 0, false);
                iNotification.contentView = notificationView;
            }

            // The foreground id must match ProgressUpdateTask's, so its updates replace this
            // notification.
            startForeground(62951, iNotification);

            // start downloading
            String downloadURL = Prefs.getDownloadUrl(getApplicationContext());
            DebugLog.logWarning();
            // Without external storage the error path runs: ErrorReportTask notifies and stops the
            // service.
            if (downloader == null && getExternalFilesDir(null) == null) // storage unavailable
                onError(new UpdateDownloadError(DownloadError.IOError, "nothing"));
            else if (downloader == null) // not set
            {
                //setup downloader
                DownloadInfo info = new DownloadInfo();
                String dir;
                // From Froyo on, the app-specific external files directory is used; older versions
                // build the equivalent Android/data path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    dir = getExternalFilesDir(null).toString();
                else
                    dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + "Android"
                            + File.separator + "data"
                            + File.separator + getPackageName();

                info.setDirectory(dir);
                info.setUrl(downloadURL);
                info.setFileName("videoder.apk");

                // mark as ongoing, and start downloading
                info.setStatus(DownloadStatus.ONGOING);
                // Assigned before the thread starts, so the tasks and the stop receiver can reach
                // it as soon as callbacks arrive.
                UpdateDownloadService.downloader = new Downloader(this, info, this);
                new DownloadThread(downloader).start();
                // announce the update download
                sendUpdateBroadcast();
            }

            super.onStartCommand(intent, flags, startId);
        }
        // START_NOT_STICKY means the service is not restarted if its process is killed, and the
        // static running starts false in a new process.
        return Service.START_NOT_STICKY;
    }

}
