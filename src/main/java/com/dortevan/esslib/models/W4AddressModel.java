package com.dortevan.esslib.models;

/**
 * Model for holding address data of W4 data.
 */
public class W4AddressModel extends Model {
    /**
     * Plain address strings with no parceling, all starting null.
     */
    public String address1;
    public String addressType;
    public String city;
    public String phone;
    public String postalCode;
    public String state;
}
