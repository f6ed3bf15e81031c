// Stand-in for the obfuscated Volley name of AuthFailureError; the real Volley jar does the work.
package com.android.volley;

public class a extends ab {
	public a(Throwable cause) {
		super(cause);
	}
}
