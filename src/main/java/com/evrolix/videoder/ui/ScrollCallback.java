/*
 * TouchHandler calls onListEnd at the list's end. Each call bumps the page number, shows the
 * loading footer and starts the next search with the key from Prefs.nextApiKey. endReached stops
 * any further calls.
 */
package com.evrolix.videoder.ui;

import com.evrolix.videoder.prefs.Prefs;

/**
 * Loads the next page when the end of the list is reached, until the last page has come.
 */
public final class ScrollCallback {
	final SearchFragment owner;
	/** Set once paging has ended or failed; a new search clears it. */
	boolean endReached;

	ScrollCallback(SearchFragment fragment) {
		this.owner = fragment;
	}

	public void onListEnd() {
		if (endReached)
			return;
		// The page number rises before the search starts; the token for that page was stored
		// earlier by ShowResultsTask.
		owner.searchController.request.page++;
		owner.resultsAdapter.setLoadingFooter(true);
		owner.resultsAdapter.notifyDataSetChanged();
		owner.startSearch(false, Prefs.nextApiKey(owner.getActivity()));
	}
}
