// Stand-in for the obfuscated Volley name of Request.Priority; toolbox.y hands it to the real Volley request.
package com.android.volley;

public enum q {
	NORMAL, HIGH
}
