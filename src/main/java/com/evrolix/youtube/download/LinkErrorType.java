/*
 * The kinds of failure that a DownloadError carries when fetching a video's links.
 */
package com.evrolix.youtube.download;

public enum LinkErrorType {
	NoInternet, NoResults, AgeRestrictionError, EncryptedStream, NotAValidYoutubeLink, RhinoError, UnknownError
}
