/*
 * Finishes the given preview activity when run, such as when posted to a handler.
 */
package com.evrolix.videoder;

final class FinishRunnable implements Runnable {

	FinishRunnable(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	final PreviewActivity activity;

	@Override
	public final void run() {
		activity.finish();
	}

}
