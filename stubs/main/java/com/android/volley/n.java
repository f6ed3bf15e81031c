// Stand-in for the obfuscated Volley name of NoConnectionError (a NetworkError); the real Volley jar does the work.
package com.android.volley;

public class n extends l {
	public n(Throwable cause) {
		super(cause);
	}
}
