/*
 * Finds the folder a path's storage lives in and how much room that storage has left.
 */
package com.evrolix.videoder.prefs;

import android.os.StatFs;

import java.io.File;

public final class StorageUtils {
	/**
	 * The nearest existing folder that holds the given file or folder.
	 */
	public static File getStorageDirectory(File file) {
		File dir = file.getAbsoluteFile();
		// Walks up through the parents until one exists as a folder. For /x/new/file.mp4 where
		// only /x exists, it returns /x, and it returns null when no ancestor exists.
		while (dir != null && !(dir.exists() && dir.isDirectory()))
			dir = dir.getParentFile();
		return dir;
	}

	public static long getAvailableBytes(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		// The cast widens before multiplying: 1,000,000 blocks of 4096 bytes is 4,096,000,000,
		// which is past int's range.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}
