package com.evrolix.videoder.adapter;

import com.adapter.base.DataAdapter;

/**
 * Told after every change of the adapter's rows.
 */
public interface ResultsLoadListener {
	void onAdapterUpdated(DataAdapter adapter);
}
