/*
 * Plain holder for a check's client details: name, EIN, DBA, address, client ID, payroll name,
 * phone and a useClientName string.
 */
package com.dortevan.esslib.models;

public class CheckClientDetailModel extends Model {
    public String clientName;
    public String ein;
    public String dba;
    public String address1;
    public String city;
    public String state;
    public String zip;
    public String clientID;
    public String payrollName;
    public String phone;
    public String useClientName;

    public CheckClientDetailModel() {
    }
}
