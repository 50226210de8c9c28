/*
 * Image view clipped to a circle; the radius is half the shorter side, so a square view shows a
 * full circle.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片(头像)
 */
public class RadiusImageview extends RoundAngleImageView {

    public RadiusImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getRadius(int width, int height) {
        return Math.min(width, height) / 2f;
    }
}
