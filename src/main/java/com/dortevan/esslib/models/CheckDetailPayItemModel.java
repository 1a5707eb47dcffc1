/*
 * Holds one pay item of a check: description, report description, rate, and hours and amounts
 * split into regular, DT and OT parts.
 */
package com.dortevan.esslib.models;

public class CheckDetailPayItemModel extends Model {
    public String description;
    public String reportDesc;
    public double rate;
    public double totalHours;
    public double regularHours;
    public double regularAmount;
    public double DTHours;
    public double DTAmount;
    public double OTHours;
    public double OTAmount;

    public CheckDetailPayItemModel() {
    }
}
