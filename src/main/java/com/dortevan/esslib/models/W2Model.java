package com.dortevan.esslib.models;

/**
 * Model for holding W2 document data.
 */
public class W2Model extends Model {
    /**
     * Plain fields with no parceling, all starting null.
     */
    public String id;
    public String label;
    public String updateDate;
}
