package com.evrolix.youtube.search;

import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.q;
import com.android.volley.toolbox.i;
import com.android.volley.toolbox.y;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class SearchRequest extends y {

	private w listener;
	private String userAgent;
	private q priority = q.NORMAL;
	
	public SearchRequest(String url,String userAgent,v errlis,w reslis) {
		super(url,reslis, errlis, (byte) 0);
		// Kept so that a(String) can forward the body.
		listener = reslis;
		this.userAgent = userAgent;
	}

	@Override
	protected final u a(m response) {
		u toret = null;
		try {
			toret = u.a(new String(response.b,i.a(response.c)),i.a(response));
		} catch (final UnsupportedEncodingException e) {
			u.a(new o(e));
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

	public final void setPriority(q _priority) {
		priority = _priority;
	}
	
	@Override
	protected final void a(String response) {
		listener.a(response);
	}

    @Override
    public final Map<String, String> k() {
    	// With no user agent, defers to the parent.
    	if (userAgent == null)
    		return super.k();
        // The returned map holds only User-Agent, so no entries from the parent's map are carried
        // over.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent",userAgent);
        return headers;
    }
    
    @Override
    public final q q() {
    	return priority;
    }
    
}
