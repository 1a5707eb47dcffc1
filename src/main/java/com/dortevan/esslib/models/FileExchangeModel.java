/*
 * Maps a file-exchange listing, read by Moshi, into the current folder, its files, its subfolders
 * and a count of new documents. Files and folders share a base of id, name, type and owner fields.
 * A File derives its size text, extension and MIME type on demand and caches each result in a
 * field once it is non-empty. A Folder starts with fixed defaults for its flags and compares equal
 * to another Folder by numeric id alone.
 */
package com.dortevan.esslib.models;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.squareup.moshi.Json;
import com.dortevan.esslib.utils.UIUtils;

import java.util.List;

public class FileExchangeModel {
    @Json(name = "currentFolder")
    public Folder current;
    @Json(name = "files")
    public List<File> files;
    @Json(name = "subFolders")
    public List<Folder> folders;
    @Json(name = "newDocCount")
    public int newDocCount;

    public FileExchangeModel() {
    }

    /**
     * Shared by File and Folder; the document type strings start empty rather than null, and the
     * numeric id defaults to 0.
     */
    public static abstract class FileExchangeBaseModel extends Model {
        public Integer displayId;
        public String docType = "";
        public String documentType = "";
        public int id;
        public String name;
        public Boolean newFangled;
        public Integer ownerEmsUserId;
        public String updateDate;
    }

    public static class File extends FileExchangeBaseModel {
        /**
         * Cached size text, filled on the first getBytesAsString call.
         */
        private String bytesAsString;
        public int size = 0;
        private String fileExtension = "";
        public ElectronicSignature electronicSignature;
        public Boolean actionableItem = false;
        public int sourceType = 0;
        public String expirationDate;
        public Boolean isChild = false;
        public String mimeType = "";

        public File() {
            super();
        }

        /**
         * Formats size once and reuses the text afterwards, so a later change to size is not
         * reflected.
         */
        public String getBytesAsString(Context context) {
            if (TextUtils.isEmpty(bytesAsString)) {
                bytesAsString = UIUtils.bytesToString(context, size);
            }

            return bytesAsString;
        }

        /**
         * Takes the text after the last dot, so "report.v2.pdf" gives "pdf". A name without a dot
         * leaves the extension empty, and the check runs again on the next call.
         */
        public String getExtension() {
            if (TextUtils.isEmpty(fileExtension) && name.contains(".")) {
                fileExtension = name.substring(name.lastIndexOf('.') + 1);
            }

            return fileExtension;
        }

        /**
         * A non-empty stored type wins; otherwise it is looked up from the extension and stored. A
         * name with no extension gives "" without storing anything.
         */
        public String getMimeType() {
            // the lookup may yield null for unknown extensions
            if(mimeType != null && !mimeType.isEmpty()) {
                return mimeType;
            }
            String extension = getExtension();
            if(!extension.isEmpty()) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                return mimeType;
            }
            return "";
        }

        /**
         * Relies on fileExtension already being filled by getExtension. For "report.pdf" it
         * removes four characters and returns "report"; if the extension was never computed, the
         * whole name comes back.
         */
        public String nameOnly() {
            if (!TextUtils.isEmpty(fileExtension)) {
                return (String) name.subSequence(0, name.length() - (fileExtension.length() + 1));
            }
            return name;
        }

        public String toString() {
            return name;
        }

        public static class ElectronicSignature {
            public String rejectDate;
            public String signDate;
            public String signatureRequestDate;

            public ElectronicSignature() {
            }

            /**
             * True only while a signature has been requested and the document has been neither
             * signed nor rejected.
             */
            public Boolean requiresSignature() {
                return (!TextUtils.isEmpty(signatureRequestDate)
                        && TextUtils.isEmpty(signDate)
                        && TextUtils.isEmpty(rejectDate));
            }
        }
    }

    public static class Folder extends FileExchangeBaseModel {

        /**
         * Per-folder rights as nullable Booleans; the Folder constructor leaves permission itself
         * null.
         */
        public static class Permission {
            public Boolean creatable;
            public Boolean deletable;
            public Boolean updatable;
            public Boolean uploadable;
            public Boolean viewable;

            public Permission() {
            }
        }

        public Boolean permanent;
        public Folder parent;
        public Permission permission;
        public Boolean root;
        public int newDocCount;

        // folder flags
        public Boolean hasChildren;
        public Boolean privateFolder;
        public Boolean sharedFolder;
        public Boolean personalFolder;
        @Json(name = "easyFileUploadFolder")
        public Boolean easyFileUploadFolder;
        @Json(name = "easyFileUploadTransfer")
        public Boolean easyFileUploadTransfer;
        @Json(name = "easyFileUploadMessage")
        public String easyFileUploadMessage;
        @Json(name = "easyFileUploadMessageFrom")
        public String easyFileUploadMessageFrom;
        @Json(name = "easyFileUploadMessageSubject")
        public String easyFileUploadMessageSubject;
        @Json(name = "showEasyFileUploadFileData")
        public Boolean showEasyFileUploadFileData;
        @Json(name = "completedEasyFileUploadRequest")
        public Boolean completedEasyFileUploadRequest;
        @Json(name = "unfinishedEasyFileUploadRequest")
        public Boolean unfinishedEasyFileUploadRequest;

        /**
         * Sets every flag except parent and permission to a non-null default, with permanent true
         * and all the others false.
         */
        public Folder() {
            this.permanent = Boolean.valueOf(true);
            this.root = Boolean.valueOf(false);
            this.newDocCount = 0;

            this.hasChildren = Boolean.valueOf(false);
            this.privateFolder = Boolean.valueOf(false);
            this.sharedFolder = Boolean.valueOf(false);
            this.personalFolder = Boolean.valueOf(false);

            this.easyFileUploadFolder = Boolean.valueOf(false);
            this.easyFileUploadTransfer = Boolean.valueOf(false);
            this.showEasyFileUploadFileData = Boolean.valueOf(false);
            this.completedEasyFileUploadRequest = Boolean.valueOf(false);
            this.unfinishedEasyFileUploadRequest = Boolean.valueOf(false);
        }

        /**
         * Equality looks only at id, so two folders with the same id and different names or flags
         * are treated as equal.
         */
        public boolean equals(Object obj) {
            return obj instanceof Folder && ((Folder) obj).id == id;
        }

        /**
         * True if any one of the three upload message texts is non-empty.
         */
        public Boolean hasNote() {
            return !TextUtils.isEmpty(easyFileUploadMessage)
                    || !TextUtils.isEmpty(easyFileUploadMessageFrom)
                    || !TextUtils.isEmpty(easyFileUploadMessageSubject);
        }

        public String toString() {
            return name;
        }
    }
}
