/*
 * Gathers the breakdown of one check: lists of benefits, company expenses, withholdings and pay
 * items, plus totals for gross, net, deductions, withholdings, hours and direct deposit. Each list
 * is final and starts empty, and it grows through its add method or through direct access to the
 * list.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailModel extends Model {
    public final List<CheckDetailBenefitModel> benefits = new ArrayList<>();
    public final List<CheckDetailCompanyExpenseModel> companyExpenses = new ArrayList<>();
    public final List<CheckDetailWithholdingModel> withholdings = new ArrayList<>();
    public final List<CheckDetailPayItemModel> payItems = new ArrayList<>();
    /**
     * The totals are stored as given and are never derived from the lists, so nothing here keeps
     * them equal to the lists' sums.
     */
    public double directDeposit;
    public double grossAmount;
    public double grossDTHours;
    public double grossOTHours;
    public double grossRegularHours;
    public double netAmount;
    public double sales;
    public double totalDeductions;
    public double totalHours;
    public double totalWithholdings;
    public double units;

    public CheckDetailModel() {
    }

    public void addBenefit(CheckDetailBenefitModel benefit) {
        benefits.add(benefit);
    }

    public void addCompanyExpense(CheckDetailCompanyExpenseModel companyExpense) {
        companyExpenses.add(companyExpense);
    }

    public void addWithholding(CheckDetailWithholdingModel withholding) {
        withholdings.add(withholding);
    }

    public void addPayItem(CheckDetailPayItemModel payItem) {
        payItems.add(payItem);
    }
}
