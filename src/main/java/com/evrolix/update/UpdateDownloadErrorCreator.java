/*
 * Creator behind UpdateDownloadError.CREATOR: it rebuilds an error through its Parcel constructor
 * and makes arrays of that type.
 */
package com.evrolix.update;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateDownloadErrorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		return new UpdateDownloadError(source);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new UpdateDownloadError[size];
	}
}
