/*
 * Fetches info's URL with HTTP GET into directory/fileName on the calling thread, normally a
 * DownloadThread, and reports through DownloadListener. download checks free space, then streams
 * the body in 8 KB chunks while a ProgressTask on the main looper pings the listener every 2 s. It
 * decides completion by comparing byte counts with the expected total. cancel may be called from
 * another thread and works through volatile flags read in the loop. info is the shared state other
 * tasks read.
 */
package com.evrolix.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrolix.videoder.model.DownloadStatus;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.videoder.prefs.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class is responsible for downloading a file from the web
 */
public final class Downloader {

    /**
     * Public, and read by the service tasks through the static UpdateDownloadService.downloader.
     */
    public DownloadInfo info;

    /**
     * Decides whether a cancellation reports a stopped error: true reports it, false ends the
     * transfer quietly.
     */
    private volatile boolean stopRequested;

    // set once a cancel has been requested
    private volatile boolean cancelled;


    // listener receives start, error and completion events
    DownloadListener listener;


    // progress is updated on timer posts on handler

	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Replaced on each transfer; setting stopped on it ends its repost chain.
	 */
	public ProgressTask progressTask = null;

    public Context context;

    public Downloader(Context context, DownloadInfo info, DownloadListener listener)
    {
        this.listener = listener;
        this.context = context;
        this.info = info;
        this.info.setStartTime(System.currentTimeMillis());
        cancelled = stopRequested = false;
    }
    
    private void notifyComplete(){
		
    	info.setStatus(DownloadStatus.COMPLETE);

        listener.onComplete();

    }
    
