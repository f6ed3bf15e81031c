/*
 * Subclasses run the search, fill results and define isOnline. cancel only sets the flag, and
 * stopping any work is left to the code that reads it. results is final, so one list serves every
 * page.
 */
package com.evrolix.youtube.callback;

import java.util.ArrayList;

/**
 * The base of a search: its query, listener and current page of results, and the cancelled flag.
 */
public abstract class SearchResults {
	protected String query;
	protected final SearchListener listener;
	protected final ArrayList results = new ArrayList();
	protected boolean cancelled;

	public SearchResults(String query, SearchListener listener) {
		this.query = query;
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
	}

	public abstract boolean isOnline();
}
