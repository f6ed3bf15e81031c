/*
 * Copies the tapped autocomplete suggestion into the search input and clicks the go button. A
 * picked suggestion therefore takes the same path as a typed query, including collapsing the
 * search view.
 */
package com.evrolix.videoder.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class SuggestionClickListener implements OnItemClickListener {
	final SearchFragment owner;

	SuggestionClickListener(SearchFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int index,
			long id) {
		this.owner.searchInput.setText(this.owner.suggestionAdapter
				.getSuggestion(index));
		this.owner.goButton.performClick();
	}
}
