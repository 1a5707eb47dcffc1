/*
 * A FrameLayout that keeps the width constraint it is given but always measures its height as
 * exactly the size the parent offers.
 */
package com.dortevan.esslib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomActionItemLayout extends FrameLayout {
    public CustomActionItemLayout(Context context) {
        super(context);
    }

    public CustomActionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rewrapping the height with EXACTLY turns an AT_MOST spec into a fixed one. For example,
        // AT_MOST 48px becomes EXACTLY 48px, so match_parent children fill the whole height.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(heightMeasureSpec),
                        MeasureSpec.EXACTLY
                )
        );
    }
}
