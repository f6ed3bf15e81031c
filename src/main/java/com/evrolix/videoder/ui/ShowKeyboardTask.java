/*
 * Focuses the search input and asks the input method to show the keyboard. onMenuItemActionExpand
 * posts it on the input so it runs after that handler has cleared focus.
 */
package com.evrolix.videoder.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
	final SearchFragment owner;

	ShowKeyboardTask(SearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void run() {
		this.owner.searchInput.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) this.owner
				.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(this.owner.searchInput,
				InputMethodManager.SHOW_IMPLICIT);
	}
}
