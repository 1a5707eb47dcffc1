/*
 * Holds one benefit line of a check with its beginning, accrued, used and available values and its
 * year-to-date totals.
 */
package com.dortevan.esslib.models;

public class CheckBenefitDetailModel extends Model{
    public String description;
    public double beginningValue;
    public double accrued;
    public double used;
    public double available;
    public double YTDAccrued;
    public double YTDUsed;

    public CheckBenefitDetailModel() {
    }
}
