/*
 * Search result callback for the preview activity that treats completion as a load failure, ending
 * with the preview closed.
 */
package com.evrolix.videoder;

import android.widget.Toast;

import com.evrolix.widget.SearchResultCallback;
import com.evrolix.widget.ToastMaker;

final class LoadFailureCallback implements
		SearchResultCallback {
    final PreviewActivity activity;

	LoadFailureCallback(PreviewActivity previewActivity) {
		activity = previewActivity;
	}

	/**
	 * Shows the error toast first, then closes the preview.
	 */
	@Override
	public final void onComplete() {
		ToastMaker.makeText(activity.getBaseContext(), R.string.er, Toast.LENGTH_SHORT)
				.show();
		activity.closePreview();
	}
}
