/*
 * Runs a YouTube Data API v3 video search through the shared RequestManager queue and turns the
 * JSON reply into YoutubeVideo results for the listener. search builds and queues a request,
 * cancelling any request still in flight. SearchResponseListener hands the body to parseResponse,
 * and SearchErrorListener maps failures to the on-error methods. Each parse refreshes
 * nextPageToken, which getNextPageToken exposes for requesting the following page. Several failure
 * paths also start a SignInChecker, at most one at a time, and cancel stops both the request and
 * that checker.
 */
package com.evrolix.youtube.search;

import android.content.Context;

import com.android.volley.Request;
import com.evrolix.network.RequestManager;
import com.evrolix.videoder.prefs.DebugLog;
import com.evrolix.videoder.prefs.SignInCallback;
import com.evrolix.videoder.prefs.SignInChecker;
import com.evrolix.youtube.YoutubeVideo;
import com.evrolix.youtube.callback.SearchError;
import com.evrolix.youtube.callback.SearchErrorType;
import com.evrolix.youtube.callback.SearchListener;
import com.evrolix.youtube.callback.SearchResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The Engine class that performs the search process.
 * @see #search(String, String)
 *
 */
public abstract class SearchTask extends SearchResults
{
	/**
	 * Stays null when no developer key is given, and then no key parameter is appended to the URL.
	 */
	private String apiKey=null;
	
	private SignInCallback signInCallback;
	public Context context;
	
	
	private SignInChecker signInChecker;
	private SearchRequest currentRequest;
	private String nextPageToken = null;
	
	
	public SearchTask(final String defaultQuery,final SearchListener listener, 
			SignInCallback signInCallback, final String developerKey, Context context) {
		super(defaultQuery, listener);
		nextPageToken = null;
		if (developerKey != null)
			apiKey=developerKey;
		this.signInCallback = signInCallback;
		this.context = context;
	}
	
