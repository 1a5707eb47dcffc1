/*
 * Base for the row-filling callbacks given to the list adapters. The adapter stores the target
 * view and positions through the setters, and then run fills that view.
 */
package com.dortevan.esslib.ui;

import android.view.View;

public abstract class LayoutPopulatorRunnable implements Runnable {

    protected int childPosition;

    protected int groupPosition;

    protected Object model;

    protected View view;

    public View getView() {
        return this.view;
    }

    public void setChildView(View view, int groupPosition, int childPosition, Object model) {
        this.view = view;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.model = model;
    }

    /**
     * Only view and groupPosition change here. reset is not read, and childPosition and model keep
     * their earlier values.
     */
    public void setView(View view, int position, boolean reset) {
        this.view = view;
        groupPosition = position;
    }
}
