/*
 * Shows the result after a pay password is set or reset. It reads the "pwd" and "flag" extras from
 * the launching intent, shows the password, and replaces the hint with a reset-success message
 * when flag is true. Each time the screen is created it stores pay-password status 1 through
 * PrefHelper. The finish button closes the screen.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity;
import com.lorrevel.weijiaxing.util.PrefHelper;

public class PayPwdFinishActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView mtitle;

    @Bind(R.id.toolbar)
    Toolbar mtoolbar;


    @Bind(R.id.pwd)
    TextView mPwd;
    @Bind(R.id.finish)
    TextView mFinish;
    @Bind(R.id.hint)
    TextView mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_finish);
        // Binding has to come after setContentView, because the @Bind fields are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        String pwd = getIntent().getStringExtra("pwd");
        // The flag defaults to false when the extra is absent, so the hint keeps its layout text
        // unless the caller marks this as a reset.
        boolean flag = getIntent().getBooleanExtra("flag",false);
        if (flag){
            mHint.setText("重置密码成功");
        }
        mPwd.setText(pwd);

        // The status is written on every create, whether or not flag was set.
        PrefHelper.setPayPwdStatus(this,1);
    }


    @OnClick(R.id.finish)
    public void onClick() {
        finish();
    }
}
