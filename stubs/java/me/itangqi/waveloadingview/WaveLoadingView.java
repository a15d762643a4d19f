// Stand-in for the WaveLoadingView library (not served): fills its height up to the progress value
// out of 100 and draws the centre and bottom titles.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressValue;
    private String centerTitle = "";
    private String bottomTitle = "";
    private float centerTitleSize = 24;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0x66, 0xBB, 0x6A));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setCenterTitleSize(float centerTitleSize) {
        this.centerTitleSize = centerTitleSize;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().scaledDensity;
        float top = getHeight() * (1 - Math.min(Math.max(progressValue, 0), 100) / 100f);
        // Draws a flat rectangle with no wave motion, whereas the library draws the water line as
        // a moving wave.
        canvas.drawRect(0, top, getWidth(), getHeight(), fillPaint);
        textPaint.setTextSize(centerTitleSize * density);
        canvas.drawText(centerTitle, getWidth() / 2f, getHeight() / 2f, textPaint);
        textPaint.setTextSize(12 * density);
        canvas.drawText(bottomTitle, getWidth() / 2f, getHeight() * 0.85f, textPaint);
    }
}
