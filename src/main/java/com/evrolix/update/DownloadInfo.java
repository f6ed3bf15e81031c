/*
 * Mutable download state shared between the download thread, which sets byte counts and status,
 * and main-thread tasks that read progress and status.
 */
package com.evrolix.update;

import com.evrolix.videoder.model.DownloadStatus;

/**
 * Simple POJO to store download Info
 *
 */
public final class DownloadInfo {

    private String url;
    private long downloadedBytes, totalBytes;
    /**
     * Percentage from 0 to 100, written only by updateProgress.
     */
    private float progress;
    private String fileName, directory;
    private long startTime;
    private DownloadStatus status;

    public DownloadInfo()
    {
        this.downloadedBytes = 0;
        // 3 acts as the unknown-total value: updateProgress ignores totals of 3 or less, so
        // progress stays 0 until a real length is set.
        this.totalBytes = 3;
        this.fileName = "";
        this.directory = "";
        this.progress = 0;
        this.startTime = 0;
        // Starts as INTERRUPTED; the service sets ONGOING before the download thread starts.
        this.status = DownloadStatus.INTERRUPTED;
    }
    
    public final String getUrl() {
        return url;
    }
    
    /**
     * Set starting time, in millis
     */    
    public final void setStartTime(long time)
    {
    	this.startTime = time;
    }
    
    public final void setStatus(DownloadStatus status) {
    this.status = status;
    }

    public final void setUrl(String url) {
        this.url = url;
    }


    public final DownloadStatus getStatus() {
        return status;
    }

    public final void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public final float getProgress() {
        return progress;
    }

    public final void setDirectory(String directory) {
        this.directory = directory;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final  String getFileName() {
        return fileName;
    }

    public final String getDirectory() {
        return directory;
    }
    
    /**
     * Progress is a whole percentage truncated through int, e.g. 3,250,000 of 6,500,000 bytes
     * gives 50.0. When the guard fails, the old value is kept rather than reset.
     */
    public final void updateProgress() {
        // check total bytes
        if (downloadedBytes > 0 && totalBytes > 3)
            this.progress = (int) (((float) downloadedBytes / (float) totalBytes) * 100);
    }
}
