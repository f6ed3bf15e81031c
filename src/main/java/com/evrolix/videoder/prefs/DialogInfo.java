/*
 * Carries the integer id of a one-time dialog in a public field that callers may change.
 */
package com.evrolix.videoder.prefs;

/**
 * Identifies a one-time dialog, such as a promotion.
 */
public final class DialogInfo {
	public int id;

	public DialogInfo(int id) {
		this.id = id;
	}
}
