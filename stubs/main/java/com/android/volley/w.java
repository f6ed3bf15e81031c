// Stand-in for the obfuscated Volley name of Response.Listener.
package com.android.volley;

public interface w {
	void a(Object response);
}
