/*
 * Carries one food line (count, cover, name and price) as a Parcelable, reading and writing fields
 * in the same order: int, string, string, double. getFoodsData maps a list of FoodModel into these
 * and wraps them in a FoodsData.
 */
package com.lorrevel.weijiaxing.net.model.transmit;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrevel.weijiaxing.net.model.response.FoodModel;

import java.util.ArrayList;
import java.util.List;

public class Foodsdetail implements Parcelable {
    public int num;
    public String cover;
    public String name;
    public double price;

    /**
     * The read order must match writeToParcel exactly, or values land in the wrong fields.
     */
    public Foodsdetail(Parcel in) {
        num = in.readInt();
        cover = in.readString();
        name = in.readString();
        price = in.readDouble();
    }

    public Foodsdetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeDouble(price);

    }

    public static final Parcelable.Creator<Foodsdetail> CREATOR = new Parcelable.Creator<Foodsdetail>() {
        @Override
        public Foodsdetail createFromParcel(Parcel source) {
            return new Foodsdetail(source);
        }

        @Override
        public Foodsdetail[] newArray(int size) {
            return new Foodsdetail[size];
        }
    };



    /**
     * For a model list of two items, returns a FoodsData whose list holds two entries with num,
     * cover, name and price copied in the same order. For an empty list the loop never assigns, so
     * the FoodsData constructor's own empty list stays. A null argument throws
     * NullPointerException.
     */
    public static FoodsData getFoodsData (List<FoodModel> model){

        FoodsData foodsData = new FoodsData();

        List<Foodsdetail> list = new ArrayList<>();
        for (int i = 0; i <model.size() ; i++) {
            Foodsdetail info = new Foodsdetail();
            info.num = model.get(i).num;
            info.cover = model.get(i).cover;
            info.name = model.get(i).name;
            info.price = model.get(i).price;

            list.add(info);

            foodsData.list = list;

        }

        return foodsData;
    }

}
