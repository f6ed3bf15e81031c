/*
 * Holds two downloadable files and counts as complete only when both are set.
 */
package com.evrolix.youtube.download;

public final class DownloadPair
{
	public YTFileDownloadable first;
	public YTFileDownloadable second;

	public final boolean isComplete()
	{
		return first != null && second != null;
	}
}
