/*
 * Wraps PreferencesUtils with one typed getter and setter per stored field, each pair sharing a
 * literal key. initPreHelper resets a chosen subset of those keys on logout. Each key string is
 * written twice, so renaming it in only one method makes the getter read a different entry than
 * the setter writes. Changing both strands any values already stored under the old key.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;

/**
 * 功能介绍：SharedPreference配置文件帮助类
 */
public class PrefHelper {
    /**
     * The three back_* floats are stored independently, and nothing here relates back_used and
     * back_unuse to back_total.
     */
    public static void setBackTotal(Context context, float state) {
        PreferencesUtils.putFloat(context, "back_total", state);
    }

    public static float getBackTotal(Context context) {
        return PreferencesUtils.getFloat(context, "back_total");
    }

    public static void setBackUsed(Context context, float state) {
        PreferencesUtils.putFloat(context, "back_used", state);
    }

    public static float getBackUsed(Context context) {
        return PreferencesUtils.getFloat(context, "back_used");
    }

    public static void setBackUnuse(Context context, float state) {
        PreferencesUtils.putFloat(context, "back_unuse", state);
    }

    public static float getBackUnuse(Context context) {
        return PreferencesUtils.getFloat(context, "back_unuse");
    }

    /**
     * initPreHelper resets this flag to false on logout.
     */
    public static void setBrandOwner(Context context, boolean state) {
        PreferencesUtils.putBoolean(context, "brand_owner", state);
    }

    public static boolean getBrandOwner(Context context) {
        return PreferencesUtils.getBoolean(context, "brand_owner");
    }


    /**
     * 设置登录状态
     *
     * @param context
     * @param state
     */
    public static void setLoginState(Context context, boolean state) {
        // initPreHelper reads this flag, and its value decides whether the token is cleared. It is
        // never reset there, so it keeps its value across logout.
        PreferencesUtils.putBoolean(context, "login_state", state);
    }

    /**
     * 获取登录状态
     *
     * @param context
     * @return
     */
    public static boolean getLoginState(Context context) {
        return PreferencesUtils.getBoolean(context, "login_state");
    }

    public static void setIsRead(Context context, boolean state) {
        PreferencesUtils.putBoolean(context, "is_read", state);
    }

    public static boolean getIsRead(Context context) {
        return PreferencesUtils.getBoolean(context, "is_read");
    }

    public static void setChangeState(Context context, boolean state) {
        // Stored under the key "info", which does not match the method name. initPreHelper resets
        // it to false.
        PreferencesUtils.putBoolean(context, "info", state);
    }

    public static boolean getChangeState(Context context) {
        return PreferencesUtils.getBoolean(context, "info");
    }

    public static void setFirstLogin(Context context, boolean state) {
        PreferencesUtils.putBoolean(context, "first_login", state);
    }

    public static boolean getFirstLogin(Context context) {
        return PreferencesUtils.getBoolean(context, "first_login");
    }

    /**
     * 设置token
     *
     * @param context
     * @param token
     */
    public static void setToken(Context context, String token) {
        // initPreHelper clears this only when the login state is false.
        PreferencesUtils.putString(context, "token", token);
    }

    /**
     * 获取token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        return PreferencesUtils.getString(context, "token");
    }

    public static void setDeviceToken(Context context, String device_token) {
        // Not reset by initPreHelper, so it survives logout.
        PreferencesUtils.putString(context, "device_token", device_token);
    }

    public static String getDeviceToken(Context context) {
        return PreferencesUtils.getString(context, "device_token");
    }

    public static void setAccount(Context context, String account) {
        PreferencesUtils.putString(context, "account", account);
    }

    public static String getAccount(Context context) {
        return PreferencesUtils.getString(context, "account");
    }

    public static void setList(Context context, String list) {
        PreferencesUtils.putString(context, "list_string", list);
    }

    public static String getList(Context context) {
        return PreferencesUtils.getString(context, "list_string");
    }

    public static void setMemberInfo(Context context, String memberInfo) {
        // TimeChooseUtil stores the chosen delivery date under this key as year-month-day without
        // zero padding. It reads the value back to decide whether that date is today.
        // initPreHelper leaves this entry alone, so a chosen date survives logout.
        PreferencesUtils.putString(context, "member_info", memberInfo);
    }

    public static String getMemberInfo(Context context) {
        return PreferencesUtils.getString(context, "member_info");
    }

    public static void setLastAccount(Context context, String account) {
        // The last_account and last_pwd entries are not reset by initPreHelper, so they persist
        // after logout.
        PreferencesUtils.putString(context, "last_account", account);
    }

    public static String getLastAccount(Context context) {
        return PreferencesUtils.getString(context, "last_account");
    }

    public static void setLastPwd(Context context, String pwd) {
        PreferencesUtils.putString(context, "last_pwd", pwd);
    }

    public static String getLastPwd(Context context) {
        return PreferencesUtils.getString(context, "last_pwd");
    }

    /**
     * The four status ints (auth_status, is_activity, delivery_status, paypwd_status) carry
     * whatever codes callers store, and none of them is reset on logout.
     */
    public static void setAuthStatus(Context context, int id) {
        PreferencesUtils.putInt(context, "auth_status", id);
    }

    public static int getAuthStatus(Context context) {
        return PreferencesUtils.getInt(context, "auth_status");
    }

    public static void setIsActivity(Context context, int id) {
        PreferencesUtils.putInt(context, "is_activity", id);
    }

    public static int getIsActivity(Context context) {
        return PreferencesUtils.getInt(context, "is_activity");
    }

