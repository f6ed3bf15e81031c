package com.evrolix.videoder.ui;

import com.evrolix.widget.SearchResultCallback;
import com.evrolix.widget.ToastMaker;

/**
 * Passed to the loader stop so that the toast appears once the loader has collapsed.
 */
final class ToastCallback implements SearchResultCallback {
	private final int messageId;
	final SearchFragment owner;

	ToastCallback(SearchFragment baseActivity, int stringId) {
		this.owner = baseActivity;
		this.messageId = stringId;
	}

	@Override
	public final void onComplete() {
		// A duration of 0 is the short toast length.
		ToastMaker.makeText(this.owner.getActivity(),
				this.messageId, 0).show();
	}
}
