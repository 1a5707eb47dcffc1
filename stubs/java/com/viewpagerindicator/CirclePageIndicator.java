/*
 * A small stand-in for the ViewPagerIndicator library's CirclePageIndicator, which can't be had as
 * a build artifact (it is published as an apklib only). The app uses it only as the type of a
 * binding field (StockDetailBinding), so it is a plain View with the two constructors a layout and
 * code need; it draws nothing.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
