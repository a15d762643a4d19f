// Stand-in for the circleprogress library's DonutProgress (the served 1.1.0 lacks these members):
// a ring, an arc for the progress out of 100 and the text in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    /**
     * An empty text draws nothing here until setText is called. The library's DonutProgress, with
     * no text set, shows the progress with its prefix and suffix instead.
     */
    private String text = "";

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.DKGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0x42, 0xA5, 0xF5));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDonut_progress(String progress) {
        this.progress = Float.parseFloat(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(stroke * 2);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, -90, 360 * Math.min(progress, 100) / 100, false, arcPaint);
        canvas.drawText(text, bounds.centerX(), bounds.centerY() + stroke * 0.7f, textPaint);
    }
}
