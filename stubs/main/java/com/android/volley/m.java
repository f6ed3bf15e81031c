// Stand-in for the obfuscated Volley name of NetworkResponse: b is the body, c the headers.
package com.android.volley;

import java.util.Map;

public class m extends NetworkResponse {
	public final byte[] b;
	public final Map<String, String> c;

	public m(NetworkResponse response) {
		super(response.statusCode, response.data, response.headers, response.notModified);
		b = response.data;
		c = response.headers;
	}
}
