/*
 * Paints its text in whatever colour it holds. Because it is an UpdateAppearance, a colour change
 * needs only a redraw of the view, not a new layout.
 */
package com.fast.charging.activities.CustomView;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours one character of a SecretTextView; the colour can change while the span is attached.
 */
public class CharColorSpan extends CharacterStyle implements UpdateAppearance {
    /**
     * Until setColor runs the colour is 0, which as ARGB is fully transparent.
     */
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(color);
    }
}
