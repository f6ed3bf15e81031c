package com.evrolix.youtube.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrolix.youtube.YoutubeVideo;

/**
 * A youtube video together with the details of one downloadable file of it.
 */
public class YTFileDownloadable extends YoutubeVideo implements Parcelable
{

	private boolean available;
	private String mimeType,fileName,fileSize,fileUrl,extension;
	
	public YTFileDownloadable(String id, String title)
	{
		super(id, title);
	}
	
	public final void setAvailable(boolean availability) {
		available = availability;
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
	
	public final void setFileSize(String fileLength)
	{
		fileSize = fileLength;
	}
	
	public final String getFileUrl()
	{
		return fileUrl;
	}
	
	public final void setFileName(String fName)
	{
		fileName = fName;
	}
	
	public final String getFileSize()
	{
		return fileSize;
	}
	
	public final void setMimeType(String type)
	{
		mimeType = type;
	}

	public final String getFileName()
	{
		return fileName;
	}

	public final boolean isAvailable() {
		return available;
	}

	public final String getMimeType() {
		return mimeType;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Java evaluates arguments left
	 * to right, so the id is read before the title.
	 */
	public YTFileDownloadable(Parcel source)
	{
		super(source.readString(), source.readString());
		// Only 1 maps to true, and any other value gives false.
		available = (source.readInt() == 1 ? true : false); 
		mimeType = source.readString();
		fileSize = source.readString();
		fileUrl = source.readString();
		fileName = source.readString();
		extension = source.readString();
	}
	
	@Override
	public String toString()
	{
		// Shows title, MIME type and file name on three lines. The id is not included.
		return getTitle()+"\n"+mimeType+"\n"+fileName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order: id, title, available as 1 or 0, mimeType, fileSize, fileUrl, fileName,
	 * extension. Changing it means changing the Parcel constructor to match.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(getId());
		dest.writeString(getTitle());
		dest.writeInt(available ? 1 : 0);
		dest.writeString(mimeType);
		dest.writeString(fileSize);
		dest.writeString(fileUrl);
		dest.writeString(fileName);
		dest.writeString(extension);
	}
	
	/**
	 * Android looks up a public static field with exactly this name to rebuild instances.
	 */
	public static final Parcelable.Creator<?> CREATOR =  new YTFileDownloadableCreator();
}
