/*
 * An ExpandableListView that measures itself tall enough for all its rows instead of limiting
 * itself to the parent's height. Like CustomExpandableListView, it moves the group indicator near
 * the right edge whenever the size changes.
 */
package com.dortevan.esslib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomStateExpandableListView extends ExpandableListView {
	private static final int INDICATOR_LEFT_MARGIN = 20;
	private static final int INDICATOR_RIGHT_MARGIN = 4;
	public CustomStateExpandableListView(Context context)
	{
		super(context);
	}

	public CustomStateExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomStateExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// specify maximum size of the state array here
		final int[] drawableState = super.onCreateDrawableState(1);
		View view  = getChildAt(0);
		View view1 = getChildAt(getChildCount()-1);
		if(view != null)
			view.isPressed();

		if(view1 != null)
			view1.isPressed();

		return drawableState;
	}

	/**
	 * MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
	 * size that fits. With AT_MOST, the list reports the full height of its content, whatever
	 * height spec the parent passed.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measure with an effectively unbounded height so every row is laid out.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		// Override the super class to adjust the indicator bounds.
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds are the width minus 20dp and minus 4dp converted to pixels. For example, 720px at
		// density 2 gives 680 and 712.
		int leftBound = getWidth()-(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_LEFT_MARGIN, getResources().getDisplayMetrics());
		int rightBound = getWidth()-(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_RIGHT_MARGIN, getResources().getDisplayMetrics());

		setIndicatorBoundsRelative(leftBound, rightBound);
	}

}
