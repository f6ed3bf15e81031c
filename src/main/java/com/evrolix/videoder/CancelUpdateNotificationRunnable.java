/*
 * Removes notification 63074 from the system notification manager, using the update banner
 * holder's activity as context.
 */
package com.evrolix.videoder;

import android.app.NotificationManager;
import android.content.Context;

final class CancelUpdateNotificationRunnable implements Runnable {
    final UpdateBannerHolder outer;

	CancelUpdateNotificationRunnable(UpdateBannerHolder updateBannerHolder) {
		outer = updateBannerHolder;
	}

	@Override
	public final void run() {
		try {
			((NotificationManager) outer.activity
					.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(63074);
		} catch (Exception ignored) {
		}
	}
}
