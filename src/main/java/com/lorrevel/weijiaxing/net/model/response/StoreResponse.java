/*
 * Reply for the store's home page: banner ads, a category grid, and two lists of goods that share
 * FoodBean. Nothing in these classes sets a field, so each value is whatever the response parsing
 * filled in. The getters return the lists themselves.
 */
package com.lorrevel.weijiaxing.net.model.response;

import com.lorrevel.weijiaxing.net.base.BaseResponse;

import java.util.List;

/**
 * 店铺首页：广告、分类、特价和推荐商品
 */
public class StoreResponse extends BaseResponse {
    /**
     * The underscored field names are kept as they are; only AdsBean's getters rename them, such
     * as aim_id to getAimID.
     */
    private List<AdsBean> ads;
    private List<TypesBean> types;
    private List<FoodBean> dis_list;
    private List<FoodBean> recom_list;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public List<FoodBean> getDis_list() {
        return dis_list;
    }

    public List<FoodBean> getRecom_list() {
        return recom_list;
    }

    public static class AdsBean {
        private int skip_type;
        /**
         * The only numeric id here; the category and food ids are strings.
         */
        private int aim_id;
        private String url;
        private String image;

        public int getSkipType() {
            return skip_type;
        }

        public int getAimID() {
            return aim_id;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * 分类；没有名字的是补位的空格子
     */
    public static class TypesBean {
        private String type_id;
        private String name;
        private String icon;

        public String getType_id() {
            return type_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * 特价(dis_list)和推荐(recom_list)商品共用
     */
    public static class FoodBean {
        private String food_id;
        private String name;
        private String cover;
        private String format;
        private String unit_name;
        /**
         * Price and stock arrive as strings, so callers must parse them before doing any
         * arithmetic.
         */
        private String price;
        private String inventory;

        public String getFood_id() {
            return food_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getFormat() {
            return format;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getPrice() {
            return price;
        }

        public String getInventory() {
            return inventory;
        }
    }
}
