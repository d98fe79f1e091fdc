/*
 * Draws its text in the GravityLight font from the app's assets. Typeface.createFromAsset throws
 * if that file is missing, so inflation would fail.
 */
package com.welrilix.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewGravityLight extends TextView {

	public TextViewGravityLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/GravityLight.ttf"));
	}
}
