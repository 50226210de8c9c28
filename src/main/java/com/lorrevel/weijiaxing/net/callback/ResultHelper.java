/*
 * Turns a server return code into feedback for the user. SUCCESS returns true and shows nothing.
 * Every other code shows exactly one toast and returns false. Known codes get a fixed text, and
 * any other code shows the server's message instead. CallBack calls this only for non-zero codes,
 * always with the application context, and ignores the boolean result.
 */
package com.lorrevel.weijiaxing.net.callback;

import android.content.Context;

import com.lorrevel.weijiaxing.constant.ReturnState;
import com.lorrevel.weijiaxing.util.ToastUtils;

public class ResultHelper {
    /**
     * 处理返回码
     *
     * @param context
     * @param returnCode 返回码
     * @param message    返回信息
     * @return 操作结果，是否成功
     */
    public static boolean handleReturnCode(Context context, int returnCode, String message) {
        // Stays false in every branch except SUCCESS, so a true result means the code was exactly
        // 0.
        boolean result = false;
        switch (returnCode) {
            case ReturnState.SUCCESS:
                result = true;
                break;
            // CallBack's own network failures go straight to onFailure without passing through
            // here. This case fires only for a -1 found in a response header, or when a caller
            // passes -1 directly.
            case ReturnState.NET_ERROR:
                ToastUtils.show(context, "网络不稳定，亲!!!");
                break;
            case ReturnState.UNKNOW_ERROR:
                ToastUtils.show(context, "未知的错误!!!");
                break;
            case ReturnState.PARAM_ERROR:
                ToastUtils.show(context, "参数错误!!!");
                break;
            case ReturnState.INTERFACE_CLOSE:
                ToastUtils.show(context, "请求接口不开放!!!");
                break;
            case ReturnState.DATABASE_ERROR:
                ToastUtils.show(context, "数据出错!!!");
                break;
            case ReturnState.DATA_ABSENT:
                ToastUtils.show(context, "数据不存在!!!");
                break;
            // For this code CallBack then shows its own re-login toast and opens the login screen,
            // so the user sees this message first.
            case ReturnState.TOKEN_FAIL:
                ToastUtils.show(context, "token已失效,请重新登录!!!");
                break;
            case ReturnState.MESSAGE_SEND_FAIL:
                ToastUtils.show(context, "短信发送失败!!!");
                break;
            case ReturnState.AUTHCODE_ERROR:
                ToastUtils.show(context, "手机验证码错误!!!");
                break;
            case ReturnState.USER_ERROR:
                ToastUtils.show(context, "用户名或密码错误!!!");
                break;
            case ReturnState.INVITECODE_ERROR:
                ToastUtils.show(context, "服务码错误!!!");
                break;
            case ReturnState.USER_OFF:
                ToastUtils.show(context, "用户被禁用!!!");
                break;
            case ReturnState.REGISTER_END:
                ToastUtils.show(context, "用户已经被注册!!!");
                break;
            case ReturnState.NO_ADDRESS:
                ToastUtils.show(context, "用户还没有完善地址信息,不能下订单!!!");
                break;
            case ReturnState.UNDERSTOCK:
                ToastUtils.show(context, "商品库存不足!!!");
                break;
            case ReturnState.INSUFFICIENT_BALANCE:
                ToastUtils.show(context, "用户余额不足!!!");
                break;
            case ReturnState.UN_INTEGRAL:
                ToastUtils.show(context, "你的积分不足阅读!!!");
                break;
            case ReturnState.ARTICLE_HIDDEN:
                ToastUtils.show(context, "文章被管理员隐藏,用户无法操作!!!");
                break;
            case ReturnState.UN_CERTIFY:
                ToastUtils.show(context, "用户还没通过实名认证");
                break;
            case ReturnState.UN_BACK_RECORD:
                ToastUtils.show(context, "你没有绑定对应的返现工具");
                break;
            case ReturnState.OLD_PWD_ERROR:
                ToastUtils.show(context, "原密码不正确");
                break;
            case ReturnState.CHECK_PENDING:
                ToastUtils.show(context, "申请已提交，请等待系统审核");
                break;
            case ReturnState.PAY_ERROR:
                ToastUtils.show(context, "支付错误");
                break;
            case ReturnState.NO_REGISTER:
                ToastUtils.show(context, "该用户未注册，不能转账");
                break;
            case ReturnState.SERVICE_CODE_ERROR:
                ToastUtils.show(context, "服务码未激活");
                break;
            case ReturnState.ALEADY_REWARD:
                ToastUtils.show(context, "你已打赏过该篇文章");
                break;
            case ReturnState.REWARD_LIMIT:
                ToastUtils.show(context, "打赏文章最多为100分");
                break;
            case ReturnState.ORDER_STATUS_ERROR:
                ToastUtils.show(context, "订单状态不对,不能取消");
                break;
            case ReturnState.PAY_PWD_ERROR:
                ToastUtils.show(context, "支付密码不正确");
                break;
            case ReturnState.OLD_PAY_PWD_ERROR:
                ToastUtils.show(context, "原支付密码不正确");
                break;
            case ReturnState.NO_TRANSFER_USER:
                ToastUtils.show(context, "不能向自己转账");
                break;
            // Reached by any code with no case above, such as FOOD_LIMIT (2024) or a code the
            // server adds later. For example, 2024 shows whatever text the header held, and a null
            // message is passed on to ToastUtils unchanged.
            default:
                ToastUtils.show(context, message);
                break;
        }
        return result;
    }
}
