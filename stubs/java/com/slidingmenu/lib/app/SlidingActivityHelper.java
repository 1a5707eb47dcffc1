/*
 * A small stand-in for the SlidingMenu library's SlidingActivityHelper, which can't be had as a
 * build artifact. It is written from the app's caller (SlidingFragmentActivity) and has only the
 * members that class calls.
 *
 * The activity hands over its content view (registerAboveContentView) and its behind view
 * (setBehindContentView). The behind view goes into the SlidingMenu at once, so findViewById finds
 * its views even before the menu is in the window; onPostCreate then puts the SlidingMenu in the
 * content view's place and the content view inside it. The action bar always stays in place: the
 * sliding-action-bar setting is stored only.
 */
package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private final Activity mActivity;
    private SlidingMenu mSlidingMenu;
    private View mViewAbove;
    private boolean mPostCreated;
    private boolean mSlidingActionBarEnabled = true;

    public SlidingActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSlidingMenu = new SlidingMenu(mActivity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        mPostCreated = true;
        attachAbove();
    }

    /**
     * Back closes an open menu and is consumed; any other key is left to the activity.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isBehindShowing()) {
            showAbove();
            return true;
        }
        return false;
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    /**
     * Finds a view in the sliding menu: the behind view, and after onPostCreate the content too.
     */
    public <T extends View> T findViewById(int id) {
        return mSlidingMenu.findViewById(id);
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        mSlidingMenu.setViewBehind(view, layoutParams);
    }

    /**
     * Takes note of the view the activity has just set as its content. A content view set after
     * onPostCreate is wrapped at once.
     */
    public void registerAboveContentView(View view, ViewGroup.LayoutParams layoutParams) {
        mViewAbove = view;
        if (mPostCreated)
            attachAbove();
    }

    // The sliding menu takes the content view's place (same parent, index and layout params), and
    // the content view becomes its above view.
    private void attachAbove() {
        if (mViewAbove == null)
            return;
        ViewGroup parent = (ViewGroup) mViewAbove.getParent();
        ViewGroup.LayoutParams params = mViewAbove.getLayoutParams();
        int index = parent.indexOfChild(mViewAbove);
        parent.removeView(mViewAbove);
        mSlidingMenu.setViewAbove(mViewAbove);
        parent.addView(mSlidingMenu, index, params);
    }

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
        mSlidingActionBarEnabled = slidingActionBarEnabled;
    }

    public void showAbove() {
        mSlidingMenu.showAbove();
    }

    public void showBehind() {
        mSlidingMenu.showBehind();
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }
}
