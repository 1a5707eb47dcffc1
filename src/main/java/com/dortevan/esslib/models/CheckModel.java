/*
 * Represents one check with employee, client and period fields, its HTML and its net pay. The
 * nested firm, client and detail models are created up front, so callers can fill them in without
 * null checks.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class CheckModel extends Model {
    public final List<CheckBenefitDetailModel> benefitDetails = new ArrayList<>();
    public String html;
    public String lastName;
    public String firstName;
    public String checkbook;
    public String employeeID;
    public String checkNumber;
    public String clientName;
    public String voidCheck;
    public String periodEndDate;
    public String periodBegDate;
    public String checkDate;
    public CheckFirmDetailModel firmDetail = new CheckFirmDetailModel();
    public CheckClientDetailModel clientDetail = new CheckClientDetailModel();
    public double netPay;
    public CheckDetailModel checkDetail = new CheckDetailModel();
    public String sid;

    public CheckModel() {
    }

    /**
     * Calculates the balance of hours available to the employee who owns this check.
     */
    public double getBalanceHours() {
        // Sums available over every benefit detail. With no details the result stays 0; details of
        // 8.0 and 16.5 give 24.5.
        double balance = 0;
        for (CheckBenefitDetailModel benefitDetail : benefitDetails) {
            balance += benefitDetail.available;
        }
        return balance;
    }
}
