/*
 * Holds a file URL together with a firm and a token and parcels the three strings in firm, token,
 * url order. It presents the token as its id and the URL as both its display value and its string
 * form.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientFlowFileUrlModel extends Model implements Parcelable {
    public String url;
    public String firm;
    public String token;

    public ClientFlowFileUrlModel() {
    }

    /**
     * Reads in the same firm, token, url order used by writeToParcel, which differs from the order
     * the fields are declared in.
     */
    public ClientFlowFileUrlModel(Parcel in) {
        this();
        firm = in.readString();
        token = in.readString();
        url = in.readString();
    }

    public static final Creator<ClientFlowFileUrlModel> CREATOR = new Creator<ClientFlowFileUrlModel>() {
        @Override
        public ClientFlowFileUrlModel createFromParcel(Parcel in) {
            return new ClientFlowFileUrlModel(in);
        }

        @Override
        public ClientFlowFileUrlModel[] newArray(int size) {
            return new ClientFlowFileUrlModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firm);
        dest.writeString(token);
        dest.writeString(url);
    }

    @Override
    public String getId() {
        return token;
    }

    @Override
    public String getDisplayValue() {
        return url;
    }

    @Override
    public String toString() {
        // Returns null when url is unset, since it only forwards getDisplayValue.
        return getDisplayValue();
    }
}