    /**
     * Besides onStart, download normally makes at most one final listener call, onComplete or
     * onError. It makes none when cancelled with stopRequested false.
     */
    final void download()
    {
        
        HttpURLConnection urlConnection = null;

        // always start from an empty file
        File outputFile = new File(info.getDirectory(), info.getFileName());
        if (outputFile.exists() && outputFile.isFile())
        {
        	outputFile.delete();
        }

        info.setDownloadedBytes(0);
        
        BufferedInputStream inputStream = null;

        FileOutputStream fos = null;

				try {
					URL url = new URL(info.getUrl());

					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					
					//resume if having download data
					if(info.getDownloadedBytes() > 0)
						urlConnection.setRequestProperty("Range","bytes="+ info.getDownloadedBytes() + "-");
					
					
					urlConnection.connect();
					// getContentLength returns -1 when the server sends no length, giving a total
					// of -1. That total fails every later size check, so such a download ends as
					// an IOError.
					info.setTotalBytes(urlConnection.getContentLength() + info.getDownloadedBytes());
					DebugLog.logWarning();
					info.updateProgress();
					final long availableSpace = StorageUtils.getAvailableBytes(StorageUtils.getStorageDirectory( //check space before deciding to download
							new File(info.getDirectory(),info.getFileName())));
					final long requiredSpace = info.getTotalBytes() - info.getDownloadedBytes();
					
					boolean outOfStorage = false;
					// Example: 6,500,000 bytes required with 4,000,000 free reports
					// InsufficientStorage with the message "4000000,6500000" and skips the
					// transfer entirely.
					if(requiredSpace > availableSpace)
					{
						outOfStorage = true;
						final UpdateDownloadError storageError 
						= new UpdateDownloadError(DownloadError.InsufficientStorage, availableSpace+","+requiredSpace);
						info.setStatus(DownloadStatus.INTERRUPTED);
						listener.onError(storageError);
						

					}
					
					if(!outOfStorage)
					{
					
					boolean isCompleted = false;
					if(info.getTotalBytes() > 30 && Math.abs(info.getDownloadedBytes() - info.getTotalBytes()) < 10) //already complete
						isCompleted = true;

					
					if(isCompleted){ // treat as already downloaded
						
						notifyComplete();
					
					}

					else
					{

					File directory = new File(info.getDirectory());

					if (!directory.exists()) {
						directory.mkdirs();
					}
					
					outputFile = new File(directory, info.getFileName());
					
					DebugLog.logWarning();

					inputStream = new BufferedInputStream(urlConnection.getInputStream());

					// report progress
					info.updateProgress();
					listener.onStart();

                        // reading data
                        long downloaded;
                        int count;
                        downloaded = info.getDownloadedBytes();

					 // false truncates the file; together with the deletion above, the file holds
					 // only this run's bytes.
					 fos = new FileOutputStream(outputFile, false);
			 
					 count = 1;
					 byte data[] = new byte[8*1024];

					 // Stops any ProgressTask left from an earlier call, so two chains don't ping
					 // the listener.
					 if(progressTask != null) {
						 progressTask.stopped = true;
					 }
					 info.setStatus(DownloadStatus.ONGOING);
					 progressTask = new ProgressTask(this);
					 
					 handler.post(progressTask); //show progress percentage

                        while (count > 0) {

                            DebugLog.logWarning();
                            // Checked before each read, so a cancel takes effect once the current
                            // blocking read returns.
                            if (cancelled) {
                                DebugLog.logWarning();
                                if (stopRequested) {
                                    info.setStatus(DownloadStatus.INTERRUPTED);
                                    listener.onError(new UpdateDownloadError(DownloadError.stopped, "nothing"));
                                }
                                break;
                            }
                            
                            // read returns -1 at end of stream. downloaded is then lowered by 1
                            // before the write below ends the loop, and the 10-byte tolerance
                            // later absorbs that.
                            count = inputStream.read(data);

                            downloaded += count;
                            info.setDownloadedBytes(downloaded);
                            info.updateProgress();
                            
                            
                                
                            // fos.write with a count of -1 throws IndexOutOfBoundsException; that
                            // exception, not the while test, is what leaves the loop at end of
                            // stream.
                            try{
                            fos.write(data, 0, count);

                            }catch(IndexOutOfBoundsException ee) //end of stream
                            {
                            	break;
                            }

                            
                        }
                        
			 
			 if(progressTask != null) {
				 progressTask.stopped = true;
			 }
			
			// A cancel has already been reported, or deliberately left unreported, inside the
			// loop.
			if(!cancelled) { //Not an user cancellation
				
				boolean IsFileTransferComplete = false;
				// Complete means within 10 bytes of a total above 200, e.g. 6,499,999 of 6,500,000
				// after the -1 adjustment.
				if(Math.abs(info.getDownloadedBytes() - info.getTotalBytes()) < 10 && info.getTotalBytes() > 200)
					IsFileTransferComplete = true;
				

				if(IsFileTransferComplete)
				notifyComplete();
				else {
					info.setStatus(DownloadStatus.INTERRUPTED);
					listener.onError(new UpdateDownloadError(DownloadError.IOError, "nothing"));
				}
			}
			}
			} //End of out of storage check
			
				} catch (Exception e) {
										
					// Any exception, including a read failure midway, is still judged by byte
					// counts, so a transfer that fails after its last byte counts as complete.
					e.printStackTrace();
					final Boolean IsFileTransferComplete;
					if(Math.abs(info.getDownloadedBytes() - info.getTotalBytes()) < 10 && info.getTotalBytes() > 200)
						IsFileTransferComplete = true;
					else
						IsFileTransferComplete = false;
					if(IsFileTransferComplete)
                        notifyComplete();
		             else{
						info.setStatus(DownloadStatus.INTERRUPTED);
						listener.onError(new UpdateDownloadError(DownloadError.IOError, "nothing"));
					}
					
					if(progressTask != null)
						progressTask.stopped = true;
				
				} finally {
                    // Streams close and the connection disconnects on every path; close failures
                    // are ignored.
                    try {

                        if (fos != null)
                            fos.close();
                        if (inputStream != null)
                            inputStream.close();

                    } catch (Exception e) {
                    }
                    if (urlConnection != null)
                        urlConnection.disconnect();


                }
			
	}
    
    /**
     * Always sets cancelled, and takes stopRequested from the argument. true makes the loop report
     * a stopped error; false, as onDestroy uses, ends it with no callback. Also stops the current
     * ProgressTask.
     */
    public final void cancel(boolean cancel) {
        
    	this.stopRequested = cancel;
        this.cancelled = true;
        if(progressTask != null)
        	progressTask.stopped = true;
    }
}
