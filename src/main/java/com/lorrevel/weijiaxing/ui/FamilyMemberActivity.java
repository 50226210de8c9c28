/*
 * Hosts FamilyMemberFragment and opens AddFamilyMemberActivity from the right title icon. When any
 * activity result comes back, it empties the fragment's item list, lets the adapter redraw, and
 * calls initView to load the list again.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;
import com.lorrevel.weijiaxing.constant.Constants;

public class FamilyMemberActivity extends BaseSimpleActivity {

    private FamilyMemberFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragment = new FamilyMemberFragment();
        setFragment(fragment);
        setRightIconEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FamilyMemberActivity.this, AddFamilyMemberActivity.class);
                startActivityForResult(intent, Constants.RequestCode.ADD_FAMILY_MEMBER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code, cancelled additions included. The list is
        // cleared and the adapter notified before initView, so old rows do not stay on screen
        // while the list reloads.
        fragment.itemlist.clear();
        // No adapter yet when the first load failed or has not answered.
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
        fragment.initView();
    }
}
