/*
 * Request body for an address split from province down to cell, plus free text and GPS
 * coordinates; it uses BaseRequest's implicit constructor.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class SetAddressRequest extends BaseRequest {
    public SetAddressRequest(int cell_id, String address) {
        this.cell_id = cell_id;
        this.address = address;
    }

    /**
     * The constructor sets only cell_id and address, so these ids and both GPS values stay 0 until
     * assigned.
     */
    public int province_id;

    public int city_id;

    public int district_id;

    public int street_id;

    public int lane_id;

    public int cell_id;

    public String address;

    public double gps_lat;

    public double gps_lng;
}
