/*
 * start shows the bar at once. stop posts its work to the view, so the work runs on the UI thread:
 * it fades the bar when asked, hides it, then schedules the callback.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;

/**
 * The loading indicator. stop collapses it on the view's own thread, so it may be called from any
 * thread, and calls the callback once it has collapsed.
 */
public class ProgressVideoder extends ProgressBar {
	public ProgressVideoder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * With async the loader fades out over 300 ms before the callback runs.
	 */
	public void stop(final boolean async, final SearchResultCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				// Only a visible bar fades, but a hidden bar with async true still waits 300 ms
				// before the callback.
				if (async && getVisibility() == View.VISIBLE) {
					AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
					fadeOut.setDuration(300L);
					startAnimation(fadeOut);
				}
				setVisibility(View.GONE);
				if (callback != null)
					postDelayed(new Runnable() {
						@Override
						public void run() {
							callback.onComplete();
						}
					}, async ? 300L : 0L);
			}
		});
	}
}
