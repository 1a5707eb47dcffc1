/*
 * Wraps the ids of the items to delete, which Moshi writes under the JSON key "itemIds[]".
 */
package com.dortevan.esslib.models;

import com.squareup.moshi.Json;

public class FileExchangeDeleteModel {
    @Json(name = "itemIds[]")
    public String[] deleteIds;

    public FileExchangeDeleteModel(String[] ids) {
        deleteIds = ids;
    }
}
