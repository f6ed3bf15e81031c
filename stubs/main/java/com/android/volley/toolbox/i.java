// Stand-in for the obfuscated Volley name of HttpHeaderParser; the real Volley jar does the work.
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.m;

import java.util.Map;

public final class i {
	public static String a(Map<String, String> headers) {
		return HttpHeaderParser.parseCharset(headers);
	}

	public static Cache.Entry a(m response) {
		return HttpHeaderParser.parseCacheHeaders(response);
	}
}
