// Stand-in for the obfuscated Volley name of the string-request base: a real Volley GET request whose
// parse, delivery, headers, priority and cancel go through the obfuscated names its subclasses use.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.aa;
import com.android.volley.ab;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.q;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;
import com.android.volley.z;

import java.util.Collections;
import java.util.Map;

public abstract class y extends Request<String> {
	private final v errorListener;

	public y(String url, w listener, v errorListener, byte marker) {
		super(Method.GET, url, null);
		this.errorListener = errorListener;
	}

	protected abstract u a(m response);

	protected abstract void a(String response);

	public Map<String, String> k() {
		return Collections.emptyMap();
	}

	public q q() {
		return q.NORMAL;
	}

	public void i() {
		cancel();
	}

	@Override
	protected final Response<String> parseNetworkResponse(NetworkResponse response) {
		u result = a(new m(response));
		return result == null ? null : result.get();
	}

	@Override
	protected final void deliverResponse(String response) {
		a(response);
	}

	@Override
	public final void deliverError(VolleyError error) {
		if (errorListener != null)
			errorListener.a(error instanceof ab ? (ab) error : standIn(error));
	}

	/** The stand-in error type of a real Volley error, so the callers' instanceof chains hold. */
	private static ab standIn(VolleyError error) {
		if (error instanceof NoConnectionError)
			return new n(error);
		if (error instanceof NetworkError)
			return new l(error);
		if (error instanceof AuthFailureError)
			return new com.android.volley.a(error);
		if (error instanceof ParseError)
			return new o(error);
		if (error instanceof ServerError)
			return new z(error);
		if (error instanceof TimeoutError)
			return new aa(error);
		return new ab(error);
	}

	@Override
	public final Map<String, String> getHeaders() {
		return k();
	}

	@Override
	public final Priority getPriority() {
		return Priority.valueOf(q().name());
	}
}
