/*
 * Describes one client-flow file and supplies the orderings used to sort lists of them. setDocDate
 * keeps the raw date string and its parsed Date together, and the Parcel constructor goes through
 * it as well. FileTypeComparator, DocTypeComparator and DescriptionComparator each compare one
 * text field with a shared locale collator and fall back to DocDateComparator on ties.
 * DocDateComparator in turn breaks date ties by description. All of them put a null field before
 * any non-null value.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortevan.esslib.utils.DateFormattingUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ClientFlowFileModel extends Model implements Parcelable, Comparable<ClientFlowFileModel> {
    public String id;
    public String description;
    public String docType;
    public String fileType;
    public String section;
    public String year;
    public String periodEnd;
    /**
     * setDocDate sets this together with docDate; assigning it directly leaves the two out of
     * step.
     */
    public Date docDateParsed;
    private String docDate;

    public ClientFlowFileModel() {
    }

    public ClientFlowFileModel(Parcel in) {
        this();
        id = in.readString();
        description = in.readString();
        // Goes through setDocDate so that docDateParsed is rebuilt from the parceled string. The
        // parsed Date itself is never written to the parcel.
        setDocDate(in.readString());
        docType = in.readString();
        fileType = in.readString();
        section = in.readString();
        year = in.readString();
        periodEnd = in.readString();
    }

    public static final Creator<ClientFlowFileModel> CREATOR = new Creator<ClientFlowFileModel>() {
        @Override
        public ClientFlowFileModel createFromParcel(Parcel in) {
            return new ClientFlowFileModel(in);
        }

        @Override
        public ClientFlowFileModel[] newArray(int size) {
            return new ClientFlowFileModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayValue() {
        return description;
    }

    @Override
    public String toString() {
        return getDisplayValue();
    }

    /**
     * Compares that.id to this id, so sorting by this natural order puts ids in descending string
     * order, for example "b" before "a".
     */
    @Override
    public int compareTo(@NonNull final ClientFlowFileModel that) {
        return that.id.compareTo(id);
    }

    /**
     * Uses the trimmed description, or the id when the trimmed description is empty. For example,
     * "  " yields the id and " Report " yields "Report".
     */
    public String getFileName() {
        if (TextUtils.isEmpty(description.trim())) {
            return id;
        } else {
            return description.trim();
        }
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(final String docDate) {
        this.docDate = docDate;
        this.docDateParsed = DateFormattingUtils.parseSimpleDate(docDate);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(getDocDate());
        dest.writeString(docType);
        dest.writeString(fileType);
        dest.writeString(section);
        dest.writeString(year);
        dest.writeString(periodEnd);
    }


    public static class FileTypeComparator implements Comparator<ClientFlowFileModel>
    {
        @Override
        public int compare(final ClientFlowFileModel fileA, final ClientFlowFileModel fileB) {
            int ret;
            // Null file types sort first: null against null is 0, null against a value is -1, and
            // a value against null is 1.
            if (fileA.fileType == null) {
                if (fileB.fileType == null) {
                    ret = 0;
                } else {
                    ret = -1;
                }
            } else {
                if (fileB.fileType == null) {
                    ret = 1;
                } else {
                    // Compares through the shared collator, so the order follows the default
                    // locale's rules rather than raw char codes.
                    ret = collator.compare(fileA.fileType, fileB.fileType);
                }
            }
            // Equal file types, including two nulls, are ordered by document date and then by
            // description.
            if (ret == 0)
                return dateComparator.compare(fileA, fileB);
            else
                return ret;
        }
    }


    public static class DocTypeComparator implements Comparator<ClientFlowFileModel>
    {
        @Override
        public int compare(final ClientFlowFileModel fileA, final ClientFlowFileModel fileB) {
            int ret;
            if (fileA.docType == null) {
                if (fileB.docType == null) {
                    ret = 0;
                } else {
                    ret = -1;
                }
            } else {
                if (fileB.docType == null) {
                    ret = 1;
                } else {
                    ret = collator.compare(fileA.docType, fileB.docType);
                }
            }
            if (ret == 0)
                return dateComparator.compare(fileA, fileB);
            else
                return ret;
        }
    }


    public static class DocDateComparator implements Comparator<ClientFlowFileModel>
    {
        @Override
        public int compare(final ClientFlowFileModel fileA, final ClientFlowFileModel fileB) {
            int ret;
            // A missing parsed date sorts before any real date, following the same null-first rule
            // as the text comparators.
            if (fileA.docDateParsed == null) {
                if (fileB.docDateParsed == null) {
                    ret = 0;
                } else {
                    ret = -1;
                }
            } else {
                if (fileB.docDateParsed == null) {
                    ret = 1;
                } else {
                    ret = fileA.docDateParsed.compareTo(fileB.docDateParsed);
                }
            }
            // Only equal dates, or two missing dates, let the description decide: nulls come
            // first, otherwise the collator decides.
            if (ret == 0) {
                if (fileA.description == null) {
                    if (fileB.description == null) {
                        ret = 0;
                    } else {
                        ret = -1;
                    }
                } else {
                    if (fileB.description == null) {
                        ret = 1;
                    } else {
                        ret = collator.compare(fileA.description, fileB.description);
                    }
                }
            }
            return ret;
        }
    }

    public static class DescriptionComparator implements Comparator<ClientFlowFileModel>
    {
        @Override
        public int compare(final ClientFlowFileModel fileA, final ClientFlowFileModel fileB) {

            int ret;
            if (fileA.description == null) {
                if (fileB.description == null) {
                    ret = 0;
                } else {
                    ret = -1;
                }
            } else {
                if (fileB.description == null) {
                    ret = 1;
                } else {
                    ret = collator.compare(fileA.description, fileB.description);
                }
            }
            // Equal descriptions are then ordered by date. DocDateComparator ends on description
            // again, which then finds them equal, so only the date can split them.
            if (ret == 0)
                return dateComparator.compare(fileA, fileB);
            else
                return ret;
        }
    }


    /**
     * Shared tie-breaker with no fields, reused by the other comparators instead of being created
     * for each comparison.
     */
    static DocDateComparator dateComparator = new DocDateComparator();

    /**
     * Created once at class load with the locale that is the default then; a later locale change
     * does not affect it.
     */
    static Collator collator = Collator.getInstance(Locale.getDefault());

}
