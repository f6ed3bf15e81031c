/*
 * SearchFragment keeps one controller: it fills request, apiKey and retryAllowed, then calls
 * search. search builds a PlainStreamExtractor for the query and hands it the page token. The
 * running extractor stays in task, where ShowResultsTask reads the next page token.
 */
package com.evrolix.videoder.ui;

import android.content.Context;

import com.evrolix.videoder.PlainStreamExtractor;

/**
 * Holds what is searched for next and runs it, one search at a time.
 */
final class SearchController {
	/** The query and the page to fetch. */
	static final class Request {
		String query;
		String pageToken;
		String suggestion;
		int page = 1;
	}

	final Request request = new Request();
	/** One UnknownError retry per fresh search. */
	boolean retryAllowed = true;
	String apiKey;
	PlainStreamExtractor task;
	private final Context context;

	SearchController(SearchFragment fragment, Context context) {
		// Only the application context is kept, so the controller holds no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Runs the request with the current key; results and errors go to the fragment.
	 */
	void search(SearchFragment fragment) {
		// The old task is cancelled before task is replaced, since nothing refers to it
		// afterwards.
		cancel();
		task = new PlainStreamExtractor(request.query, fragment, fragment, context, apiKey);
		task.search(request.query, request.pageToken);
	}

	void cancel() {
		if (task != null)
			task.cancel();
	}
}
