/*
 * Hides the link progress of the main desk activity reached through the error toast runnable's
 * listener; ErrorToastRunnable posts it 700 ms after its toast, and any exception is swallowed.
 */
package com.evrolix.videoder;

final class DelayedResetRunnable implements Runnable {
    final ErrorToastRunnable outer;

	DelayedResetRunnable(ErrorToastRunnable errorToastRunnable) {
		outer = errorToastRunnable;
	}

	@Override
	public final void run() {
		try {
			outer.outer.activity.hideLinkProgress();
		} catch (Exception ignored) {
		}
	}
}
