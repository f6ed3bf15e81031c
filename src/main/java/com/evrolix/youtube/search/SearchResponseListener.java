package com.evrolix.youtube.search;

import com.android.volley.w;

final class SearchResponseListener implements w
{

	final SearchTask task;

	SearchResponseListener(SearchTask parent)
	{
		task = parent;
	}

	@Override
	public final void a(Object response)
	{	
		// Throws ClassCastException if the body is not a String. The boolean returned by
		// parseResponse is ignored.
		String resp = (String) response;
		task.parseResponse(resp);
	}
}
