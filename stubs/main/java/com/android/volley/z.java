// Stand-in for the obfuscated Volley name of ServerError; the real Volley jar does the work.
package com.android.volley;

public class z extends ab {
	public z(Throwable cause) {
		super(cause);
	}
}
