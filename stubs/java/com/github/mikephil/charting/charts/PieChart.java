// Stand-in for MPAndroidChart 3.1 (not served here): only what ChargeHistory calls. It draws one
// slice per entry, sized by its share of the total, in the data set's colours, with the value
// formatter's text, the hole and the centre text; animateY grows the slices in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    private final Description description = new Description();
    /**
     * The legend and description are kept only for their setters and are never drawn here, while
     * MPAndroidChart draws both around the pie.
     */
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private final float[] extraOffsets = new float[4];
    private float dragDecelerationFrictionCoef;
    private int centerTextColor = Color.BLACK;
    private Typeface centerTextTypeface;
    private CharSequence centerText;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    /**
     * The transparent circle and entry label settings are ignored by onDraw. MPAndroidChart draws
     * a translucent ring round the hole and each entry's label on its slice.
     */
    private int transparentCircleColor;
    private int transparentCircleAlpha;
    private float holeRadius = 50f;
    private float transparentCircleRadius;
    private boolean drawCenterText = true;
    private float rotationAngle;
    private boolean rotationEnabled;
    private boolean highlightPerTapEnabled;
    /**
     * Stored but never called. This stub handles no touches, so taps select no slice and dragging
     * does not rotate the chart. MPAndroidChart calls the listener on a tap and lets the user spin
     * the chart when rotation is on.
     */
    private OnChartValueSelectedListener listener;
    private int entryLabelColor;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize;
    private Highlight[] highlighted;
    private float phaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Taken as raw pixels here, whereas MPAndroidChart converts these offsets from dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() - extraOffsets[0] - extraOffsets[2], getHeight() - extraOffsets[1] - extraOffsets[3]) / 2;
        float centerX = (getWidth() + extraOffsets[0] - extraOffsets[2]) / 2;
        float centerY = (getHeight() + extraOffsets[1] - extraOffsets[3]) / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        if (data != null) {
            PieDataSet dataSet = data.getDataSet();
            float total = 0;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                total += dataSet.getEntryForIndex(i).getValue();
            }
            float angle = rotationAngle;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            paint.setTypeface(data.getValueTypeface());
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                PieEntry entry = dataSet.getEntryForIndex(i);
                float sweep = 360 * entry.getValue() / total * phaseY;
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, angle, sweep - dataSet.getSliceSpace(), true, paint);
                double middle = Math.toRadians(angle + sweep / 2);
                float labelRadius = radius * (drawHole ? (1 + holeRadius / 100) / 2 : 0.6f);
                float value = usePercentValues ? entry.getValue() / total * 100 : entry.getValue();
                paint.setColor(data.getValueTextColor());
                canvas.drawText(data.getValueFormatter().getPieLabel(value, entry),
                        centerX + labelRadius * (float) Math.cos(middle), centerY + labelRadius * (float) Math.sin(middle), paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(centerTextColor);
            paint.setTypeface(centerTextTypeface);
            // Splitting the text's string drops any spans. MPAndroidChart lays the centre text out
            // with its styling kept.
            String[] lines = centerText.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], centerX, centerY + (i - (lines.length - 1) / 2f) * paint.getTextSize() * 1.2f, paint);
            }
        }
    }
}
