/*
 * Search task whose only own logic is an online check through the connectivity service; the
 * constructor just forwards its arguments to SearchTask.
 */
package com.evrolix.videoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrolix.videoder.prefs.SignInCallback;
import com.evrolix.youtube.callback.SearchListener;
import com.evrolix.youtube.search.SearchTask;

public final class PlainStreamExtractor extends SearchTask {
	

	/**
	 * The superclass takes the API key before context, the reverse of this constructor's order.
	 */
	public PlainStreamExtractor(String query,
			SearchListener listener, SignInCallback callback, Context context, String apiKey) {
		super(query, listener, callback, apiKey, context);
	}
	
	@Override
	public final boolean isOnline() {
		// context is the field inherited from SearchTask.
		ConnectivityManager cn = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo nf = cn.getActiveNetworkInfo();
		// No active network gives false; otherwise it must be both connected and available.
		return nf != null && nf.isConnected() && nf.isAvailable();}

}
