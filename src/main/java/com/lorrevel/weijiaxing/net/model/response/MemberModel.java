/*
 * Data holder for one member, shared by the login, member, search, family and logistics responses;
 * it keeps identity, bank, address, location, credit and balance data in flat public fields.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class MemberModel {
    public int member_id;

    public String mobile;

    public String password;

    public String nick_name;

    public int lane_id;

    public String lane_name;

    public int home_id;

    public String member_sn;

    public String avatar;

    public int sex;

    public String real_name;

    public String identity;

    /**
     * A single string here, whereas AuthCheckResponse returns identity_pic as an array.
     */
    public String identity_pic;

    public String bank_no;

    public int bank_id;

    public String bank_name;

    public String bank_cus;

    public String bank_branch;

    public String up_mobile;

    public int create_time;

    /**
     * credit is an int here but a float in CreditResponse.
     */
    public int credit;

    public int is_activated;

    public int is_auth;

    public int bank_time;

    public String auth_remark;

    public double gps_lat;

    public double gps_lng;

    public int cell_id;

    public String cell_name;

    public int status;

    public int referrer;

    public String relationship;

    public double price_used;

    public double price_total;

    public double point_used;

    public double point_total;

    public double point_unuse;

    public String address;

    public String province;

    public String city;

    public String district;

    public String street;

    /**
     * These name strings sit beside province, city, district and street, which are strings as
     * well.
     */
    public String province_name;

    public String city_name;

    public String district_name;

    public String street_name;

    /**
     * pay_pass is an int here, while the request classes send pay_pass as a string.
     */
    public int pay_pass;

    public double balance;

    public int join_activity;

    public int dis_type;
}
