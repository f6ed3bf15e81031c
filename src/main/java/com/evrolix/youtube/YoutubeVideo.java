package com.evrolix.youtube;

/**
 * Holds a video id and title. The URL is always built from the id.
 */
public class YoutubeVideo
{
	private String _id;
	private String _title;
	
	/**
	 * Expects at least two elements: the title at index 0 and the id at index 1. This is the
	 * reverse of the (id, title) constructor's order.
	 */
	public YoutubeVideo(String arr[])
	{
		_title = arr[0];
		_id = arr[1];
	}
	
	public YoutubeVideo(String id,String title)
	{
		_id = id;
		_title = title;
	}
	
	/**
	 * With no title known, a placeholder is built from the id, e.g. "abc" gives
	 * "unknowntitle_abc".
	 */
	public YoutubeVideo(String vid)
	{
		_id = vid;
		_title = "unknowntitle_" + vid;
	}
	
	/**
	 * 
	 * @return url of this youtube video ie http://www.youtube.com/watch?v=id
	 */
	public final String getUrl() {
		// The id is appended as is, without URL encoding.
		return "http://www.youtube.com/watch?v="+_id;
	}
	
	/**
	 * 
	 * @param title new title that you want to set
	 */
	public final void setTitle(String title)
	{
		_title = title;
	}
	
	/**
	 * @return youtube id of this video.
	 */
	public final String getId() {
		return _id;
	}

	/**
	 * 
	 * @return youtube title of this video.
	 */
	public final String getTitle() {
		return _title;
	}

	@Override
	public String toString()
	{
		 return "title="+_title+", id="+_id;
	}
}
