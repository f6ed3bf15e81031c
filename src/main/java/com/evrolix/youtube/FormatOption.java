/*
 * Six thumbnail qualities, listed in the same order as FormatTemplate's six name fields.
 */
package com.evrolix.youtube;

/**
 * The thumbnail quality; the order is PlaceholderReplacer's switch order.
 */
public enum FormatOption {
	DEFAULT, MEDIUM, HIGH, FRAME1, FRAME2, FRAME3
}
