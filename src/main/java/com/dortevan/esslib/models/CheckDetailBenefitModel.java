/*
 * Holds one benefit entry of a check's detail as an amount and its description.
 */
package com.dortevan.esslib.models;

public class CheckDetailBenefitModel extends Model {
    public double amount;
    public String description;

    public CheckDetailBenefitModel() {
    }
}
