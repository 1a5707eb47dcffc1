/*
 * Provides shorthand visibility toggles for views, a trailing drawable setter for text views, and
 * an in-place sort of an employee model's setting parameters.
 */
package com.dortevan.esslib.utils

import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat

import com.dortevan.esslib.models.W4EmployeeModel
import com.dortevan.esslib.models.W4ParametersModel

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space, unlike hide(), which uses GONE.
 */
fun View.transparent() {
    visibility = View.INVISIBLE
}

fun TextView.setDrawableRight(drawableId: Int) {
    // The relative setter puts the drawable on the end edge, which is the left side in
    // right-to-left layouts.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, null, null, AppCompatResources.getDrawable(context, drawableId), null)
}

/**
 * Reorders each setting's parameter list in place by ascending displayOrder, with ties keeping
 * their current order, and skips lists of one item or fewer.
 */
fun W4EmployeeModel.sort() {
    settings.forEach {
        if(it.parameters.size > 1) {
            it.parameters.sortWith(object : Comparator<W4ParametersModel> {
                override fun compare(parameter1: W4ParametersModel, parameter2: W4ParametersModel): Int {
                    return compareValues(parameter1.displayOrder, parameter2.displayOrder)
                }
            })
        }
    }
}
