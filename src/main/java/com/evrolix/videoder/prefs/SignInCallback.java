/*
 * The result of a sign-in check: whether sign-in is required, and the URL reached when it is.
 */
package com.evrolix.videoder.prefs;

public interface SignInCallback {
	void onSignInChecked(boolean signInRequired, String urlToSignIn);
}
