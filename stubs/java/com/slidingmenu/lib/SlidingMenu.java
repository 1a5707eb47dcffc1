/*
 * A small stand-in for the SlidingMenu library (com.slidingmenu.lib), which can't be had as a
 * build artifact. It is written from the app's callers and has only the members they use.
 *
 * One container holds a behind view (the menu) under an above view (the content). When the behind
 * view is shown, the above view moves right so that only behindOffset pixels of it stay on screen,
 * with the shadow drawn along its left edge; when the above view is shown, it covers the whole
 * container and the behind view is hidden. There is no animation and no dragging: touch mode and
 * scroll scale are stored only.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {

    private View mViewAbove;
    private View mViewBehind;
    private boolean mBehindShowing;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    // 0 = margin, 1 = full screen (BaseFragment's comments); only the swipe area depends on it.
    private int mTouchModeAbove;
    private float mBehindScrollScale;

    public SlidingMenu(Context context) {
        super(context);
        // The above view is the first child, so that a search by id finds the content's views
        // before the menu's (both layouts may use the same ids). The drawing order is reversed, so
        // that it is still drawn, and touched, on top of the behind view.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Sets the above view, in front of the behind view.
     */
    public void setViewAbove(View v) {
        if (mViewAbove != null)
            removeView(mViewAbove);
        mViewAbove = v;
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the behind view, under the above view. It stays hidden until showBehind().
     */
    public void setViewBehind(View v, ViewGroup.LayoutParams params) {
        if (mViewBehind != null)
            removeView(mViewBehind);
        mViewBehind = v;
        v.setVisibility(mBehindShowing ? View.VISIBLE : View.INVISIBLE);
        addView(v, params);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return childCount - 1 - drawingPosition;
    }

    public boolean isBehindShowing() {
        return mBehindShowing;
    }

    public void showBehind() {
        setBehindShowing(true);
    }

    public void showAbove() {
        setBehindShowing(false);
    }

    public void toggle() {
        setBehindShowing(!mBehindShowing);
    }

    private void setBehindShowing(boolean showing) {
        mBehindShowing = showing;
        if (mViewBehind != null)
            mViewBehind.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
        requestLayout();
        invalidate();
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getContext().getDrawable(resId);
        invalidate();
    }

    /**
     * The part of the above view, in pixels, that stays on screen while the behind view shows.
     */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelOffset(resId);
        requestLayout();
    }

    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mViewBehind != null) {
            mViewBehind.measure(MeasureSpec.makeMeasureSpec(behindWidth(width), MeasureSpec.EXACTLY),
                    heightSpec);
        }
        if (mViewAbove != null) {
            mViewAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mViewBehind != null)
            mViewBehind.layout(0, 0, behindWidth(width), height);
        if (mViewAbove != null) {
            int left = mBehindShowing ? behindWidth(width) : 0;
            mViewAbove.layout(left, 0, left + width, height);
        }
    }

    private int behindWidth(int width) {
        return Math.max(0, width - mBehindOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow falls on the behind view, just left of the above view's edge.
        if (mBehindShowing && mShadowDrawable != null && mViewAbove != null) {
            int left = mViewAbove.getLeft();
            mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }
}
