/*
 * Pairs a LinkErrorType with a message, but only the type can be read back.
 */
package com.evrolix.youtube.download;

public final class DownloadError {
	private final LinkErrorType type;
	private final String message;

	public DownloadError(LinkErrorType type, String message) {
		this.type = type;
		this.message = message;
	}

	public final LinkErrorType getType() {
		return type;
	}
}
