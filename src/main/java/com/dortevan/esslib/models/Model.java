/*
 * Default identity hooks: getId returns null, getDisplayValue falls back to toString.
 */
package com.dortevan.esslib.models;

public abstract class Model {

    public String getId() {
        return null;
    }

    public String getDisplayValue() {
        return toString();
    }
}
