/*
 * Shows the user's wallet. On every resume it asks the server for member data and for the payment
 * password status, then fills in the balance, points and card-binding text and keeps the bank
 * details and password status in fields. The @OnClick handler reads those fields to choose and
 * fill the Intent for the tapped entry, so it uses values from the last successful response.
 * Before any response arrives, those values are null, zero or false. The two requests run
 * independently, and either callback may finish first.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.GetMemberRequest;
import com.lorrevel.weijiaxing.net.model.response.GetMemberResponse;
import com.lorrevel.weijiaxing.net.model.response.GetPayPassStatusResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class WalletFragment extends BaseFragment {
    @Bind(R.id.recharge)
    TextView mRecharge;
    @Bind(R.id.detail)
    TextView mDetail;
    @Bind(R.id.kiting)
    TextView mKiting;
    @Bind(R.id.to_recharge)
    TextView mToRecharge;
    @Bind(R.id.transfer)
    TextView mTransfer;
    @Bind(R.id.binding_bank_card)
    LinearLayout mBindingBankCard;
    @Bind(R.id.pay_record)
    TextView mPayRecord;
    @Bind(R.id.pay_safe)
    TextView mPaySafe;
    @Bind(R.id.common_problem)
    TextView mCommonProblem;
    @Bind(R.id.balance)
    TextView mBalance;
    @Bind(R.id.member_points)
    TextView mMemberPoints;
    @Bind(R.id.bind_hint)
    TextView mBindHint;
    @Bind(R.id.pay_pwd)
    TextView mPayPwd;
    /**
     * balance and point stay null until the member request succeeds once, so a kiting or transfer
     * tap before then puts a null balance extra.
     */
    private Double balance;//现金余额
    private Double point;//会员积分
    /**
     * The bank fields are copied from the last member response and forwarded as they are to
     * BindBankActivity. Only bank_cus being null or empty decides the "未绑定" text.
     */
    private String bank_cus;
    private String bank_no;
    private String bank_name;//开户银行名称
    private String bank_branch;//开户银行支行名称
    /**
     * status defaults to 0 and payPwdStatusLoaded to false. Until getPayPwdStatus succeeds, a
     * pay_pwd tap therefore always takes the no-flag path.
     */
    private int status;//支付密码状态
    private boolean payPwdStatusLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into rootView, which is inherited from BaseFragment, with attachToRoot false
        // because the fragment manager attaches the returned view itself. Binding has to follow
        // inflation so the ids exist.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Called from onResume, so both requests go out every time the fragment resumes. This
     * refreshes balance, points and binding state after returning from the recharge, transfer or
     * card screens.
     */
    @Override
    public void initView() {
        //会员信息
        GetMemberRequest memberRequest = new GetMemberRequest();
        UserNetManager.Instance.getmember(memberRequest, new CallBack<GetMemberResponse>(getActivity()) {
            @Override
            protected void onSuccess(GetMemberResponse result) {
                // The response can arrive after onDestroyView has unbound the fields; returning
                // here avoids calling setText on null views.
                if (getView() == null) {
                    return;
                }
                balance = result.member.balance;
                point = result.member.point_unuse;
                mBalance.setText("账号余额：￥" + ValidationUtils.DecimalCheck(String.valueOf(balance)));
                mMemberPoints.setText("会员积分：" + ValidationUtils.DecimalCheck(String.valueOf(point)));
                if (ValidationUtils.isNullOrEmpty(result.member.bank_cus)) {
                    mBindHint.setText("未绑定");
                } else {
                    mBindHint.setText("已绑定");
                }
                bank_cus = result.member.bank_cus;
                bank_no = result.member.bank_no;
                bank_name = result.member.bank_name;
                bank_branch = result.member.bank_branch;
                //将支付密码状态保存到本地
                PrefHelper.setPayPwdStatus(getActivity(), result.member.pay_pass);
            }

            // On failure every field and text keeps its previous value; nothing is reset or shown.
            @Override
            protected void onFailure(int code) {

            }
        });
        //获取支付密码状态
        getPayPwdStatus();
    }

    /**
     * Ten ids route here. recharge and to_recharge both open RechargeActivity, and the three
     * display-only views are not listed.
     */
    @OnClick({R.id.detail, R.id.recharge, R.id.kiting, R.id.to_recharge, R.id.transfer, R.id.binding_bank_card, R.id.pay_pwd, R.id.pay_safe, R.id.common_problem, R.id.pay_record})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.detail://积分明细
                intent = new Intent(getActivity(), IntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.recharge://充值
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.kiting://提现
                intent = new Intent(getActivity(), DepositActivity.class);
                intent.putExtra("balance", balance);
                startActivity(intent);
                break;
            case R.id.to_recharge://充值
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.transfer://转账
                intent = new Intent(getActivity(), TransferActivity.class);
                intent.putExtra("balance", balance);
                startActivity(intent);
                break;
            case R.id.binding_bank_card://绑定银行卡
                intent = new Intent(getActivity(), BindBankActivity.class);
                intent.putExtra("bank_cus", bank_cus);
                intent.putExtra("bank_no", bank_no);
                intent.putExtra("bank_name", bank_name);
                intent.putExtra("bank_branch", bank_branch);
                startActivity(intent);
                break;
            case R.id.pay_pwd://支付密码
                // Only when the server has reported status 1 does PwdManageActivity get flag set
                // to true. Status 0, any other value, or no response yet all start it without the
                // extra.
                if (status == 1 && payPwdStatusLoaded) {
                    intent = new Intent(getActivity(), PwdManageActivity.class);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), PwdManageActivity.class));
                }
                break;
            case R.id.pay_record://支付记录
                startActivity(new Intent(getActivity(), PayRecordActivity.class));
                break;
            case R.id.pay_safe://支付安全
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_TITLE, WebViewActivity.TITLE_WALLET_PAY);
                startActivity(intent);
                break;
            case R.id.common_problem://常见问题
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_TITLE, WebViewActivity.TITLE_WALLET_QA);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //获取支付密码状态
    private void getPayPwdStatus() {
        BaseRequest baseRequest = new BaseRequest();
        UserNetManager.Instance.getPayPassStatus(baseRequest, new CallBack<GetPayPassStatusResponse>(getActivity()) {
            @Override
            protected void onSuccess(GetPayPassStatusResponse result) {
                // This callback skips the getView() check because it only writes fields, never
                // views.
                status = result.status;
                payPwdStatusLoaded = true;
            }

            @Override
            protected void onFailure(int code) {
            }
        });

    }

    @Override
    public void onResume() {
        // initView runs before super.onResume, so the requests are sent before BaseFragment's own
        // resume handling.
        initView();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. The getView() check in the member callback keeps a
        // late response from using them.
        ButterKnife.unbind(this);
    }

}
