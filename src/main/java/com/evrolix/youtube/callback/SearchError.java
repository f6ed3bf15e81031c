/*
 * Pairs a SearchErrorType with a message, but only the type can be read back.
 */
package com.evrolix.youtube.callback;

public final class SearchError {
	private final SearchErrorType type;
	private final String message;

	public SearchError(SearchErrorType type, String message) {
		this.type = type;
		this.message = message;
	}

	public final SearchErrorType getType() {
		return type;
	}
}
