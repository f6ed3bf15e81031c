// Stand-in for the obfuscated Volley name of Response.ErrorListener.
package com.android.volley;

public interface v {
	void a(ab error);
}
