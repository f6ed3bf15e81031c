/*
 * An AutoCompleteTextView that adds only the two-argument constructor, the one layout inflation
 * calls.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoAutoCompleteTextView extends android.widget.AutoCompleteTextView {
	public RobotoAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
