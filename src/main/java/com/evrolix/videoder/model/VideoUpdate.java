/*
 * Holds one stream's byte progress and naming fields and copies them through a Parcel in a fixed
 * order.
 */
package com.evrolix.videoder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of a job and its progress, with its container (mp4, webm, m4a, ...) and quality tag
 * as the link generator fills them.
 */
public final class VideoUpdate implements Parcelable {
	/**
	 * bytesTotal can be -1 when the server sent no length, since fetch stores getContentLength as
	 * it is. bytesDone counts the bytes written so far.
	 */
	private long bytesDone, bytesTotal;
	private String saveFolder, extension, container, quality;
	/**
	 * Belongs to this part alone; the file name and the join follow ProgressUpdate's own muxed
	 * flag, not this one.
	 */
	private boolean muxed;

	public VideoUpdate() {
	}

	private VideoUpdate(Parcel source) {
		// Same order as writeToParcel: two longs, then four strings, then the flag as an int.
		bytesDone = source.readLong();
		bytesTotal = source.readLong();
		saveFolder = source.readString();
		extension = source.readString();
		container = source.readString();
		quality = source.readString();
		// Any int other than 1 reads back as false.
		muxed = source.readInt() == 1;
	}

	public final void setBytesDone(long bytes) {
		bytesDone = bytes;
	}

	public final long getBytesDone() {
		return bytesDone;
	}

	public final void setBytesTotal(long bytes) {
		bytesTotal = bytes;
	}

	public final long getBytesTotal() {
		return bytesTotal;
	}

	public final void setSaveFolder(String folder) {
		saveFolder = folder;
	}

	public final String getSaveFolder() {
		return saveFolder;
	}

	public final void setExtension(String text) {
		extension = text;
	}

	public final void setContainer(String name) {
		container = name;
	}

	public final String getContainer() {
		return container;
	}

	public final void setQuality(String tag) {
		quality = tag;
	}

	public final String getQuality() {
		return quality;
	}

	public final void setMuxed(boolean isMuxed) {
		muxed = isMuxed;
	}

	public final boolean isMuxed() {
		return muxed;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(bytesDone);
		dest.writeLong(bytesTotal);
		dest.writeString(saveFolder);
		dest.writeString(extension);
		dest.writeString(container);
		dest.writeString(quality);
		dest.writeInt(muxed ? 1 : 0);
	}

	public static final Parcelable.Creator<VideoUpdate> CREATOR = new Parcelable.Creator<VideoUpdate>() {
		@Override
		public VideoUpdate createFromParcel(Parcel source) {
			return new VideoUpdate(source);
		}

		@Override
		public VideoUpdate[] newArray(int size) {
			return new VideoUpdate[size];
		}
	};
}
