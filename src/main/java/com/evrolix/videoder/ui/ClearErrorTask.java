/*
 * Posted 3.5 seconds after an empty query sets an error on the search input, it clears that error
 * unless the fragment has lost its activity.
 */
package com.evrolix.videoder.ui;

final class ClearErrorTask implements Runnable {
	final SearchFragment owner;

	ClearErrorTask(SearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.getActivity() != null)
				this.owner.searchInput.setError(null);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
