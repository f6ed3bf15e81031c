// Stand-in for the obfuscated Volley name of Response; it holds the real Volley response.
package com.android.volley;

public class u {
	final Response<String> response;

	private u(Response<String> response) {
		this.response = response;
	}

	public static u a(String result, Cache.Entry cacheEntry) {
		return new u(Response.success(result, cacheEntry));
	}

	public static u a(ab error) {
		return new u(Response.<String>error(error));
	}

	public Response<String> get() {
		return response;
	}
}
