/*
 * Plain holder for the firm shown on a check: firm and person names, address, city, state, zip and
 * phone.
 */
package com.dortevan.esslib.models;

public class CheckFirmDetailModel extends Model {
    public String firmName;
    public String personName;
    public String address;
    public String city;
    public String state;
    public String zip;
    public String phone;

    public CheckFirmDetailModel() {
    }
}
