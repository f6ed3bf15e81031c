/*
 * Builds a toast from a string resource without showing it, so callers must call show themselves.
 */
package com.evrolix.widget;

import android.content.Context;
import android.widget.Toast;

public final class ToastMaker {
	public static Toast makeText(Context context, int stringId, int duration) {
		return Toast.makeText(context, stringId, duration);
	}
}
