/*
 * Hosts the bank-binding form and, when the intent carries a non-empty bank_cus account name, adds
 * an 编辑 button that unlocks the form for editing.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class BindBankActivity extends BaseSimpleActivity {

    private BindBankFragment fragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment= new BindBankFragment();
        String bank_cus=getIntent().getStringExtra("bank_cus");
        setFragment(fragment);
        if(!ValidationUtils.isNullOrEmpty(bank_cus)){
            // The handler writes the fragment's bound views directly, so it relies on the
            // fragment's view already existing; it undoes the locking that initView applies to a
            // saved card and restores the binding button's bordered background.
            setRightText("编辑", new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    fragment.isEdit = true;
                    fragment.mSpinner.setEnabled(true);
                    fragment.mBankN.setEnabled(true);
                    fragment.mCardNo.setEnabled(true);
                    fragment.mBankBranch.setEnabled(true);
                    fragment.mBinding.setClickable(true);
                    fragment.mBinding.setBackgroundResource(R.drawable.btn_item_gray_border_bank);
                }
            });
        }

    }
}
