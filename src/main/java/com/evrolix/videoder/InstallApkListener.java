/*
 * Handles the left choice of an install question dialog by finding a downloaded videoder.apk in
 * the app's external files folder and opening it with a VIEW intent. Before opening, it checks
 * that the archive declares this app's package name and carries the same set of signatures as the
 * installed app. A missing file, a failed check and any exception each end in their own toast
 * instead of an install.
 */
package com.evrolix.videoder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.evrolix.videoder.ui.QuestionDialog;
import com.evrolix.videoder.ui.QuestionListener;
import com.evrolix.widget.ToastMaker;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class InstallApkListener implements QuestionListener {
    final MainDeskActivity activity;

	InstallApkListener(MainDeskActivity mainDeskActivity) {
		activity = mainDeskActivity;
	}

	/**
	 * Signatures are compared as sets, so their order does not matter; an unreadable or
	 * other-package archive, or either side having no signatures, gives false.
	 */
	private boolean isSignedAsThisApp(File apk) throws Exception {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(activity.getPackageName(),
				PackageManager.GET_SIGNATURES);
		if (installed.signatures == null || installed.signatures.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(archive.signatures))
				.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
	}

	@Override
	@SuppressLint("NewApi")
	public final void onLeftChosen(QuestionDialog questionDialog) {
		try {
			String dirPath = null;
			// From API 8 the app-specific external files directory is used; before that,
			// Android/data/<package> is built by hand under the external storage root. If
			// getExternalFilesDir returns null, toString throws and the catch shows the failure
			// toast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				dirPath = activity.getExternalFilesDir(null).toString();
			else
				dirPath = new StringBuilder(String.valueOf(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath()))
						.append(File.separator).append("Android")
						.append(File.separator).append("data")
						.append(File.separator)
						.append(activity.getPackageName()).toString();
			File file = new File(dirPath, "videoder.apk");
			if (!file.exists()) {
				ToastMaker.makeText(activity.getBaseContext(),
						R.string.error_writing_to_sd_card, Toast.LENGTH_SHORT).show();
			} else if (!isSignedAsThisApp(file)) {
				ToastMaker.makeText(activity.getBaseContext(),
						R.string.ude, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// The extension comes from the fixed file name, not from the file found on disk.
				String extension = FormatUtils.getExtension("videoder.apk");
				if (extension != "") {
					String mimeType = MimeTypeMap.getSingleton()
							.getMimeTypeFromExtension(extension.toLowerCase());
					intent.setDataAndType(Uri.fromFile(file), mimeType);
				} else {
					intent.setData(Uri.fromFile(file));
				}
				// If no activity handles the intent this throws, and the catch shows the failure
				// toast.
				activity.startActivity(intent);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			ToastMaker.makeText(activity.getBaseContext(), R.string.naf, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
