/*
 * Small helpers that turn byte counts into text, split off file extensions and ask whether any
 * network is connected.
 */
package com.evrolix.videoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class FormatUtils {
	/**
	 * A byte count as text, e.g. 1536 gives "1.5 KB".
	 */
	public static String formatSize(long bytes) {
		if (bytes < 1024)
			return bytes + " B";
		String[] units = { "KB", "MB", "GB", "TB" };
		double size = bytes;
		int unit = -1;
		// Divides by 1024 until the size drops below it, stopping at TB. unit starts at -1 because
		// the first division reaches KB: 1536 gives 1.5 KB and 1048576 gives 1.0 MB.
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal point a dot whatever the device language.
		return String.format(Locale.US, "%.1f %s", size, units[unit]);
	}

	/**
	 * The text after the last dot of the name, or "" when it has none.
	 */
	public static String getExtension(String fileName) {
		// Only the last dot counts, so a.tar.gz gives gz and a name ending in a dot gives an empty
		// string.
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	public static boolean isOffline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as offline, and so does one that exists but is not connected.
		return info == null || !info.isConnected();
	}
}
