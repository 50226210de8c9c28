/*
 * Groups app-wide constants on top of the ones inherited from EaseConstant: string keys for chat
 * list entries and change actions, activity request codes, a payment result code and debug
 * switches. Every member is a static final primitive or String, so its value is compiled into each
 * class that reads it, and a change needs those classes rebuilt too.
 */
package com.lorrevel.weijiaxing.constant;

import com.hyphenate.easeui.EaseConstant;

  /**
   * Extending EaseConstant lets callers reach both the library's constants and these through the
   * single name Constants.
   */
  public class Constants extends EaseConstant{

    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String GROUP_USERNAME = "item_groups";

    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * 主页面-资产的付款成功
     */
    public static final int PAY_BACK = 1;

    /**
     * Values 1 to 3 here are the same numbers as FROM_GALLERY_TO_IMAGE_1 to _3 in RequestCode and
     * as PAY_BACK, so one result handler cannot tell these sets apart by number alone.
     */
    public static class EditIcon {
        /**
         * 启动相机
         */
        public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
        /**
         * 启动相册
         */
        public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
        /**
         * 启动裁剪图片
         */
        public static final int PHOTO_REQUEST_CUT = 3;// 结果
    }

    /**
     * Codes run from 1 to 21 with no gaps and no repeats inside this class, so a new code taking
     * 22 keeps every entry here distinct.
     */
    public static class RequestCode {

        /**** 图库读取 ****/
        static public final int FROM_GALLERY_TO_IMAGE_1                             =1;
        static public final int FROM_GALLERY_TO_IMAGE_2                             =2;
        static public final int FROM_GALLERY_TO_IMAGE_3                             =3;
        /**
         * Gallery picks for the four product slots take 4 to 7, right after the three image slots.
         */
        static public final int FROM_GALLERY_TO_PRODUCT_1                           =4;
        static public final int FROM_GALLERY_TO_PRODUCT_2                           =5;
        static public final int FROM_GALLERY_TO_PRODUCT_3                           =6;
        static public final int FROM_GALLERY_TO_PRODUCT_4                           =7;
            /**** 裁剪图片 ****/
        static public final int CROPPHOTO_1                                         =8;
        /**
         * Crop codes continue the sequence at 8 to 11, one per slot, before the single-purpose
         * codes that start at 12.
         */
        static public final int CROPPHOTO_2                                         =9;
        static public final int CROPPHOTO_3                                         =10;
        static public final int CROPPHOTO_4                                         =11;


        /**
         * 转账
         */
        static public final int TO_TRANSFER                                         =12;
        /**
         * 完善资料
         */
        static public final int TO_USERINFO                                         =13;

        static public final int TO_LOCATION                                         =14;

        static public final  int BACK_TO_REFRESH                                    =15;

        /**
         * 设置收货地址
         */
        static public final  int TO_SET_ADDRESS                                    =16;

        /**
         * 添加家庭成员
         */
        static public final  int ADD_FAMILY_MEMBER                                =17;

        /**
         * 存款回调
         */
        static public final  int TO_DEPOSIT                                         =18;

        /**
         * 激活成功
         */
        static public final  int TO_ACTIVATE                                        =19;

        /**
         * 选择优惠券
         */
        static public final  int SELECT_COUPONS                                     =20;

        /**
         * 注册成功后要更新的一些
         */
        static public final  int LOGIN_REFRESH                                      =21;

    }


    /**
     * debug开关
     */
   public static class Debug {

        /**
         * Both switches are compile-time constants, so any test on them is fixed when the reading
         * class is compiled, and flipping one only takes effect after that class is rebuilt.
         */
        public static final boolean LOG = true;
        public static final boolean TOAST = true;
    }
}
