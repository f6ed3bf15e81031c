/*
 * Reacts to an update error broadcast by reading the static last error from UpdateDownloadService,
 * hiding the update banner and telling the user what failed. A stopped error only hides the
 * banner; insufficient storage shows an alert with the available and required sizes; no-internet,
 * unknown and I/O errors each show a toast. Nothing happens while no last error is stored.
 */
package com.evrolix.videoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrolix.update.UpdateDownloadError;
import com.evrolix.update.UpdateDownloadService;
import com.evrolix.widget.ToastMaker;

final class UpdateErrorReceiver extends BroadcastReceiver {
    final MainDeskActivity activity;

	UpdateErrorReceiver(MainDeskActivity mainDeskActivity) {
		activity = mainDeskActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (UpdateDownloadService.lastError != null) {
			// The banner is hidden for every stored error, stopped included.
			activity.updateBanner.hideAfterUpdate();
			if (!UpdateDownloadService.lastError
					.getErrorType()
					.equals(com.evrolix.update.DownloadError.stopped)) {
				// Read once into a local so the later checks all use the same error even if the
				// static field changes.
				UpdateDownloadError updateDownloadError = UpdateDownloadService.lastError;
				try {
					if (updateDownloadError
							.getErrorType()
							.equals(com.evrolix.update.DownloadError.InsufficientStorage)) {
						// The message must hold two comma-separated numbers, available first and
						// required second; for example "1048576,5242880" shows the formatted sizes
						// of 1048576 as available and 5242880 as required. A malformed message
						// throws, the catch prints it, and no alert appears.
						String[] arr = updateDownloadError.getMessage()
								.split(",");
						String required = FormatUtils.formatSize(Long
								.parseLong(arr[1]));
						String available = FormatUtils.formatSize(Long
								.parseLong(arr[0]));
						String message = new StringBuilder(String
								.valueOf(activity.getResources()
										.getString(R.string.insffs)))
								.append("\n")
								.append(activity.getResources()
										.getString(R.string.avail))
								.append(" : ").append(available).append("\n")
								.append(activity.getResources().getString(
										R.string.req))
								.append(" : ").append(required)
								.toString();
						activity.showAlert(message);
					}
					if (updateDownloadError
							.getErrorType()
							.equals(com.evrolix.update.DownloadError.NoInternet)) {
						ToastMaker.makeText(activity.getBaseContext(),
								R.string.nn, Toast.LENGTH_SHORT).show();
					}
					if (updateDownloadError.getErrorType().equals(
							com.evrolix.update.DownloadError.UnknownError)) {
						ToastMaker.makeText(activity.getBaseContext(),
								R.string.ude, Toast.LENGTH_SHORT).show();
					}
					if (updateDownloadError.getErrorType().equals(
							com.evrolix.update.DownloadError.IOError)) {
						ToastMaker.makeText(activity.getBaseContext(),
								R.string.ude, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
