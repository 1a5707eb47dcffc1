package com.dortevan.esslib.models;

/**
 * Model for holding basic information about an employee of a company.
 */
public class W4InfoModel extends Model {

    /**
     * address is created with the model and never replaced, so it is never null. Fill its fields
     * in place.
     */
    public final W4AddressModel address;

    public String earningsType;
    public String firstName;
    public String lastName;
    public String middleName;
    public String ssn;
    public String suffix;
    public String email;

    public W4InfoModel() {
        address = new W4AddressModel();
    }
}
