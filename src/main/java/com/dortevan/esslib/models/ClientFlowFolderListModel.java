/*
 * Wraps a list of client-flow folders so it can travel in one Parcel. Each folder is written with
 * writeTypedList and read back through ClientFlowFolderModel.CREATOR into the final list, which
 * starts empty.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClientFlowFolderListModel extends Model implements Parcelable {
    public final List<ClientFlowFolderModel> folders = new ArrayList<>();

    public ClientFlowFolderListModel() {
    }

    public ClientFlowFolderListModel(Parcel in) {
        this();
        // Relies on the folder class reading exactly what its writeToParcel wrote, since the typed
        // list carries no field names.
        in.readTypedList(folders, ClientFlowFolderModel.CREATOR);
    }

    public static final Creator<ClientFlowFolderListModel> CREATOR = new Creator<ClientFlowFolderListModel>() {
        @Override
        public ClientFlowFolderListModel createFromParcel(Parcel in) {
            return new ClientFlowFolderListModel(in);
        }

        @Override
        public ClientFlowFolderListModel[] newArray(int size) {
            return new ClientFlowFolderListModel[size];
        }
    };

    public void addFolder(ClientFlowFolderModel folder) {
        folders.add(folder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(folders);
    }
}
