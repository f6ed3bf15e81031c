/*
 * A TextView that show and hide switch between visible and gone; gone also frees the space it took
 * in the layout.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A label shown over the results while the list holds any.
 */
public class OpenUp extends TextView {
	public OpenUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
