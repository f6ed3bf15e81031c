/*
 * Volley string request for search that decodes the body with the charset named in the response
 * headers and carries a settable priority. It sends a custom User-Agent when one is given and
 * skips the cache once prepare is called. Successful bodies are passed directly to the stored
 * listener.
 */
package com.evrolix.youtube.search;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class SearchRequest extends StringRequest {

	private Response.Listener<String> listener;
	private String userAgent;
	/**
	 * Default priority until setPriority is called; getPriority returns this field.
	 */
	private Priority priority = Priority.NORMAL;
	
	public SearchRequest(String url,String userAgent,Response.ErrorListener errlis,Response.Listener<String> reslis) {
		super(url,reslis, errlis);
		// Kept so that deliverResponse can forward the body.
		listener = reslis;
		this.userAgent = userAgent;
	}

	@Override
	protected final Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> toret = null;
		try {
			// The charset comes from the Content-Type header, and HttpHeaderParser falls back to
			// ISO-8859-1 when none is named; cache headers are parsed for Volley's cache entry.
			toret = Response.success(new String(response.data,HttpHeaderParser.parseCharset(response.headers)),HttpHeaderParser.parseCacheHeaders(response));
		} catch (final UnsupportedEncodingException e) {
			Response.error(new ParseError(e));
			e.printStackTrace();
			toret = null;
		}
		return toret;
	}
	
	/**
	 * Readies the request before it is queued: its answer is always fetched anew, never cached.
	 */
	public final void prepare() {
		setShouldCache(false);
	}

	public final void setPriority(Priority _priority) {
		priority = _priority;
	}
	
	@Override
	protected final void deliverResponse(String response) {
		listener.onResponse(response);
	}

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
    	// Without a user agent the base request's default headers are used; with one, the map
    	// holds only that header.
    	if (userAgent == null)
    		return super.getHeaders();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent",userAgent);
        return headers;
    }
    
    @Override
    public final Priority getPriority() {
    	return priority;
    }
    
}
