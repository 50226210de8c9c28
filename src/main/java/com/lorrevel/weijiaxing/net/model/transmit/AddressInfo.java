/*
 * Carries an address as a Parcelable so it can travel between Android components: cell and lane
 * ids plus province, city, district, street, lane and cell names. The Parcel constructor and
 * writeToParcel must handle fields in the same order, two ints and then eleven strings. CREATOR
 * calls that constructor to rebuild instances. getAddressInfo copies the address fields of a
 * MemberModel into a new instance and wraps it in an InfoData.
 */
package com.lorrevel.weijiaxing.net.model.transmit;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrevel.weijiaxing.net.model.response.MemberModel;

import java.util.ArrayList;
import java.util.List;

public class AddressInfo implements Parcelable {
    public int cell_id;

    public int lane_id;

    public String cell_name;

    public String province;

    public String province_name;

    public String city;

    public String city_name;

    public String district;

    public String district_name;

    public String address;

    public String street;

    public String street_name;

    public String lane_name;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only would shift every later value into the wrong field.
     */
    public AddressInfo(Parcel in) {
        cell_id = in.readInt();
        lane_id = in.readInt();
        cell_name = in.readString();
        province = in.readString();
        province_name = in.readString();
        city = in.readString();
        city_name = in.readString();
        district = in.readString();
        district_name = in.readString();
        address = in.readString();
        street = in.readString();
        street_name = in.readString();
        lane_name = in.readString();
    }

    /**
     * Leaves every int at 0 and every string null; getAddressInfo then fills it field by field.
     */
    public AddressInfo() {
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cell_id);
        dest.writeInt(lane_id);
        dest.writeString(cell_name);
        dest.writeString(province);
        dest.writeString(province_name);
        dest.writeString(city);
        dest.writeString(city_name);
        dest.writeString(district);
        dest.writeString(district_name);
        dest.writeString(address);
        dest.writeString(street);
        dest.writeString(street_name);
        dest.writeString(lane_name);
    }

    /**
     * Required by Parcelable. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    /**
     * Throws NullPointerException if memberModel is null. The returned InfoData's list always
     * holds exactly one element, the copied address.
     */
    public static InfoData getAddressInfo(MemberModel memberModel){
       InfoData infoData = new InfoData();

        AddressInfo info = new AddressInfo();
        info.cell_id = memberModel.cell_id;
        info.cell_name = memberModel.cell_name;
        info.province=memberModel.province;
        info.province_name = memberModel.province_name;
        info.city = memberModel.city;
        info.city_name=memberModel.city_name;
        info.district=memberModel.district;
        info.district_name=memberModel.district_name;
        info.address = memberModel.address;
        info.street = memberModel.street;
        info.street_name = memberModel.street_name;
        info.lane_id = memberModel.lane_id;
        info.lane_name = memberModel.lane_name;

        List<AddressInfo> list = new ArrayList<>();
        list.add(info);
        infoData.list=list;

        return infoData;
    }
}
