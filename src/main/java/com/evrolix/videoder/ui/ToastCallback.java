/*
 * Shows a string-resource toast once the loading indicator finishes stopping. showErrorMessage
 * passes it to the indicator's stop so the error appears after the loader collapses.
 */
package com.evrolix.videoder.ui;

import android.widget.Toast;

import com.evrolix.widget.SearchResultCallback;
import com.evrolix.widget.ToastMaker;

final class ToastCallback implements SearchResultCallback {
	private final int messageId;
	final SearchFragment owner;

	ToastCallback(SearchFragment fragment, int stringId) {
		this.owner = fragment;
		this.messageId = stringId;
	}

	@Override
	public final void onComplete() {
		ToastMaker.makeText(this.owner.getActivity(),
				this.messageId, Toast.LENGTH_SHORT).show();
	}
}
