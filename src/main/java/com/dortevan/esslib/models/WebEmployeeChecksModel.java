/*
 * Keeps check list items in insertion order and picks out the first one whose label does not end
 * in YTD.
 */
package com.dortevan.esslib.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for holding check document data.
 */
public class WebEmployeeChecksModel extends Model {
    public final List<CheckListItemModel> checks;

    public WebEmployeeChecksModel() {
        checks = new ArrayList<>();
    }

    public void addCheck(CheckListItemModel check) {
        checks.add( check );
    }

    /**
     * The match is case-sensitive, and null comes back when the list is empty or every label ends
     * in YTD.
     */
    public CheckListItemModel getLastestNonYTDCheck() {
        for ( CheckListItemModel check : checks ) {
            if ( ! check.label.endsWith( "YTD" ) ) {
                return check;
            }
        }
        return null;
    }
}
