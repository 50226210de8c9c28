/*
 * Hosts a MenuListFragment inside the BaseSimpleActivity frame, with a right-hand checkbox icon
 * that opens GetKeysActivity.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class MenuListActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightIcon(R.mipmap.ic_checkbox_normal_52,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new GetKeysActivity without asking for a result.
                Intent intent = new Intent(MenuListActivity.this, GetKeysActivity.class);
                startActivity(intent);
            }
        });
        setFragment(new MenuListFragment());
    }


}
