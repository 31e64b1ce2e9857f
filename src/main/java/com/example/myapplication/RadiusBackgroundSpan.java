/*
 * Draws a run of text inside a filled rounded rectangle. getSize reserves the text width plus one
 * radius of padding on each side and caches it in mSize. draw then uses that cached width for the
 * rectangle, so the layout must measure the span before drawing it.
 */
package com.example.myapplication;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mSize;
    private int mColor;
    private int mRadius;
    private int mTextColor;

    public RadiusBackgroundSpan(int color, int radius, int textColor) {
        mColor = color;
        mRadius = radius;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, text measuring 40 px with a radius of 6 reserves 40 + 12 = 52 px.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);//设置画笔的锯齿效果,抗锯齿
        RectF oval = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());//设置个新的长方形，扫描测量
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);//第二个参数是x半径，第三个参数是y半径
        paint.setColor(mTextColor);
        // Starting the text one radius in leaves equal padding on both sides of the box.
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }
}
