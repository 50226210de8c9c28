/*
 * Hosts MoreGoodFragment under a title chosen by the select_title extra, with a search icon in the
 * toolbar that opens GetKeysActivity.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class MoreGoodsActivity extends BaseSimpleActivity {


    /**
     * 接收到的 select_title 参数
     */
    private String selectTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightIcon(R.drawable.ic_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreGoodsActivity.this, GetKeysActivity.class);
                startActivity(intent);
            }
        });
        // The fragment reads this same extra to pick its filter, so the title and the list stay in
        // step.
        selectTitle = getIntent().getStringExtra("select_title");
        setFragment(new MoreGoodFragment());
    }

    /**
     * 重写标题
     *
     * @param title     The new title.
     * @param textColor The new color.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int textColor) {
        super.onTitleChanged(title, textColor);
        // Whatever title the base class set is overwritten: 推荐 stays 推荐, and every other value,
        // including 特价, shows 特价.
        if (mTitle != null) {
            //动态修改标题
            if (selectTitle.equals("推荐")) {
                mTitle.setText("推荐");
            } else {
                mTitle.setText("特价");
            }
        }
    }
}
