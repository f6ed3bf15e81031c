/*
 * Built with a page of results and posted to the main thread. run stores the page token, drops the
 * loading footer, appends the page to SearchFragment's adapter and redraws.
 */
package com.evrolix.videoder.ui;

import java.util.ArrayList;

/**
 * Adds a page of results to the list on the main thread, keeps the next page's token and stops
 * the loader.
 */
final class ShowResultsTask implements Runnable {
	private final ArrayList results;
	private final String nextPageToken;
	final SearchFragment owner;

	ShowResultsTask(SearchFragment fragment, ArrayList results) {
		this.owner = fragment;
		// The search reuses its list for the next page, so the page is copied now.
		this.results = new ArrayList(results);
		// The token is read at construction, while the task that produced this page is still the
		// controller's task.
		this.nextPageToken = fragment.searchController.task.getNextPageToken();
	}

	@Override
	public final void run() {
		// The next onListEnd asks for the page after this token.
		this.owner.searchController.request.pageToken = nextPageToken;
		this.owner.resultsAdapter.setLoadingFooter(false);
		this.owner.resultsAdapter.addResults(results);
		this.owner.resultsAdapter.notifyDataSetChanged();
		// true fades the loader out, and null means nothing runs after it.
		SearchFragment.stopLoading(this.owner, true, null);
	}
}
