/*
 * Draws a rounded 270-degree arc in the primary color, open at the bottom, with a text value
 * centered inside it. setText stores the string and invalidates the view so that onDraw repaints.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevel.weijiaxing.R;

/**
 * 圆弧，中间显示数值(信用分、可用积分)
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A 6dp stroke in pixels, also used as the inset that keeps the stroke and its round caps
     * inside the view.
     */
    private final float stroke;
    private String text = "";

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke = 6 * getResources().getDisplayMetrics().density;
    }

    public void setText(String text) {
        // Null becomes an empty string so that drawText always gets a string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setText(float value) {
        // Whole numbers drop the decimal part, so 85f shows as "85" while 85.5f stays "85.5".
        setText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc sits in the largest centered square, inset by one stroke width. In a 200 by 120
        // px view with a 12 px stroke, size is 120 and the rect runs from (52, 12) to (148, 108).
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        rect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Angles run clockwise from the right. Starting at 135 degrees (lower left) and sweeping
        // 270 leaves the 90-degree gap centered at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent shifts the baseline so the glyphs' vertical
        // middle sits at the view's center. The text size is a quarter of the square's side.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
