/*
 * Checks that when Wi-Fi reports connected and StandInServer answers every request as a sign-in
 * portal, a shared text launch ends in an alert naming the portal's address. The portal switch is
 * a system property shared by the whole JVM, so leavePortal turns it off after each test;
 * otherwise later tests would meet the portal too.
 */
package com.evrolix.videoder;

import static com.evrolix.videoder.AppHost.idle;
import static com.evrolix.videoder.AppHost.launch;
import static com.evrolix.videoder.AppHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@After
	public void leavePortal() {
		StandInServer.setPortal(false);
	}

	@Test
	public void wifiSignInPageIsReportedWithItsAddress() {
		Context app = RuntimeEnvironment.getApplication();
		// Wi-Fi is marked connected and available, so the app takes its Wi-Fi path rather than a
		// no-network one.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		StandInServer.setPortal(true);
		MainDeskActivity activity = launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "garden"));
		idle(1000);
		String expected = activity.getString(R.string.wifi_sign_in, "http://signin.example/");
		// The expected text is wifi_sign_in formatted with the address StandInServer puts in its
		// Location header; the alert may come late, hence the polling.
		waitFor("the sign-in alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}
}
