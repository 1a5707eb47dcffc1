/*
 * Collects W2 entries in a final list that starts empty; addW2 appends them in call order.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for holding W2 document data.
 */
public class WebEmployeeW2Model extends Model {
    public final List<W2Model> w2s;

    public WebEmployeeW2Model() {
        w2s = new ArrayList<>();
    }

    public void addW2(W2Model w2) {
        w2s.add( w2 );
    }

}
