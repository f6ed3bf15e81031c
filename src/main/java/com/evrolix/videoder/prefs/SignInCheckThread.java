/*
 * Runs the network half of a SignInChecker check on its own thread. It requests a fixed web
 * address and compares the host of the URL it ended on with the one it asked for. A different host
 * means the request was redirected, which is reported as sign-in required along with that URL. The
 * owner's cancelled flag is checked before each step, and any exception is swallowed, which leaves
 * the listener without a callback.
 */
package com.evrolix.videoder.prefs;

import java.net.HttpURLConnection;
import java.net.URL;

final class SignInCheckThread extends Thread {
	final SignInChecker owner;

	SignInCheckThread(final SignInChecker checker) {
		super();
		this.owner = checker;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		if (!owner.cancelled) {
			DebugLog.logWarning();
			// The owner's timer starts here. Its elapsed time is used only in the report string
			// below.
			owner.timer.start();
			try {


				final URL url = new URL("http://www.youtube.com");
				connection = (HttpURLConnection) url.openConnection();
				connection
						.setRequestProperty("User-Agent",
								"<em>Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0</em>");


				if (!owner.cancelled) {
					// Reading the headers sends the request and follows redirects, so getURL()
					// afterwards gives the final location instead of the requested one.
					connection.getHeaderFields();

					final String report = "Wifi Sign in check up complete\nTime took for checkup "
							+ owner.timer.elapsedSeconds()
							+ " cancel " + owner.cancelled;
					DebugLog.logWarning();

					// A redirect to another host means a sign-in page intercepted the request
					if (!owner.cancelled) {
						// Example: a request for the fixed host that ends on some portal.example
						// page reports true with that page's URL, while ending on the same host
						// reports false.
						if (!url.getHost().equals(
								connection.getURL().getHost())) {

							if (!owner.cancelled) {

								DebugLog.logWarning();



								owner.listener.onSignInChecked(true,
										connection.getURL().toString());
							}
						} else {
							if (!owner.cancelled) {
								DebugLog.logWarning();
								owner.listener.onSignInChecked(false, null);
							}
						}
					}

				}
			} catch (final Exception e) {
			} finally {
				// Disconnect runs whether the check succeeded, was cancelled or threw.
				if (connection != null) {
					connection.disconnect();
				}
			}

		}
	}

}
