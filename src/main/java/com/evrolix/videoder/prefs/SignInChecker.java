/*
 * Starts a check for whether the current Wi-Fi network sends web requests to a sign-in page, and
 * reports the answer to a SignInCallback. checkSignIn stores the listener. If Wi-Fi is connected,
 * it starts SignInCheckThread, which reads this object's listener, timer and cancelled fields;
 * otherwise it reports no sign-in on the caller's thread. cancel only sets a flag that the thread
 * checks between steps, and nothing in this class clears it.
 */
package com.evrolix.videoder.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SignInChecker {
	SignInCallback listener;
	ElapsedTimer timer = new ElapsedTimer();
	/**
	 * Set by cancel and read by SignInCheckThread between its steps.
	 */
	boolean cancelled = false;

	
	public final void cancel() {
		cancelled = true;
	}
	
	public final void checkSignIn(final Context c, final SignInCallback listener) {
		this.listener = listener;
		// A null listener makes the call do nothing, and no check is started.
		if (listener != null) {
			final ConnectivityManager cm = (ConnectivityManager) c.getSystemService
					(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo network = cm.getNetworkInfo
					(ConnectivityManager.TYPE_WIFI);
			// Only a Wi-Fi connection can be behind a sign-in page
			if(network.isConnected()){
				DebugLog.logWarning();
				new SignInCheckThread(this).start();
			}else{
				DebugLog.logWarning();
				// This callback runs at once on the calling thread, while the Wi-Fi path calls
				// back later on the background thread.
				listener.onSignInChecked(false, null);
			}
		}
		
	}


}
