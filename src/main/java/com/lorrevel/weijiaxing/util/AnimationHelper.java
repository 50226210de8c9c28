/*
 * Loads the shake and reverse-shake view animations from resources, and each call builds a new
 * Animation through AnimationUtils so callers can start them independently.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorrevel.weijiaxing.R;

public class AnimationHelper {

    public static Animation getShakeAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    public static Animation getReShakeAnim(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.reverse_shake);
    }
}
