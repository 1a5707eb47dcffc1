/*
 * Holds one withholding of a check: amount, description and report description.
 */
package com.dortevan.esslib.models;

public class CheckDetailWithholdingModel extends Model {
    public double amount;
    public String description;
    public String reportDesc;

    public CheckDetailWithholdingModel() {
    }
}
