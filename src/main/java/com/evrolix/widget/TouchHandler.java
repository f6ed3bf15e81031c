/*
 * Set on a ListView as its touch listener together with a ScrollCallback. setEnabled turns the
 * paging check off or on without removing the listener.
 */
package com.evrolix.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ListView;

import com.evrolix.videoder.ui.ScrollCallback;

/**
 * Asks for the next page when a touch ends while the list's last row is in view. The touch is
 * never consumed.
 */
public final class TouchHandler implements OnTouchListener {
	private final ListView listView;
	private final ScrollCallback callback;
	private boolean enabled = true;

	public TouchHandler(ListView listView, ScrollCallback callback) {
		this.listView = listView;
		this.callback = callback;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (enabled && event.getAction() == MotionEvent.ACTION_UP
				&& listView.getCount() > 0
				&& listView.getLastVisiblePosition() >= listView.getCount() - 1)
			callback.onListEnd();
		// Returning false lets the list scroll and handle clicks as usual.
		return false;
	}
}
