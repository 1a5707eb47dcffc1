/*
 * An ExpandableListView that keeps its group indicator near the right edge. Each time the view's
 * size changes, it recomputes the indicator bounds from the new width, so they follow rotation and
 * resizing.
 */
package com.dortevan.esslib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
    /**
     * Both margins are in dp, measured from the right edge. The indicator spans from 20dp to 4dp
     * in from that edge, so it is 16dp wide.
     */
    private static final int INDICATOR_LEFT_MARGIN = 20;
    private static final int INDICATOR_RIGHT_MARGIN = 4;

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Override the super class to adjust the indicator bounds.
        super.onSizeChanged(w, h, oldw, oldh);
        // Converting dp to pixels keeps the gap the same on any density, with the cast truncating.
        // For example, a 1080px width at density 3 gives left 1080-60=1020 and right 1080-12=1068.
        int leftBound = getWidth()-(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_LEFT_MARGIN, getResources().getDisplayMetrics());
        int rightBound = getWidth()-(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_RIGHT_MARGIN, getResources().getDisplayMetrics());

        setIndicatorBoundsRelative(leftBound, rightBound);
    }
}
