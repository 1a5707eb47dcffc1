/*
 * Bundles an employee's W4 info with a list of settings; both are created in the constructor and
 * kept final, so callers fill them in place.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

public class W4EmployeeModel extends Model {
    public final W4InfoModel infoModel;
    public final List<W4SettingsModel> settings;

    public String uri;

    public W4EmployeeModel() {
        infoModel = new W4InfoModel();
        settings = new ArrayList<>();
    }

    public void addSettings( W4SettingsModel settings ) {
        this.settings.add( settings );
    }
}
