/*
 * Wraps a list of client-flow files so it can be passed in one Parcel. writeTypedList writes each
 * file with its own writeToParcel, and the Parcel constructor reads them back through
 * ClientFlowFileModel.CREATOR into the final list.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClientFlowFileListModel extends Model implements Parcelable {
    public final List<ClientFlowFileModel> files = new ArrayList<>();

    public ClientFlowFileListModel() {
    }

    public ClientFlowFileListModel(Parcel in) {
        this();
        in.readTypedList(files, ClientFlowFileModel.CREATOR);
    }

    public static final Creator<ClientFlowFileListModel> CREATOR = new Creator<ClientFlowFileListModel>() {
        @Override
        public ClientFlowFileListModel createFromParcel(Parcel in) {
            return new ClientFlowFileListModel(in);
        }

        @Override
        public ClientFlowFileListModel[] newArray(int size) {
            return new ClientFlowFileListModel[size];
        }
    };

    /**
     * Appends without any duplicate check; the order of the adds is the order written to a parcel.
     */
    public void addFile(ClientFlowFileModel file) {
        files.add(file);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(files);
    }
}
