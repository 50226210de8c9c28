/*
 * Hosts a SetPayPwdFragment and titles the screen from the "type" extra read in onCreate: 1 for
 * change, 2 for set, 3 for forgotten payment password.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class SetPayPwdActivity extends BaseSimpleActivity {
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setFragment(new SetPayPwdFragment());
    }


    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Any other type, including the default 0 when the extra is missing, leaves the title as
        // super set it.
        switch (type) {
            case 1:
                setTitle("修改支付密码");
                break;
            case 2:
                setTitle("设置支付密码");
                break;
            case 3:
                setTitle("忘记支付密码");
                break;
        }
    }
}
