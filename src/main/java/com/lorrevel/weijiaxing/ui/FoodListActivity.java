/*
 * Hosts a FoodListFragment below a simple title bar whose right icon opens GetKeysActivity.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class FoodListActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each tap starts a new GetKeysActivity with no extras, and no result is expected back.
        setRightIcon(R.mipmap.ic_checkbox_normal_52, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoodListActivity.this, GetKeysActivity.class);
                startActivity(intent);
            }
        });
        setFragment(new FoodListFragment());
    }
}
