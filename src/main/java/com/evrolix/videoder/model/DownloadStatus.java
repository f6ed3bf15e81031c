/*
 * Three states a download can be in: running, finished or stopped.
 */
package com.evrolix.videoder.model;

public enum DownloadStatus {
	ONGOING, COMPLETE, INTERRUPTED
}
