/*
 * Carries a folder id and a signing flag for Moshi, both as strings; the constructor turns 42 and
 * true into "42" and "true".
 */
package com.dortevan.esslib.models;

import com.squareup.moshi.Json;

public class FileExchangeFileSignatureModel {
    @Json(name = "folderId")
    public String parenFolderId;
    @Json(name = "signing")
    public String sign;

    public FileExchangeFileSignatureModel(int parenFolderId, boolean signing) {
        this.parenFolderId = Integer.toString(parenFolderId);
        this.sign = Boolean.toString(signing);
    }
}
