/*
 * Hosts LogisTrackFragment as its only content through setFragment; the fragment reads order_id
 * from this activity's intent.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;

import com.lorrevel.weijiaxing.base.BaseSimpleActivity;

public class LogisTrackActivity extends BaseSimpleActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setFragment(new LogisTrackFragment());
	}
}
