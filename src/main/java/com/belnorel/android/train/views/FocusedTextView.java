/*
 * A TextView that always reports itself focused, so any TextView logic that checks isFocused, such
 * as starting a marquee, treats it as focused without holding real focus.
 */
package com.belnorel.android.train.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusedTextView extends TextView 
{

	public FocusedTextView(Context context) 
	{
		super(context);
	}

	public FocusedTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public FocusedTextView(Context context, AttributeSet attrs, int styleid) 
	{
		super(context, attrs, styleid);
	}

	/**
	 * to make sure the textview has the focus
	 */
	public boolean isFocused()
	{
		return true;
	}
	
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