	/**
	 * Call this method to begin Youtube Video Search.
	 * <br> This is an asynchronous call .</br>
	 * @param query The keyword/phrase for your search
	 * @param pageToken The search results are paginated (50 at a time) . You can get nextpagetoken from the previous 
	 * search parse results. Set null to start from scratch.
	 * @see #getNextPageToken() getNextPageToken()
	 */
	public final void search(final String query,String pageToken)
	{
		// Connectivity is checked before anything else, so an offline call leaves the query and
		// any running request untouched.
		if(!isOnline())
		{
			onNoInternet();
			return;
		}
		
		this.query = query;
		
		// Only the newest request stays live; cancelling the previous one keeps its reply from
		// reaching parseResponse.
		if (currentRequest != null)
			currentRequest.cancel();
		
		DebugLog.logInfo();

		String encodedQuery;
		try
		{
			encodedQuery = URLEncoder.encode(this.query, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// The fallback only turns spaces into plus signs; other characters go into the URL
			// unencoded.
			encodedQuery = this.query.replaceAll(" ", "+");
		}

		// Example: query "cat videos" encodes to q=cat+videos; a token adds a pageToken parameter
		// and a key adds a key parameter, with up to 50 items per page.
		final String searchRequest = "https://www.googleapis.com/youtube/v3/search?"
				+ "part=id%2Csnippet&"
				+ "type=video&"
				+ "maxResults=50"
				+ "&q="+encodedQuery
				+ (( pageToken != null) ? "&pageToken="+pageToken : "")
				+ (apiKey == null ? "" : "&key="+apiKey);
		
	    final SearchErrorListener elis = new SearchErrorListener(this);
	    final SearchResponseListener rlis = new SearchResponseListener(this);
	    currentRequest = new SearchRequest(searchRequest,"Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0", elis,rlis);
	    currentRequest.setPriority(Request.Priority.NORMAL);
	    RequestManager.getInstance().add(currentRequest);
	}

	protected final boolean parseResponse(final String response)
	{		
		final JSONObject jso;
		try
		{
			// Cleared up front so that a failed or last-page parse leaves no stale token for the
			// next search.
			nextPageToken = null;
			jso = new JSONObject(response);
			// A top-level errors field counts as method failure and stops before any results are
			// touched.
			if (jso.has("errors"))
			{
				onSearchMethodFailure();
				return false;
			}
			if (jso.has("nextPageToken"))
				nextPageToken = jso.getString("nextPageToken");

			if (jso.has("items"))
				try
				{
					if (jso.has("items"))
					{
						JSONArray entries = jso.getJSONArray("items");
		
						// Results replace the previous page rather than accumulating.
						results.clear();
						for (int i = 0; i < entries.length(); i++)
						{
							JSONObject entry = entries.getJSONObject(i);
		
							String videoTitle,videoId;
		
							try
							{
								JSONObject id = entry.getJSONObject("id");
								JSONObject snippet = entry.getJSONObject("snippet");
								
								videoId = id.getString("videoId");
								videoTitle = snippet.getString("title");
								
								YoutubeVideo ytv = new YoutubeVideo(videoId, videoTitle);
								
								results.add(ytv);
							}
							catch (final Exception e)
							{
								// An entry lacking id.videoId or snippet.title is skipped, and the
								// rest of the page still parses.
								e.printStackTrace();
							}
						}
						if (results.size() > 0)
						{
							listener.onResults(results);
							// With results but no next token, the listener gets the results first
							// and then a NoResults error, so the final page is followed by that
							// error.
							if (nextPageToken == null)
								onNoResults();
							return true;
						}
						else
						{
							onNoResults();
							return false;
						}
					}
					else
						onNoResults();
				}
				catch (JSONException e)
				{
					// A malformed items array also starts a sign-in check before the error is
					// reported.
					checkSignIn();
					
					final SearchError se = new SearchError(SearchErrorType.SearchMethodFailiure,
							"method failiure due to parse error , feed tag was found");
					listener.onError(se);
				}
			else
			{
				final SearchError se = new SearchError(SearchErrorType.SearchMethodFailiure,
						"no feed tag was found in response, there was a json response but no feed tag");
				listener.onError(se);
			}
			
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
			checkSignIn();

			final SearchError se = new SearchError(SearchErrorType.SearchMethodFailiure,
					"there was not a json response but instead some other response altogether");
			listener.onError(se);
		}

		// False means no results were delivered; every error path reaching here has already
		// notified the listener.
		return false;
	}
	
	@Override
	public final void cancel()
	{
		// Because the token is reset, getNextPageToken returns null after cancel.
		nextPageToken = null;
		
		super.cancel();
		
		if (currentRequest != null)
			currentRequest.cancel();
		if (signInChecker != null)
			signInChecker.cancel();
	}
	
	protected final void onUnknownError()
	{
		final SearchError se = new SearchError(SearchErrorType.UnknownError,
				"unknown error");
		listener.onError(se);
	}
	
	final void onSearchMethodFailure()
	{
		final SearchError se = new SearchError(SearchErrorType.SearchMethodFailiure,
				"straight method failiure due to youtube error");
		listener.onError(se);
	}

	/**
	 * Starts a new sign-in check, replacing any running one.
	 */
	protected final void checkSignIn()
	{
		// After cancel, no new checker is created.
		if (cancelled)
			return;

		// Cancelling the old checker keeps only one sign-in check alive.
		if (signInChecker != null)
			signInChecker.cancel();
		signInChecker = new SignInChecker();
		signInChecker.checkSignIn(context, signInCallback);
	}
	
	protected final void onTimeout()
	{
		final SearchError se;
		se = new SearchError(SearchErrorType.Connection_timed_out,
				"connection timed out");
		listener.onError(se);
	}
	
	protected final void onNoInternet()
	{
		final SearchError se;
		se = new SearchError(SearchErrorType.NoInternet,
				"The Internet Connection got lost in between the search process. It was available iniitially");
		listener.onError(se);
	}
	
	private void onNoResults()
	{
		final SearchError se;
		se = new SearchError(SearchErrorType.NoResults,
				"Sorry !! no results for your keyword");
		listener.onError(se);
	}
	
	public final String getNextPageToken() {
		return nextPageToken;
	}

	
	
}
