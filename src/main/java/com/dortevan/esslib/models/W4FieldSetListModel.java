/*
 * Holds field sets in a final list that starts empty; addFieldSet appends them in call order.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class W4FieldSetListModel extends Model {
    public final List<FieldSetsModel> fieldSets;

    public W4FieldSetListModel() {
        fieldSets = new ArrayList<>();
    }

    public void addFieldSet(FieldSetsModel fieldSet) {
        fieldSets.add( fieldSet );
    }

}
