// Stand-in for the obfuscated Volley name of RetryPolicy; the real Volley request takes it as one.
package com.android.volley;

public interface y extends RetryPolicy {
}
