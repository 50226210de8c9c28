/*
 * Hosts a CertifiedFragment, passing it to the base class's setFragment right after the superclass
 * onCreate.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class CertifiedActivity extends BaseSimpleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(new CertifiedFragment());
    }
}
