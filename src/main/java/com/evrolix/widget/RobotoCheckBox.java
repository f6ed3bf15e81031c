/*
 * A CheckBox that adds only the two-argument constructor used by layout inflation.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoCheckBox extends android.widget.CheckBox {
	public RobotoCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
