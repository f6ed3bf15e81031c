// Stand-in for the obfuscated Volley name of NetworkError; the real Volley jar does the work.
package com.android.volley;

public class l extends ab {
	public l(Throwable cause) {
		super(cause);
	}
}
