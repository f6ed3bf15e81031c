/*
 * Receives the outcome of a stream lookup for the main desk activity and turns a chosen stream, or
 * a video and audio pair, into a job for YTFDService. onResult and onError only store their
 * arguments in fields and post a runnable to the activity's handler, which reads those fields when
 * it runs; a later result or error overwrites them, so a runnable sees whatever was stored last.
 * setProgressUpdate must be called before either start method, because both copy the save folder
 * from that update, and while it is set ResultDispatchRunnable restarts a matching job instead of
 * showing a quality list.
 */
package com.evrolix.videoder;

import android.content.Intent;
import android.widget.Toast;

import com.evrolix.ffmpeg.FfmpegUtils;
import com.evrolix.videoder.downloader.YTFDService;
import com.evrolix.videoder.model.JobDetail;
import com.evrolix.videoder.model.ProgressUpdate;
import com.evrolix.videoder.model.VideoUpdate;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.widget.ToastMaker;
import com.evrolix.youtube.download.DownloadError;
import com.evrolix.youtube.download.DownloadListener;
import com.evrolix.youtube.download.DownloadPair;
import com.evrolix.youtube.download.YTFileDownloadable;

import java.util.ArrayList;

final class DeskDownloadListener implements DownloadListener {
    final MainDeskActivity activity;

	DeskDownloadListener(MainDeskActivity mainDeskActivity) {
		activity = mainDeskActivity;
	}

	/**
	 * Shared by ErrorToastRunnable for NoResults errors and by ResultDispatchRunnable for an empty
	 * result list.
	 */
	void showNoResults() {
		DebugLog.logInfo();
		ToastMaker.makeText(activity.getBaseContext(), R.string.uyle, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stored job to repeat; when null, ResultDispatchRunnable shows a quality list instead of
	 * starting a download.
	 */
	ProgressUpdate progressUpdate;
	/**
	 * Raw list from onResult; ResultDispatchRunnable casts each element to YTFileDownloadable and
	 * may append mp3Downloadable to it.
	 */
	ArrayList results;

	YTFileDownloadable mp3Downloadable;

	DownloadError statusResult;

	/**
	 * In each pair, first feeds the video part and second the audio part of the job built by
	 * startDownloadFromJob.
	 */
	DownloadPair[] hQAndMp3jobs;


	public final void setProgressUpdate(ProgressUpdate update) {
		progressUpdate = update;
	}

	/**
	 * Builds an ongoing single-file job from one stream and sends it to YTFDService under the same
	 * extra key that JobProgressReceiver reads back.
	 */
	public final void startDownloadService(YTFileDownloadable ytFileDownloadable) {
		ProgressUpdate update = new ProgressUpdate();
		update.setStatus(com.evrolix.videoder.model.JobStatus.ONGOING);
		update.setTitle(ytFileDownloadable.getTitle());
		update.setMp3Update(null);
		VideoUpdate videoUpdate = new VideoUpdate();
		// Progress starts at 0 of 3 until the real size is known.
		videoUpdate.setBytesDone(0L);
		videoUpdate.setBytesTotal(3L);
		// A null progressUpdate or video update throws here, and unlike startDownloadFromJob
		// nothing in this method catches it.
		videoUpdate.setSaveFolder(progressUpdate.getVideoUpdate().getSaveFolder());
		videoUpdate.setExtension(ytFileDownloadable.getExtension());
		videoUpdate.setContainer(ytFileDownloadable.getContainer());
		videoUpdate.setQuality(ytFileDownloadable.getQuality());
		update.setVideoUpdate(videoUpdate);
		update.markAsVideo();
		JobDetail jobDetail = new JobDetail();
		jobDetail.setFileUrl(ytFileDownloadable.getFileUrl());
		jobDetail.setVideoId(ytFileDownloadable.getId());
		update.setJobDetail(jobDetail);
		Intent serviceIntent = new Intent(activity.getBaseContext(), YTFDService.class);
		serviceIntent.putExtra("videoder.ytds.extrajob", update);
		activity.startService(serviceIntent);
	}

	@Override
	public final void onError(DownloadError status) {
		// The status is kept for ErrorToastRunnable, which reads it when the handler runs it.
		statusResult = status;
		activity.handler.post(new ErrorToastRunnable(this));
	}

	/**
	 * Builds a muxed job: the video and audio parts each start at 0 of 3 bytes in the same save
	 * folder, and the job detail carries both file URLs with the video's id. Without ffmpeg
	 * installed the activity is told instead, and nothing is sent.
	 */
	protected final void startDownloadFromJob(DownloadPair pair) {
		try {
			if (FfmpegUtils.isInstalled(activity.getBaseContext())) {
				ProgressUpdate update = new ProgressUpdate();
				update.setStatus(com.evrolix.videoder.model.JobStatus.ONGOING);
				update.setTitle(pair.first.getTitle());
				update.setMp3Update(null);
				VideoUpdate videoUpdate = new VideoUpdate();
				videoUpdate.setBytesDone(0L);
				videoUpdate.setBytesTotal(3L);
				videoUpdate.setSaveFolder(progressUpdate.getVideoUpdate().getSaveFolder());
				videoUpdate.setExtension(pair.first.getExtension());
				videoUpdate.setContainer(pair.first.getContainer());
				videoUpdate.setQuality(pair.first.getQuality());
				// ResultDispatchRunnable tests this flag on a stored progress update to choose the
				// pair-matching path.
				videoUpdate.setMuxed(true);
				update.setVideoUpdate(videoUpdate);
				VideoUpdate audioUpdate = new VideoUpdate();
				audioUpdate.setBytesDone(0L);
				audioUpdate.setBytesTotal(3L);
				audioUpdate.setSaveFolder(progressUpdate.getVideoUpdate().getSaveFolder());
				audioUpdate.setExtension(pair.second.getExtension());
				audioUpdate.setContainer(pair.second.getContainer());
				audioUpdate.setQuality(pair.second.getQuality());
				update.setAudioUpdate(audioUpdate);
				update.markAsMuxed();
				JobDetail jobDetail = new JobDetail();
				jobDetail.setFileUrl(pair.first.getFileUrl());
				jobDetail.setSecondFileUrl(pair.second.getFileUrl());
				jobDetail.setVideoId(pair.first.getId());
				update.setJobDetail(jobDetail);
				Intent serviceIntent = new Intent(activity.getBaseContext(), YTFDService.class);
				serviceIntent.putExtra("videoder.ytds.extrajob", update);
				activity.startService(serviceIntent);
			} else {
				activity.onFfmpegMissing();
			}
		} catch (Exception ex) {
			// Any exception is printed, nothing starts and the user is told so.
			ex.printStackTrace();
			ToastMaker.makeText(activity.getBaseContext(), R.string.download_not_started, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onResult(ArrayList filteredStreams, DownloadPair[] hQAndMp3pairs, YTFileDownloadable downloadable) {
		// All three values are stored before the post so the dispatch reads one set; the list is
		// kept by reference, so the dispatch's mp3 append also changes the caller's list.
		results = filteredStreams;
		mp3Downloadable = downloadable;
		hQAndMp3jobs = hQAndMp3pairs;
		activity.handler.post(new ResultDispatchRunnable(this));
	}

}
