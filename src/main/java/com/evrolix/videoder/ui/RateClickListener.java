/*
 * Handles the rate button: it opens the app's store page through RateDialog, then dismisses the
 * dialog so a ticked don't-prompt box is saved.
 */
package com.evrolix.videoder.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class RateClickListener implements OnClickListener {
	final RateDialog rateDialog;

	RateClickListener(RateDialog rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public final void onClick(View view) {
		RateDialog.openStorePage(this.rateDialog);
		this.rateDialog.dismiss();
	}
}
