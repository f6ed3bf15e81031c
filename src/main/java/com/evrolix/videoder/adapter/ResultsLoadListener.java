/*
 * Callback a results adapter uses to report row changes.
 */
package com.evrolix.videoder.adapter;

import android.widget.BaseAdapter;

/**
 * Told after every change of the adapter's rows.
 */
public interface ResultsLoadListener {
	void onAdapterUpdated(BaseAdapter adapter);
}
