/*
 * Integer status codes that the server places in a response header's returnCode. CallBack treats 0
 * as the only success value and handles TOKEN_FAIL itself, and ResultHelper maps these values to
 * the toast text the user sees. NET_ERROR (-1) is also produced on the client, when CallBack gets
 * no body or the call fails outright.
 */
package com.lorrevel.weijiaxing.constant;

/**
 * General errors sit at 1000 to 1004 and account or business errors at 2000 to 2025. FOOD_LIMIT
 * (2024) is the only value with no case in ResultHelper, so for it the server's own message is
 * shown. A new value here needs its own case in ResultHelper to get a fixed text.
 */
public class ReturnState {

    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;

    /**
     * 网络异常
     */
    public static final int NET_ERROR = -1;

    /**
     * 未知错误
     */
    public static final int UNKNOW_ERROR = 1000;

    /**
     * 参数错误
     */
    public static final int PARAM_ERROR = 1001;

    /**
     * 请求接口不开放
     */
    public static final int INTERFACE_CLOSE = 1002;

    /**
     * 数据库异常
     */
    public static final int DATABASE_ERROR = 1003;

    /**
     * 数据不存在
     */
    public static final int DATA_ABSENT = 1004;

    /**
     * token失效，需重新登陆
     */
    public static final int TOKEN_FAIL = 2000;

    /**
     * 短信发送失败
     */
    public static final int MESSAGE_SEND_FAIL = 2001;

    /**
     * 手机验证码错误
     */
    public static final int AUTHCODE_ERROR = 2002;

    /**
     * 用户或密码错误
     */
    public static final int USER_ERROR = 2003;

    /**
     * 服务码错误
     */
    public static final int INVITECODE_ERROR = 2004;

    /**
     * 用户被禁用
     */
    public static final int USER_OFF = 2005;

    /**
     * 用户已经被注册
     */
    public static final int REGISTER_END = 2006;

    /**
     * 用户地址信息缺失
     */
    public static final int NO_ADDRESS = 2007;

    /**
     * 商品库存不足
     */
    public static final int UNDERSTOCK = 2008;

    /**
     * 用户余额不足
     */
    public static final int INSUFFICIENT_BALANCE = 2009;

    /**
     * 积分不足
     */
    public static final int UN_INTEGRAL = 2010;

    /**
     * 文章被管理员隐藏，用户无法操作
     */
    public static final int ARTICLE_HIDDEN = 2011;

    /**
     * 用户还没通过实名认证
     */
    public static final int UN_CERTIFY = 2012;

    /**
     * 未绑定返现记录
     */
    public static final int UN_BACK_RECORD = 2013;

    /**
     * 原密码错误
     */
    public static final int OLD_PWD_ERROR = 2014;

    /**
     * 申请已提交，等待审核
     */
    public static final int CHECK_PENDING = 2015;

    /**
     * 支付错误
     */
    public static final int PAY_ERROR = 2016;

    /**
     * 该用户未注册，不能转账
     */
    public static final int NO_REGISTER = 2017;

    /**
     * 服务码未激活
     */
    public static final int SERVICE_CODE_ERROR = 2018;

    /**
     * 已经打赏过该篇文章
     */
    public static final int ALEADY_REWARD = 2019;
    /**
     * 打赏文章最多为100分
     */
    public static final int REWARD_LIMIT = 2020;

    /**
     * 订单状态错误,不能取消
     */
    public static final int ORDER_STATUS_ERROR = 2021;

    /**
     * 支付密码不正确!
     */
    public static final int PAY_PWD_ERROR = 2022;

    /**
     * 原来的支付密码不对
     */
    public static final int OLD_PAY_PWD_ERROR = 2023;

    /**
     * 库存不足
     */
    public static final int FOOD_LIMIT = 2024;

    /**
     * 不能向自己转账
     */
    public static final int NO_TRANSFER_USER = 2025;
}
