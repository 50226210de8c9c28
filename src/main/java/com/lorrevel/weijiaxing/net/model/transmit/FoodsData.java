/*
 * Wraps a list of Foodsdetail items as a Parcelable so the whole list can be passed between
 * Android components. CREATOR rebuilds it from a Parcel through the Parcel constructor.
 */
package com.lorrevel.weijiaxing.net.model.transmit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FoodsData implements Parcelable {
    public List<Foodsdetail> list;

    /**
     * The list must exist before readTypedList, which fills the given list using
     * Foodsdetail.CREATOR.
     */
    public FoodsData(Parcel in) {
        list = new ArrayList<>();
        in.readTypedList(list, Foodsdetail.CREATOR);
    }

    public FoodsData() {
        list = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }


    public static final Parcelable.Creator<FoodsData> CREATOR = new Parcelable.Creator<FoodsData>() {
        @Override
        public FoodsData createFromParcel(Parcel source) {
            return new FoodsData(source);
        }

        @Override
        public FoodsData[] newArray(int size) {
            return new FoodsData[size];
        }
    };


}
