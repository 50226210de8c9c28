/*
 * Subclass of the share SDK's WBShareCallBackActivity that adds no members or overrides.
 */
package com.lorrevel.weijiaxing.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
