/*
 * Holds one lazily built Volley request queue for the whole process and forwards added requests
 * and cancellations to it.
 */
package com.evrolix.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one request queue. Responses and errors are delivered on the main thread.
 */
public final class RequestManager {
	private static RequestManager instance;
	/**
	 * NoCache means no response is kept between requests, and HurlStack sends them through
	 * HttpURLConnection.
	 */
	private final RequestQueue queue;

	private RequestManager() {
		queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		// Starts the dispatcher threads; without this call, added requests would wait forever.
		queue.start();
	}

	/**
	 * synchronized so two threads asking at once cannot build and start two queues.
	 */
	public static synchronized RequestManager getInstance() {
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}

	public final void add(Request request) {
		queue.add(request);
	}

	public final void cancelAll(Object tag) {
		queue.cancelAll(tag);
	}
}
