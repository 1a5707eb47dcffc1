/*
 * Holds one W4 parameter's text value and metadata, and reads that value either as a boolean or as
 * a backup-withholding marker.
 */
package com.dortevan.esslib.models;

import android.text.TextUtils;

public class W4ParametersModel extends Model {
    public String allowedValueId;
    public String description;
    public int displayOrder;
    public String id;
    public String name;
    public String value;
    public String w4Code;

    public boolean getBooleanValue() {
        // Example: "t" and "TRUE" give true, while "yes", "1", null and "" give false.
        if ( TextUtils.isEmpty( this.value ) ) {
            return false;
        }
        if(value.equalsIgnoreCase( "T" )){
            return true;
        }

        return value.equalsIgnoreCase( "True" );
    }

    public boolean isBackupWithholding() {
        if ( TextUtils.isEmpty( w4Code ) ) {
            return false;
        }
        // Only a backup withholding code whose value is "T" counts as backup withholding
        return !TextUtils.isEmpty( value ) && !TextUtils.isDigitsOnly( value ) && w4Code.equalsIgnoreCase( "BACKUPWITHHOLDING" ) && value.equalsIgnoreCase( "T" );
    }

    /**
     * A parameter is read-only exactly when it is a backup withholding flag set to T.
     */
    public boolean isReadOnly() {
        return isBackupWithholding();
    }
}
