/*
 * Parcelable pair of a DownloadError and a message; the parcel holds the message first, then the
 * ordinal.
 */
package com.evrolix.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateDownloadError implements Parcelable {
	
	String message;
	DownloadError errorType;
	
	  public static final Creator CREATOR = new UpdateDownloadErrorCreator();
	  
	 public UpdateDownloadError(Parcel in){
		 
		 this.message = in.readString();
		 // Reads in the same order writeToParcel writes. The ordinal indexes
		 // DownloadError.values(), so reordering the enum changes decoded values.
		 this.errorType = DownloadError.values()[in.readInt()];
		 
	 }
	  
	/**
	 * Callers here pass "nothing" as the message when there is no detail.
	 */
	public UpdateDownloadError(DownloadError errorType, String message)
	{
		this.errorType = errorType;
		this.message = message;
	}
	
	public final DownloadError getErrorType()
	{
		return this.errorType;
	}
	
	public final String getMessage()
	{
		return this.message;
	}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
	
	dest.writeString(message);
	dest.writeInt(errorType.ordinal());
	
}
}
