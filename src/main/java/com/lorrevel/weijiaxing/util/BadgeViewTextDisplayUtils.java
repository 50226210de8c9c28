/*
 * Validates the string with ValidationUtils, parses it, then picks one of three display branches.
 * In each branch the view visibility and the BadgeView hide/show call change together, so the two
 * stay in step.
 */
package com.lorrevel.weijiaxing.util;

import android.util.Log;
import android.view.View;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * Describe: BadgeView显示文案工具类

 */

public class BadgeViewTextDisplayUtils {
    private static final String TAG = BadgeViewTextDisplayUtils.class.getSimpleName();

    /**
     * 根据接口返回的数字展示不同的结果:
     * <p>
     * 如果number==0，不显示；
     * 如果number>0&&number<100，显示number；
     * 如果number>=100，显示99+
     *
     * @param number     number必须是一个自然数，否则不显示
     * @param badgeView 右上角的红点视图
     *
     */
    public static void setTextToBadgeView(String number, BadgeView badgeView) {
        // The null check runs before validation, so a null badge fails even when the number would
        // have been ignored.
        if (badgeView == null) {
            throw new IllegalArgumentException("badgeView can not be null.");
        }
        // On invalid input the badge is left untouched and keeps whatever it showed before.
        if (!ValidationUtils.isNaturalNumber(number)) {
            Log.d(TAG, "number must be natural number");
            // 如果number不是自然数，不显示消息
        } else {
            Integer integer = Integer.valueOf(number);
            if (integer == 0) {
                badgeView.setVisibility(View.GONE);
                badgeView.hide();
            } else if (integer > 0 && integer < 100) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(integer));
                badgeView.show();
            } else {


                // Any value of 100 or more ends here; for example "150" shows "99+".
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText("99+");
                badgeView.show();
            }
        }
    }
}
