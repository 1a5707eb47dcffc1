/*
 * Groups field definitions under a description and an id; addFields appends to a list that is
 * created once and never replaced.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class FieldSetsModel extends Model{
    public final List<FieldsModel> fields = new ArrayList<FieldsModel>();
    public String description;
    public String id;

    public FieldSetsModel(){
        super();
    }

    public void addFields(FieldsModel model) {
        fields.add(model);
    }
}
