/*
 * Shows a member relation fragment and titles the screen by the integer "type" extra: 1 and 2 each
 * get their own title, and any other value, including a missing extra read as 0, gets the default
 * title.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class MemberRelationActivity extends BaseSimpleActivity {

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new MemberRelationFragment());
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        switch (type) {
            case 1:
                setTitle("二级会员");
                break;
            case 2:
                setTitle("三级会员");
                break;
            default:
                setTitle("一级会员");
                break;
        }
    }
}
