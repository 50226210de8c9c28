/*
 * Data holder pairing a photos_url string with a photos_alt string; FoodModel.images lists these.
 */
package com.lorrevel.weijiaxing.net.model.response;

public class ImageModel {
    public String photos_url;

    public String photos_alt;
}
