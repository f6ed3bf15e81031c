/*
 * Delegates every adapter call to the wrapped results adapter and adds a fade-in in getView. An
 * observer on the wrapped adapter repeats its change and invalidation notices, so a list bound to
 * this wrapper refreshes when the results change. lastAnimated keeps the highest position faded so
 * far, and reset lowers it again.
 */
package com.evrolix.videoder.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Wraps the results for the list view and, while enabled, fades in each row the first time it
 * appears. reset starts again from the first row.
 */
public final class WrapperAdapter extends BaseAdapter {
	private final BaseAdapter wrapped;
	public boolean enabled = true;
	private ListView listView;
	/**
	 * Starts at -1 so position 0 qualifies. Only positions above the last faded one fade: if the
	 * list jumps from row 5 to row 20, rows 6 to 19 will not fade when shown later.
	 */
	private int lastAnimated = -1;

	public WrapperAdapter(BaseAdapter wrapped) {
		this.wrapped = wrapped;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void reset() {
		lastAnimated = -1;
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = wrapped.getView(position, convertView, parent);
		// Nothing fades until setListView has been called or while enabled is false, and rows
		// shown then do not move lastAnimated.
		if (enabled && listView != null && position > lastAnimated) {
			lastAnimated = position;
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300L);
			row.startAnimation(fadeIn);
		}
		return row;
	}
}
