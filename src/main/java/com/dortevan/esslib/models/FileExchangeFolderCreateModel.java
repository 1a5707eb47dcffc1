/*
 * Holds the parent id, name and permanent flag for creating a folder. All three are kept as
 * strings and mapped by Moshi to the keys parentId, name and permanent.
 */
package com.dortevan.esslib.models;

import com.squareup.moshi.Json;

public class FileExchangeFolderCreateModel {
    @Json(name = "parentId")
    public String parentFolderId;
    @Json(name = "name")
    public String folderName;
    @Json(name = "permanent")
    public String permanent;

    public FileExchangeFolderCreateModel(String parentFolderId, String folderName, String permanent) {
        this.parentFolderId = parentFolderId;
        this.folderName = folderName;
        this.permanent = permanent;
    }
}
