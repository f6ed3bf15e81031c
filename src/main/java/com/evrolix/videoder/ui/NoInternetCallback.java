/*
 * A SearchResultCallback that, once the loader's stop has finished, calls the static
 * SearchFragment.showNoNetwork on the fragment it was built for.
 */
package com.evrolix.videoder.ui;

import com.evrolix.widget.SearchResultCallback;

/**
 * Shows the no-network view once the loader has collapsed.
 */
final class NoInternetCallback implements SearchResultCallback {
	final SearchFragment owner;

	NoInternetCallback(SearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onComplete() {
		SearchFragment.showNoNetwork(this.owner);
	}
}
