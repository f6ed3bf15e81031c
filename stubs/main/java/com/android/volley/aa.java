// Stand-in for the obfuscated Volley name of TimeoutError; the real Volley jar does the work.
package com.android.volley;

public class aa extends ab {
	public aa(Throwable cause) {
		super(cause);
	}
}