    public static void setDeliveryStatus(Context context, int id) {
        PreferencesUtils.putInt(context, "delivery_status", id);
    }

    public static int getDeliveryStatus(Context context) {
        return PreferencesUtils.getInt(context, "delivery_status");
    }

    public static void setPayPwdStatus(Context context, int id) {
        PreferencesUtils.putInt(context, "paypwd_status", id);
    }

    public static int getPayPwdStatus(Context context) {
        return PreferencesUtils.getInt(context, "paypwd_status");
    }

    public static void setMemberId(Context context, int id) {
        // Stored under the bare key "id"; initPreHelper resets it to 0.
        PreferencesUtils.putInt(context, "id", id);
    }

    public static int getMemberId(Context context) {
        return PreferencesUtils.getInt(context, "id");
    }

    public static void setFriendId(Context context, int id) {
        // friend_id is kept across logout.
        PreferencesUtils.putInt(context, "friend_id", id);
    }

    public static int getFriendId(Context context) {
        return PreferencesUtils.getInt(context, "friend_id");
    }

    public static void setFamilyId(Context context, int id) {
        // Stored under "home_id" rather than a key matching the method name, and kept across
        // logout.
        PreferencesUtils.putInt(context, "home_id", id);
    }

    public static int getFamilyId(Context context) {
        return PreferencesUtils.getInt(context, "home_id");
    }


    /**
     * credit and credit_level are not reset by initPreHelper.
     */
    public static void setCredit(Context context, float credit) {
        PreferencesUtils.putFloat(context, "credit", credit);
    }

    public static float getCredit(Context context) {
        return PreferencesUtils.getFloat(context, "credit");
    }

    public static void setOrder(Context context, String order) {
        PreferencesUtils.putString(context, "order", order);
    }

    public static String getOrder(Context context) {
        return PreferencesUtils.getString(context, "order");
    }

    public static void setEmail(Context context, String email) {
        PreferencesUtils.putString(context, "email", email);
    }

    public static String getEmail(Context context) {
        return PreferencesUtils.getString(context, "email");
    }

    public static void setCreditLevel(Context context, String level) {
        PreferencesUtils.putString(context, "credit_level", level);
    }

    public static String getCreditLevel(Context context) {
        return PreferencesUtils.getString(context, "credit_level");
    }

    public static void setCity(Context context, String city) {
        PreferencesUtils.putString(context, "city", city);
    }

    public static String getCity(Context context) {
        return PreferencesUtils.getString(context, "city");
    }

    public static void setNickname(Context context, String nicename) {
        // The key is spelled "nicename", and any new key would not find names already saved under
        // it.
        PreferencesUtils.putString(context, "nicename", nicename);
    }

    public static String getNickname(Context context) {
        return PreferencesUtils.getString(context, "nicename");
    }

    /**
     * familyname is kept on logout, while nicename is cleared.
     */
    public static void setFamilyname(Context context, String familyname) {
        PreferencesUtils.putString(context, "familyname", familyname);
    }

    public static String getFamilyname(Context context) {
        return PreferencesUtils.getString(context, "familyname");
    }


    /**
     * mobile is kept across logout.
     */
    public static void setMobile(Context context, String mobile) {
        PreferencesUtils.putString(context, "mobile", mobile);
    }

    public static String getMobile(Context context) {
        return PreferencesUtils.getString(context, "mobile");
    }

    public static void setAvatar(Context context, String avatar) {
        PreferencesUtils.putString(context, "avatar", avatar);
    }

    public static String getAvatar(Context context) {
        return PreferencesUtils.getString(context, "avatar");
    }

    public static void setShopName(Context context, String shopName) {
        PreferencesUtils.putString(context, "shop_name", shopName);
    }

    public static String getShopName(Context context) {
        return PreferencesUtils.getString(context, "shop_name");
    }

    public static void setSex(Context context, String sex) {
        // Sex and age are strings, and initPreHelper resets both to "0" rather than to an empty
        // string.
        PreferencesUtils.putString(context, "sex", sex);
    }

    public static String getSex(Context context) {
        return PreferencesUtils.getString(context, "sex");
    }

    public static void setAge(Context context, String age) {
        PreferencesUtils.putString(context, "age", age);
    }

    public static String getAge(Context context) {
        return PreferencesUtils.getString(context, "age");
    }

    public static void setTheme(Context context, int theme) {
        // Stored under "main_theme"; initPreHelper resets it to 0.
        PreferencesUtils.putInt(context, "main_theme", theme);
    }

    public static int getTheme(Context context) {
        return PreferencesUtils.getInt(context, "main_theme");
    }


    /**
     * 退出登录时间清除登录信息
     *
     * @param context
     */
    public static void initPreHelper(Context context) {
        // Reads the login flag before any reset and clears the token only when that flag is false.
        // The login flag itself is not written here.
        if (!getLoginState(context)) {
            setToken(context, "");
        }
        // Keys not named in this method keep their values, including device_token, mobile,
        // last_account, last_pwd, member_info, credit and the status ints.
        setChangeState(context, false);
        setAvatar(context, "");
        setAccount(context, "");
        setTheme(context, 0);
        setMemberId(context, 0);
        setBrandOwner(context, false);
        // Unlike the other resets, the order entry is written only when its current value reads as
        // null, so an existing order string is kept.
        if (getOrder(context) == null) {
            setOrder(context, "");
        }
        setEmail(context, "");
        setSex(context, "0");
        setAge(context, "0");
        setNickname(context, "");
        setCity(context, "");
    }
}
