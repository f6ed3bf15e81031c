// Stand-in for the obfuscated Volley name of ParseError; the real Volley jar does the work.
package com.android.volley;

public class o extends ab {
	public o(Throwable cause) {
		super(cause);
	}
}
