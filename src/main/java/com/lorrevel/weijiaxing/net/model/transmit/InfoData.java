/*
 * Parcelable holder for a list of AddressInfo, written and read with the typed-list calls that use
 * AddressInfo.CREATOR.
 */
package com.lorrevel.weijiaxing.net.model.transmit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of AddressInfo so it can travel as the "addressInfo" intent extra.
 */
public class InfoData implements Parcelable {
    public List<AddressInfo> list;

    public InfoData(Parcel in) {
        list = new ArrayList<>();
        // Reads the single value that writeToParcel writes, in the same order; if the fields
        // change, both methods must change together.
        in.readTypedList(list, AddressInfo.CREATOR);
    }

    public InfoData() {
        list = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Parcelable.Creator<InfoData> CREATOR = new Parcelable.Creator<InfoData>() {
        @Override
        public InfoData createFromParcel(Parcel source) {
            return new InfoData(source);
        }

        @Override
        public InfoData[] newArray(int size) {
            return new InfoData[size];
        }
    };
}
