/*
 * A small stand-in for the SlidingMenu library's SlidingActivityBase, which can't be had as a
 * build artifact. It is written from the app's caller (SlidingFragmentActivity) and declares only
 * the methods that class overrides.
 */
package com.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

/**
 * What an activity with a sliding menu offers: its menu, a behind view, and showing either side.
 */
public interface SlidingActivityBase {

    SlidingMenu getSlidingMenu();

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    void showAbove();

    void showBehind();

    void toggle();
}
