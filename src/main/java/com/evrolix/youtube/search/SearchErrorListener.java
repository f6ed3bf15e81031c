package com.evrolix.youtube.search;

import com.android.volley.aa;
import com.android.volley.ab;
import com.android.volley.l;
import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.v;
import com.android.volley.z;

final class SearchErrorListener implements v
{

	final SearchTask task;

	SearchErrorListener(SearchTask parent) {
		task = parent;
	}

	@Override
	public final void a(ab error)
	{
		// The first matching branch wins. If one error type extends another, reordering these
		// checks changes the outcome.
		if (error instanceof l)
		{
			// Connectivity is checked again so that a lost connection is reported as NoInternet
			// instead of a generic error.
			if(!task.isOnline())
				task.onNoInternet();
			else
				task.onUnknownError();
		
			task.showProgress();
		}
		
		else if (error instanceof z)
		{
			task.onSearchMethodFailure();
		}
		else if (error instanceof com.android.volley.a)
		{
			task.onSearchMethodFailure();
		}
		else if (error instanceof o)
		{
			// The sign-in check starts before the failure is reported here, and after it in the
			// other branches.
			task.showProgress();
			task.onSearchMethodFailure();
		}
		else if (error instanceof n)
		{
			if(!task.isOnline())
				task.onNoInternet();
			else
				task.onTimeout();
			task.showProgress();
		}
		
		else if (error instanceof aa)
		{
			task.onTimeout();
			task.showProgress();
		}
		
	 	else
	 		task.onUnknownError();
	}
}
