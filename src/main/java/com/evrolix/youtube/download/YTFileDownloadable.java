package com.evrolix.youtube.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrolix.youtube.YoutubeVideo;

/**
 * A youtube video together with the details of one downloadable file of it.
 */
public class YTFileDownloadable extends YoutubeVideo implements Parcelable
{

	private boolean stereo3d;
	private String label,container,quality,fileUrl,extension;
	
	public YTFileDownloadable(String id, String title)
	{
		super(id, title);
	}
	
	public final void setStereo3d(boolean isStereo3d) {
		stereo3d = isStereo3d;
	}

	public final void setExtension(String fileExtension) {
		extension = fileExtension;
	}

	public final void setFileUrl(String fileDownloadUrl) {
		fileUrl = fileDownloadUrl;
	}

	public final String getExtension()
	{
		return extension;
	}
	
	public final void setQuality(String qualityTag)
	{
		quality = qualityTag;
	}
	
	public final String getFileUrl()
	{
		return fileUrl;
	}
	
	public final void setContainer(String containerName)
	{
		container = containerName;
	}
	
	public final String getQuality()
	{
		return quality;
	}
	
	public final void setLabel(String formatLabel)
	{
		label = formatLabel;
	}

	public final String getContainer()
	{
		return container;
	}

	public final boolean isStereo3d() {
		return stereo3d;
	}

	public final String getLabel() {
		return label;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Java evaluates arguments left
	 * to right, so the id is read before the title.
	 */
	public YTFileDownloadable(Parcel source)
	{
		super(source.readString(), source.readString());
		// Only 1 maps to true, and any other value gives false.
		stereo3d = (source.readInt() == 1 ? true : false); 
		label = source.readString();
		quality = source.readString();
		fileUrl = source.readString();
		container = source.readString();
		extension = source.readString();
	}
	
	@Override
	public String toString()
	{
		// Shows title, label and container on three lines. The id is not included.
		return getTitle()+"\n"+label+"\n"+container;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order: id, title, stereo3d as 1 or 0, label, quality, fileUrl, container,
	 * extension. Changing it means changing the Parcel constructor to match.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(getId());
		dest.writeString(getTitle());
		dest.writeInt(stereo3d ? 1 : 0);
		dest.writeString(label);
		dest.writeString(quality);
		dest.writeString(fileUrl);
		dest.writeString(container);
		dest.writeString(extension);
	}
	
	/**
	 * Android looks up a public static field with exactly this name to rebuild instances.
	 */
	public static final Parcelable.Creator<?> CREATOR =  new YTFileDownloadableCreator();
}
