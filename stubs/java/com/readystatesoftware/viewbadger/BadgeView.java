/*
 * A small stand-in for the Android ViewBadger library's BadgeView, which can't be had as a build
 * artifact. It is written from the app's caller (FileExchangeFragment) and has only the members it
 * uses; the rest (text, padding, background, visibility) is TextView's own.
 *
 * The badge is a TextView drawn over a corner of its target view. Its constructor puts a
 * FrameLayout in the target's place (same parent, index and layout params), with the target inside
 * it and the badge, hidden, on top; show() places the badge at its position and makes it visible.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    // Positions as the library numbers them: 1 top left, 2 top right (the default), 3 bottom
    // left, 4 bottom right, 5 centre.
    private int mBadgePosition = 2;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
        parent.addView(container, index, params);
    }

    public void setBadgePosition(int layoutPosition) {
        mBadgePosition = layoutPosition;
    }

    /**
     * Shows the badge at its position over the target. The badge keeps the width and height of
     * any layout params set on it; they become FrameLayout params, as its container is one.
     */
    public void show() {
        ViewGroup.LayoutParams current = getLayoutParams();
        setLayoutParams(new FrameLayout.LayoutParams(current.width, current.height,
                gravityFor(mBadgePosition)));
        setVisibility(View.VISIBLE);
    }

    private static int gravityFor(int position) {
        switch (position) {
            case 1:
                return Gravity.TOP | Gravity.LEFT;
            case 3:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 4:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 5:
                return Gravity.CENTER;
            default:
                return Gravity.TOP | Gravity.RIGHT;
        }
    }
}
