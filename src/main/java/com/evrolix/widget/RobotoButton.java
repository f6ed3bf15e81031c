/*
 * A Button that adds only the two-argument constructor used by layout inflation.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoButton extends android.widget.Button {
	public RobotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
