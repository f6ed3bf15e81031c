/*
 * Maps a failed Volley search request to one of SearchTask's error callbacks by error class. For
 * connection, timeout and parse failures it also starts a sign-in check.
 */
package com.evrolix.youtube.search;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

final class SearchErrorListener implements Response.ErrorListener
{

	final SearchTask task;

	SearchErrorListener(SearchTask parent) {
		task = parent;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		// Volley's NoConnectionError is a subclass of NetworkError, so such errors take this
		// branch: offline gives no internet, online gives unknown error.
		if (error instanceof NetworkError)
		{
			if(!task.isOnline())
				task.onNoInternet();
			else
				task.onUnknownError();
		
			task.checkSignIn();
		}
		
		else if (error instanceof ServerError)
		{
			task.onSearchMethodFailure();
		}
		else if (error instanceof AuthFailureError)
		{
			task.onSearchMethodFailure();
		}
		else if (error instanceof ParseError)
		{
			task.checkSignIn();
			task.onSearchMethodFailure();
		}
		else if (error instanceof NoConnectionError)
		{
			if(!task.isOnline())
				task.onNoInternet();
			else
				task.onTimeout();
			task.checkSignIn();
		}
		
		else if (error instanceof TimeoutError)
		{
			// A timeout is reported before the sign-in check starts.
			task.onTimeout();
			task.checkSignIn();
		}
		
	 	else
	 		task.onUnknownError();
	}
}
