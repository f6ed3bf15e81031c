// Stand-in for the obfuscated Volley name of VolleyError; the real Volley jar does the work.
package com.android.volley;

public class ab extends VolleyError {
	public ab(Throwable cause) {
		super(cause);
	}
}
