/*
 * Carries a job's source URLs and video id, and moves them through a Parcel.
 */
package com.evrolix.videoder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a job's streams come from: one file URL, or two for a muxed job, and the video id.
 */
public final class JobDetail implements Parcelable {
	/**
	 * secondFileUrl is read only for muxed jobs, where it is the audio stream's URL.
	 */
	private String fileUrl, secondFileUrl, videoId;

	public JobDetail() {
	}

	private JobDetail(Parcel source) {
		// Must read in the same order writeToParcel writes (file URL, second URL, video id); any
		// mismatch shifts every field.
		fileUrl = source.readString();
		secondFileUrl = source.readString();
		videoId = source.readString();
	}

	public final void setFileUrl(String url) {
		fileUrl = url;
	}

	public final String getFileUrl() {
		return fileUrl;
	}

	public final void setSecondFileUrl(String url) {
		secondFileUrl = url;
	}

	public final String getSecondFileUrl() {
		return secondFileUrl;
	}

	public final void setVideoId(String id) {
		videoId = id;
	}

	public final String getVideoId() {
		return videoId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so a job without a second URL comes back with null there.
		dest.writeString(fileUrl);
		dest.writeString(secondFileUrl);
		dest.writeString(videoId);
	}

	public static final Parcelable.Creator<JobDetail> CREATOR = new Parcelable.Creator<JobDetail>() {
		@Override
		public JobDetail createFromParcel(Parcel source) {
			return new JobDetail(source);
		}

		@Override
		public JobDetail[] newArray(int size) {
			return new JobDetail[size];
		}
	};
}
