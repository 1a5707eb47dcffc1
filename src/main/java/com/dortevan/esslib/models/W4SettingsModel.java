/*
 * Groups a W4 settings entry's text fields with its list of parameters.
 * hasBackupWithholdingMarkedAsT scans the parameters and stops at the first one that
 * isBackupWithholding reports; for an empty list it returns false.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class W4SettingsModel extends Model {
    public String abbreviation;
    public String description;
    public String earningsType;
    public String id;
    public String name;
    public String state_KEY;
    public String state_code_ID;
    public List<W4ParametersModel> parameters;

    public W4SettingsModel() {
        parameters = new ArrayList<>();
    }

    public void addParameter(W4ParametersModel parameter) {
        parameters.add( parameter );
    }

    public boolean hasBackupWithholdingMarkedAsT() {
        for (W4ParametersModel parameter : parameters) {
            if ( parameter.isBackupWithholding() ) {
                return true;
            }
        }
        return false;
    }

    public boolean isFederal() {
        // The comparison ignores case, so "FEDERAL" also matches.
        return this.description.equalsIgnoreCase( "Federal" );
    }
}
