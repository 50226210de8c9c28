/*
 * Key names for user and session data: device and login tokens, saved credentials, profile fields,
 * rebate figures, verification and role flags, theme and login state, and the lists of picture
 * paths waiting for upload or already uploaded. Each value is written in lower case with
 * underscores, and no two constants share a value.
 */
package com.lorrevel.weijiaxing.constant;

/**
 * Constants only. Several names differ from their text, for example MEMBER_ID is the short key id
 * and NICENAME is nicename. Code that reads raw keys must use the string value, not the constant
 * name.
 */
public class UserInfo {
    /**
     * device_token设备号
     */
    public static final String DEVICE_TOKEN="device_token";
    /**
     * 用户登录成功后返回的用户信息类，包括用户信息和返利相关记录
     */
    public static final String MEMBER_INFO="member_info";
    /**
     * 用户基本信息
     */
    public static final String INFO="info";
    /**
     * 返利数据，包括返利点和记录信息
     */
    public static final String BACK_TOTAL="back_total";
    /**
     * The key text date carries no prefix, so it sits next to the rebate keys above only by
     * position.
     */
    public static final String DATE="date";
    /**
     *未使用点数
     */
    public static final String BACK_UNUSE="back_unuse";
    /**
     * 已使用点数
     */
    public static final String BACK_USED="back_used";
    /**
     * 返利点数
     */
    public static final String CREDIT="credit";
    /**
     * 手机号码
     */
    public static final String MOBILE="mobile";
    /**
     * 你的邀请码
     */
    public static final String HOME_ID="home_id";
    /**
     * 您的邀请还能输入多少个注册用户的邀请码
     */
    public static final String FRIEND_ID="friend_id";
    /**
     * 用户名
     */
    public static final String ACCOUNT="account";
    /**
     * 是否首次登录 0代表首次登录，其它代表非首次登录
     */
    public static final String FIRST_LOGIN = "first_login";
    /**
     * 用户uid
     */
    public static final String MEMBER_ID="id";
    /**
     * 用户原始名字
     */
    public static final String NICENAME="nicename";
    /**
     * 登录返回给的token
     */
    public static final String TOKEN="token";
    /**
     * 用户信用信息
     */
    public static final String CREDIT_LEVEL="credit_level";
    /**
     * 1好运花城官,2转盘管理员
     */
    public static final String IS_ACTIVITY="is_activity";
    /**
     * 自定义logo
     */
    public static final String CUS_BRAND="cus_brand";
    /**
     * 品牌认证1是，0否
     */
    public static final String BRAND_OWNER="brand_owner";
    /**
     * 身份认证：1通过 0否
     */
    public static final String CERTIFIED="certified";
    /**
     * 是否为陪护：1是，0否
     */
    public static final String IS_ESCORT="is_escort";

    /** 是否已读，0未读其他已读*/
    public static final String IS_READ = "is_read";
    /**
     * The plain key order sits among the profile keys with no prefix to tie it to one feature.
     */
    public static final String ORDER = "order";
    /**用户名*/
    public static final String FAMILYNAME = "familyname";
    /**签名*/
    public static final String SIGN = "sign";
    /**生日*/
    public static final String BIRTHDAY = "birthday";
    /**性别*/
    public static final String SEX = "sex";
    /**年龄*/
    public static final String AGE = "age";
    /**属相*/
    public static final String HOROSCOPE = "horoscope";
    /**所在城市*/
    public static final String CITY = "city";
    /**邮箱*/
    public static final String EMAIL = "email";
    /**帐号*/
    public static final String LAST_ACCOUNT = "last_account";
    /**密码*/
    public static final String LAST_PWD = "last_pwd";
    /**头像*/
    public static final String AVATAR = "avatar";
    /**
     * Like the other entries, list_string is a name only. The kind of data stored under it is not
     * set here.
     */
    public static final String LIST_STRING = "list_string";
    /**主题样式*/
    public static final String MAIN_THEME ="main_theme";
    /**登录或退出状态*/
    public static final String LOGIN_STATE="login_state";
    /**认证状态*/
    public static final String AUTH_STATUS="auth_status";
    /**等待上传*/
    public static final String PICTURE_PATHS_TO_UPLOAD = "picture_paths_to_upload";
    /**上传成功*/
    public static final String PICTURE_PATHS_UPLOADED = "picture_paths_uploaded";
    /**发布类型*/
    public static final String PHOTO_TYPE = "photo_type";
    /**支付密码*/
    public static final String PAYPWD_STATUS = "paypwd_status";
    /**店铺名称*/
    public static final String SHOP_NAME = "shop_name";
    /**
     * DELIVERY_STATUS has a plain lower-case value like every other key, so using it never
     * collides with shop_name or paypwd_status.
     */
    public static final String DELIVERY_STATUS = "delivery_status";
}
