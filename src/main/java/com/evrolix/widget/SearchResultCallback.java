/*
 * A single callback that ProgressVideoder runs on the view's thread, such as NoInternetCallback.
 */
package com.evrolix.widget;

/**
 * Called by ProgressVideoder.stop once the loader has collapsed.
 */
public interface SearchResultCallback {
	void onComplete();
}
