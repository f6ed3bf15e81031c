/*
 * Bundles one job's status, title and mode flag with the parts that describe its files and
 * sources, and flattens them into a Parcel for intents and broadcasts. The service reads jobDetail
 * for the URLs and updates the video and audio parts' byte counts as it saves. getTargetFile names
 * the output from the video part.
 */
package com.evrolix.videoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A download job as the service runs it and the downloads list shows it: a single file, or a video
 * and an audio stream joined into one.
 */
public final class ProgressUpdate implements Parcelable {
	/**
	 * New jobs start ONGOING, and the service sets the final status.
	 */
	private JobStatus status = JobStatus.ONGOING;
	private String title;
	private boolean muxed;
	/**
	 * Never written to the parcel, so a job read back from a Parcel has none.
	 */
	private Mp3Update mp3Update;
	private VideoUpdate videoUpdate, audioUpdate;
	private JobDetail jobDetail;

	public ProgressUpdate() {
	}

	private ProgressUpdate(Parcel source) {
		// Status travels as its ordinal, so reordering JobStatus would make a job read back from a
		// Parcel show a different state.
		status = JobStatus.values()[source.readInt()];
		title = source.readString();
		muxed = source.readInt() == 1;
		// Fields are read in the order writeToParcel writes them; a part written as null reads
		// back as null.
		videoUpdate = source.readParcelable(VideoUpdate.class.getClassLoader());
		audioUpdate = source.readParcelable(VideoUpdate.class.getClassLoader());
		jobDetail = source.readParcelable(JobDetail.class.getClassLoader());
	}

	public final void setStatus(JobStatus jobStatus) {
		status = jobStatus;
	}

	public final JobStatus getStatus() {
		return status;
	}

	public final void setTitle(String jobTitle) {
		title = jobTitle;
	}

	public final String getTitle() {
		return title;
	}

	public final void setMp3Update(Mp3Update update) {
		mp3Update = update;
	}

	public final void setVideoUpdate(VideoUpdate update) {
		videoUpdate = update;
	}

	public final VideoUpdate getVideoUpdate() {
		return videoUpdate;
	}

	public final void setAudioUpdate(VideoUpdate update) {
		audioUpdate = update;
	}

	public final VideoUpdate getAudioUpdate() {
		return audioUpdate;
	}

	public final void setJobDetail(JobDetail detail) {
		jobDetail = detail;
	}

	public final JobDetail getJobDetail() {
		return jobDetail;
	}

	public final void markAsVideo() {
		// muxed decides whether the service saves one stream or joins two, and whether the file
		// name gets _hq.
		muxed = false;
	}

	public final void markAsMuxed() {
		muxed = true;
	}

	public final boolean isMuxed() {
		return muxed;
	}

	/**
	 * The saved file, one for each format of a video: the title, the video stream's quality tag
	 * (marked for a joined pair) and its container, in the save folder.
	 */
	public final File getTargetFile() {
		// With title Clip, quality 720p and container mp4, this gives Clip_720p_hq.mp4 when muxed
		// and Clip_720p.mp4 otherwise, inside the save folder. videoUpdate must be set, and a null
		// title or quality appears as the text null.
		return new File(videoUpdate.getSaveFolder(), title + "_" + videoUpdate.getQuality()
				+ (muxed ? "_hq." : ".") + videoUpdate.getContainer());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status.ordinal());
		dest.writeString(title);
		dest.writeInt(muxed ? 1 : 0);
		dest.writeParcelable(videoUpdate, flags);
		dest.writeParcelable(audioUpdate, flags);
		dest.writeParcelable(jobDetail, flags);
	}

	public static final Parcelable.Creator<ProgressUpdate> CREATOR = new Parcelable.Creator<ProgressUpdate>() {
		@Override
		public ProgressUpdate createFromParcel(Parcel source) {
			return new ProgressUpdate(source);
		}

		@Override
		public ProgressUpdate[] newArray(int size) {
			return new ProgressUpdate[size];
		}
	};
}
