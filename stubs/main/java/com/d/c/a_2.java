// Stand-in for the obfuscated animation library's view helper: a reads the alpha, b makes the view transparent.
package com.d.c;

import android.view.View;

public final class a_2 {
	public static float a(View view) {
		return view.getAlpha();
	}

	public static void b(View view) {
		view.setAlpha(0f);
	}
}
