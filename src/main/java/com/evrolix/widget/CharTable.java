/*
 * Returns a fixed string of letters and digits, the same on every call.
 */
package com.evrolix.widget;

/**
 * One of the character tables UrlDecoder reads.
 */
public final class CharTable {
	public static String get() {
		return "qwertyuiopasdfghjklzxcvbnm1234567890";
	}
}
