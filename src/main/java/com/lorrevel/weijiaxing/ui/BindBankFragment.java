/*
 * Shows a bank-card form whose spinner lists banks fetched from the server, and submits the chosen
 * bank id, account name, card digits and branch. initView reads any saved card from the activity's
 * intent; if one is present it fills the fields and locks them, and the hosting activity's 编辑
 * button unlocks them by setting isEdit and re-enabling the views. onClick validates the fields in
 * order and sends the bind request only when all pass, closing the activity on success.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.BindBankRequest;
import com.lorrevel.weijiaxing.net.model.response.BankListResponse;
import com.lorrevel.weijiaxing.net.model.response.BankModel;
import com.lorrevel.weijiaxing.util.BankInputSpaceUtils;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class BindBankFragment extends BaseFragment {

    @Bind(R.id.spinner)
    Spinner mSpinner;
    @Bind(R.id.bankN)
    EditText mBankN;
    @Bind(R.id.card_no)
    EditText mCardNo;
    @Bind(R.id.binding)
    TextView mBinding;
    @Bind(R.id.bank_branch)
    EditText mBankBranch;

    /**
     * names and bankIds are filled together from the same bank list, so index i in one matches
     * index i in the other; the spinner shows names and a selected index is read from bankIds.
     */
    private List<String> names = new ArrayList<>();
    private List<Integer> bankIds = new ArrayList<>();
    private int bankId;
    /**
     * Starts true for a new card; initView sets it false when the intent carries a saved account
     * name.
     */
    public boolean isEdit = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_bind_bank, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The card field shows spaced digits; onClick strips the spaces before validating and
        // sending.
        BankInputSpaceUtils.bankCardNumAddSpace(mCardNo);
        String bank_cus=getActivity().getIntent().getStringExtra("bank_cus");
        String bank_no=getActivity().getIntent().getStringExtra("bank_no");
        String bank_name=getActivity().getIntent().getStringExtra("bank_name");
        String bank_branch=getActivity().getIntent().getStringExtra("bank_branch");
        // A non-empty bank_cus marks an existing card: its values are shown and the submit button
        // is greyed and made unclickable.
        if(!ValidationUtils.isNullOrEmpty(bank_cus) ){
            mBankN.setText(bank_cus);
            mCardNo.setText(bank_no);
            mBankBranch.setText(bank_branch);
            mBinding.setBackgroundResource(R.drawable.sha_bg_btn_gray_press_bank);
            mBinding.setClickable(false);
            isEdit=false;
        }
        if (!isEdit) {
            mSpinner.setEnabled(false);
            mBankN.setEnabled(false);
            mCardNo.setEnabled(false);
            mBankBranch.setEnabled(false);
        } else {
            mSpinner.setEnabled(true);
            // Places the cursor after any existing account name text.
            mBankN.setSelection(mBankN.getText().toString().length());
        }

        //端点获取数据
        UserNetManager.Instance.getbanklist(new BaseRequest(), new CallBack<BankListResponse>(getActivity()) {
            @Override
            protected void onSuccess(BankListResponse result) {
                List<BankModel> models = result.list;
                // Appends each bank's name and id at the same index of the two lists.
                for (int i = 0; i < models.size(); i++) {
                    names.add(models.get(i).name);
                    bankIds.add(models.get(i).bank_id);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpinner.setAdapter(adapter);
                // Preselects the saved bank by its name; indexOf matches only a whole, exactly
                // equal name.
                int selection=names.indexOf(bank_name);
                mSpinner.setSelection(selection);

                // The listener is attached after the adapter and the initial selection are set,
                // and maps whatever position the spinner reports to the id at that position in
                // bankIds.
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                        for (int i = 0; i < bankIds.size(); i++) {
                            bankId=bankIds.get(index);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }

            @Override
            protected void onFailure(int code) {

            }
        });


    }

    @OnClick(R.id.binding)
    public void onClick() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String bankN = mBankN.getText().toString();
        String bankBranch = mBankBranch.getText().toString();
        String card_No = mCardNo.getText().toString();
        // Spaces are removed, so for example "6222 0200 1234" is checked and sent as
        // "622202001234".
        String cardDigits = card_No.replace(" ", "");
        // Checks run in order and stop at the first failure: empty name, then card number, then
        // empty branch; the failing field shakes.
        if (bankN.equals("")) {
            ToastUtils.show(getActivity(), "亲，户名不能为空！");
            mBankN.startAnimation(shake);
        } else if (!ValidationUtils.CardNoCheck(getActivity(), cardDigits)) {
            mCardNo.startAnimation(shake);
        } else if (ValidationUtils.isNullOrEmpty(bankBranch)) {
            ToastUtils.show(getActivity(), "亲，支行名不能为空！");
            mBankBranch.startAnimation(shake);
        } else {

            // Sends the selected bankId with the stripped card digits; on success it confirms and
            // finishes the activity, while a failure leaves the form open.
            UserNetManager.Instance.bindBank(new BindBankRequest(bankId, bankN, cardDigits, bankBranch),
                    new CallBack<BaseResponse>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseResponse result) {
                            ToastUtils.show(getActivity(), "成功绑定！");
                            getActivity().finish();
                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });


        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

}
