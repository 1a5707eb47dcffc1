/*
 * Holds one company expense of a check's detail as an amount and its description.
 */
package com.dortevan.esslib.models;

public class CheckDetailCompanyExpenseModel extends Model {
    public double amount;
    public String description;

    public CheckDetailCompanyExpenseModel() {
    }
}
