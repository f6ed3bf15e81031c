/*
 * Holds the category for the next search. Both construction and reset give it a new Category whose
 * title is empty.
 */
package com.evrolix.videoder.ui;

/**
 * A pending search: the category whose title fills an empty search input when the search opens.
 */
final class SearchState {
	static final class Category {
		private final String title;

		Category(String title) {
			this.title = title;
		}

		String getTitle() {
			return title;
		}
	}

	final SearchFragment owner;
	Category category = new Category("");

	SearchState(SearchFragment fragment) {
		this.owner = fragment;
	}

	void reset() {
		category = new Category("");
	}
}
