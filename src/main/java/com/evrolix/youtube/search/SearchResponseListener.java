/*
 * Forwards a successful search response body to SearchTask.parseResponse, which parses it and
 * notifies the search listener.
 */
package com.evrolix.youtube.search;

import com.android.volley.Response;

final class SearchResponseListener implements Response.Listener<String>
{

	final SearchTask task;

	SearchResponseListener(SearchTask parent)
	{
		task = parent;
	}

	@Override
	public final void onResponse(String response)
	{	
		// The boolean returned by parseResponse is ignored.
		task.parseResponse(response);
	}
}
