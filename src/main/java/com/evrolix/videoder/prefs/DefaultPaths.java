/*
 * Gives the default download folder, VideoDownloads under the external storage root, fixed as an
 * absolute path when the class first loads.
 */
package com.evrolix.videoder.prefs;

import android.os.Environment;

import java.io.File;

public final class DefaultPaths {
	/** Where downloads are saved unless the user picked another folder. */
	public static final String STORAGE = new File(
			Environment.getExternalStorageDirectory(), "VideoDownloads").getAbsolutePath();
}
