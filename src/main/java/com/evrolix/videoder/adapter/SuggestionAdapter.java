/*
 * Shows suggestion strings as single-line drop-down items using the platform's stock layout.
 */
package com.evrolix.videoder.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Search suggestions for the search input's drop-down.
 */
public final class SuggestionAdapter extends ArrayAdapter<String> {
	public SuggestionAdapter(Context context, ArrayList suggestions) {
		super(context, android.R.layout.simple_dropdown_item_1line, suggestions);
	}

	public String getSuggestion(int index) {
		// An out-of-range index throws, as it does for any ArrayAdapter item.
		return getItem(index);
	}
}
