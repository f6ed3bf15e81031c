/*
 * Returns a fixed string of letters and digits on every call.
 */
package com.evrolix.widget;

/**
 * Holds one of the character tables UrlDecoder reads.
 */
public final class YTImageView {
	public static String charTable() {
		return "mnbvcxzlkjhgfdsapoiuytrewq0987654321";
	}
}
