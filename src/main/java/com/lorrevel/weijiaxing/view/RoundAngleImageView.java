/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. getRadius
 * supplies the corner radius, 6dp here, and subclasses override it to change the shape.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float getRadius(int width, int height) {
        return 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getRadius(getWidth(), getHeight());
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        // Saving and restoring around the clip limits it to the image drawing and leaves the
        // canvas state unchanged for what draws afterward.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
