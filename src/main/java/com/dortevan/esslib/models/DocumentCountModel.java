/*
 * Holds a document count that Moshi reads from the JSON key "Count".
 */
package com.dortevan.esslib.models;

import com.squareup.moshi.Json;

public class DocumentCountModel {
    @Json(name = "Count")
    public int count;

    public DocumentCountModel() {
    }
}
