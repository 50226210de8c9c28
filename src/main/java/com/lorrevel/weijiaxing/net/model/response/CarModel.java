/*
 * Data holder for one entry of CarListResponse or CartListResponse, tying a food_id to its name,
 * cover, price, num and inventory.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class CarModel {
    public int car_id;

    public int create_time;

    public int food_id;

    public String name;

    public String cover;

    public double price;

    public int num;

    public int inventory;
}
