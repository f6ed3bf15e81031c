/*
 * Adapts a list of YoutubeVideo results to list rows, adding one loading row after them while the
 * footer flag is set. Each result row shows its title and a thumbnail fetched through the shared
 * request queue and kept in a map by URL. Recycled rows are tagged with their URL, so a late image
 * lands only on the row still showing it. Changes to the list or the footer take effect when the
 * caller calls notifyDataSetChanged, which also tells the load listener.
 */
package com.evrolix.videoder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.evrolix.network.RequestManager;
import com.evrolix.videoder.R;
import com.evrolix.youtube.FormatOption;
import com.evrolix.youtube.FormatTemplate;
import com.evrolix.youtube.PlaceholderReplacer;
import com.evrolix.youtube.YoutubeVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The search results: a row per video with its title and thumbnail, and a loading row at the end
 * while the next page is fetched.
 */
public final class ResultsAdapter extends BaseAdapter implements OnClickListener {
	private final Context context;
	/**
	 * Held by reference from the caller. clearResults and addResults change it in place without
	 * notifying, so the caller must call notifyDataSetChanged afterwards.
	 */
	private final ArrayList results;
	/**
	 * The template that the video id is put into to build a thumbnail URL.
	 */
	private final FormatTemplate template;
	/** Thumbnails by URL; null while the image is on its way. */
	private final HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
	private boolean loadingFooter;
	private ResultsLoadListener loadListener;
	private ResultsClickListener clickListener;

	public ResultsAdapter(Context context, ArrayList results, FormatTemplate template) {
		this.context = context;
		this.results = results;
		this.template = template;
	}

	public void clearResults() {
		results.clear();
	}

	public void addResults(List page) {
		results.addAll(page);
	}

	public void setLoadingFooter(boolean shown) {
		loadingFooter = shown;
	}

	public boolean hasLoadingFooter() {
		return loadingFooter;
	}

	public void setLoadListener(ResultsLoadListener listener) {
		loadListener = listener;
	}

	public void setClickListener(ResultsClickListener listener) {
		clickListener = listener;
	}

	@Override
	public int getCount() {
		// With three results and the footer on, the count is 4 and position 3 is the loading row.
		return results.size() + (loadingFooter ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The loading row has no item, so its position yields null.
		return position < results.size() ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < results.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Loading rows are never tagged or filled; a recycled one is returned as it is.
		if (getItemViewType(position) == 1)
			return row != null ? row : LayoutInflater.from(context).inflate(
					R.layout.item_loading, parent, false);
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
			// The click listener is set once per inflated row. onClick reads the video from the
			// row's tag, which is set on every bind below.
			row.setOnClickListener(this);
		}
		YoutubeVideo video = (YoutubeVideo) results.get(position);
		row.setTag(video);
		((TextView) row.findViewById(R.id.result_title)).setText(video.getTitle());
		showThumbnail((ImageView) row.findViewById(R.id.result_thumb),
				PlaceholderReplacer.replacePlaceholders(video.getId(), FormatOption.MEDIUM, template));
		return row;
	}

	private void showThumbnail(final ImageView view, final String url) {
		view.setTag(url);
		// Clears a recycled row's old picture at once, since a missing or pending entry gives
		// null.
		view.setImageBitmap(thumbnails.get(url));
		// A key holding null means a request is in flight, so no second request is made. No error
		// listener is passed, so a failed request leaves that null in place and the URL is not
		// requested again.
		if (thumbnails.containsKey(url))
			return;
		thumbnails.put(url, null);
		// Width and height of 0 ask Volley for the full-size image, and RGB_565 uses two bytes per
		// pixel. Responses arrive on the main thread, so the map and the views are only touched
		// there.
		RequestManager.getInstance().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				thumbnails.put(url, bitmap);
				// The view's tag holds the URL it last asked for. If the row has been reused for
				// another video meanwhile, the bitmap is only cached.
				if (url.equals(view.getTag()))
					view.setImageBitmap(bitmap);
			}
		}, 0, 0, Bitmap.Config.RGB_565, null));
	}

	@Override
	public void onClick(View row) {
		// Clicks that come before a listener is set are dropped.
		if (clickListener != null)
			clickListener.onVideoSelected((YoutubeVideo) row.getTag());
	}

	@Override
	public void notifyDataSetChanged() {
		// The listener runs after the base notification, so it sees the updated count.
		super.notifyDataSetChanged();
		if (loadListener != null)
			loadListener.onAdapterUpdated(this);
	}
}
