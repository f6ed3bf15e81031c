/*
 * Parcelable creator that rebuilds a YTFileDownloadable through its Parcel constructor and
 * allocates typed arrays of it.
 */
package com.evrolix.youtube.download;

import android.os.Parcel;
import android.os.Parcelable;

final class YTFileDownloadableCreator implements Parcelable.Creator<YTFileDownloadable>
{

	@Override
	public YTFileDownloadable createFromParcel(Parcel source) {
		return new YTFileDownloadable(source);
	}

	@Override
	public YTFileDownloadable[] newArray(int size)
	{
		return new YTFileDownloadable[size];
	}

}
