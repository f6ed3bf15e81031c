/*
 * Posted by onError so the fragment handles a search error on its handler's thread. For every type
 * except a method failure, which may retry, it also drops the loading footer.
 */
package com.evrolix.videoder.ui;

import com.evrolix.youtube.callback.SearchError;
import com.evrolix.youtube.callback.SearchErrorType;

final class SearchEventTask implements Runnable {
	private final SearchError result;
	final SearchFragment owner;

	SearchEventTask(SearchFragment fragment,
			SearchError result) {
		this.owner = fragment;
		this.result = result;
	}

	@Override
	public final void run() {
		this.owner.handleSearchError(this.result);
		if (!this.result.getType().equals(
				SearchErrorType.SearchMethodFailiure)) {
			this.owner.resultsAdapter.setLoadingFooter(false);
			this.owner.resultsAdapter.notifyDataSetChanged();
		}
	}
}
