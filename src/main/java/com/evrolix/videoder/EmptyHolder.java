/*
 * Public class with only an empty public constructor; it keeps no state and has no behaviour.
 */
package com.evrolix.videoder;

public final class EmptyHolder {
	public EmptyHolder() {
	}
}
