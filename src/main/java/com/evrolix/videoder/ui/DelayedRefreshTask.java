/*
 * Runs the fragment's search controller against the fragment; startSearch posts it with a
 * one-second delay after cancelling any running search.
 */
package com.evrolix.videoder.ui;

final class DelayedRefreshTask implements Runnable {
	final SearchFragment owner;

	DelayedRefreshTask(SearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void run() {
		this.owner.searchController.search(this.owner);
	}
}
