/*
 * Each start request carries one ProgressUpdate, which onStartCommand runs on a new thread before
 * stopping the service for that start id. runJob broadcasts the job as new, then fetch streams
 * each URL into a file while updating the part's byte counts. For a muxed job, the FFmpeg binary
 * in the app's private bin folder joins the two temporary files into the target. The same job
 * object carries status and progress in every broadcast and ends with COMPLETE or INTERRUPTED.
 */
package com.evrolix.videoder.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.evrolix.ffmpeg.FfmpegUtils;
import com.evrolix.videoder.model.JobStatus;
import com.evrolix.videoder.model.ProgressUpdate;
import com.evrolix.videoder.model.VideoUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each job in its extra on a thread of its own: saves the stream as the job's target file,
 * or saves a video and an audio stream and joins them with the FFmpeg plug-in.
 * Every step of progress is broadcast to the downloads page, the first one flagged as a new job.
 */
public final class YTFDService extends Service {
	public static final String ACTION_PROGRESS = "videoder.ytds.progress";
	private LocalBroadcastManager broadcastManager;

	@Override
	public void onCreate() {
		super.onCreate();
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final ProgressUpdate job = intent.getParcelableExtra("videoder.ytds.extrajob");
		// Each start gets its own thread, so several jobs can run at once.
		new Thread() {
			@Override
			public void run() {
				runJob(job);
				// stopSelf with a start id stops the service only when no later start has arrived,
				// so one finished job does not end the others.
				stopSelf(startId);
			}
		}.start();
		// Not restarted after its process is killed; a job cut off that way never gets its final
		// broadcast.
		return START_NOT_STICKY;
	}

	private void runJob(ProgressUpdate job) {
		// The first broadcast flags the job as new; no later broadcast for it does.
		broadcast(job, true);
		try {
			File target = job.getTargetFile();
			// The mkdirs result is not checked. A folder that cannot be made shows up as a failure
			// when the file is opened.
			target.getParentFile().mkdirs();
			if (job.isMuxed()) {
				// Both streams are saved beside the target with .video and .audio appended, for
				// example Clip_720p_hq.mp4.video.
				File video = new File(target.getPath() + ".video");
				File audio = new File(target.getPath() + ".audio");
				fetch(job, job.getVideoUpdate(), job.getJobDetail().getFileUrl(), video);
				fetch(job, job.getAudioUpdate(), job.getJobDetail().getSecondFileUrl(), audio);
				File ffmpeg = new File(getDir("bin", MODE_PRIVATE), FfmpegUtils.getBinaryName());
				ffmpeg.setExecutable(true);
				// -map 0:v takes the video from the first input and -map 1:a takes the audio from
				// the second. -c copy joins them without re-encoding, and -y overwrites an
				// existing target.
				Process process = new ProcessBuilder(ffmpeg.getPath(), "-y", "-i", video.getPath(),
						"-i", audio.getPath(), "-map", "0:v", "-map", "1:a", "-c", "copy", target.getPath())
						.redirectErrorStream(true).start();
				InputStream output = process.getInputStream();
				// Drains the merged output so the process cannot block on a full pipe before
				// waitFor.
				while (output.read() != -1)
					;
				// A non-zero exit becomes an IOException, so the job ends INTERRUPTED and the
				// temporary files are left in place.
				if (process.waitFor() != 0)
					throw new IOException("FFmpeg could not join the streams");
				video.delete();
				audio.delete();
			} else
				fetch(job, job.getVideoUpdate(), job.getJobDetail().getFileUrl(), target);
			job.setStatus(JobStatus.COMPLETE);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in either stream or in the join lands here, so the final broadcast
			// always carries a status.
			job.setStatus(JobStatus.INTERRUPTED);
		}
		broadcast(job, false);
	}

	/** Saves one stream, broadcasting its progress at most twice a second. */
	private void fetch(ProgressUpdate job, VideoUpdate part, String url, File file)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200 fails the job, for example 206 or 403.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			// getContentLength gives -1 when the server sends no length, so bytesTotal can be -1.
			part.setBytesTotal(connection.getContentLength());
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// lastBroadcast starts at 0, so the first chunk always broadcasts; after that
				// there is at most one broadcast per 500 ms.
				long done = 0, lastBroadcast = 0;
				// read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
				// ends only at the end.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					part.setBytesDone(done);
					if (System.currentTimeMillis() - lastBroadcast > 500) {
						lastBroadcast = System.currentTimeMillis();
						broadcast(job, false);
					}
				}
			} finally {
				// Closed even when a read or write fails; a partly written file stays on disk.
				out.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private void broadcast(ProgressUpdate job, boolean newJob) {
		Intent intent = new Intent(ACTION_PROGRESS);
		intent.putExtra("videoder.ytds.extrajob", job);
		intent.putExtra("videoder.efsaawswsd", newJob);
		broadcastManager.sendBroadcast(intent);
	}
}
