package com.fast.charging.activities.CustomView;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that fades its characters in or out one by one, each at its own random moment.
 */
public class SecretTextView extends TextView
{
    ValueAnimator animator;

    private boolean isVisible;

    private CharColorSpan[] spans;
    private String        text;

    private SpannableString          spannable;
    ValueAnimator.AnimatorUpdateListener updateListener   = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation)
        {
            // Runs from 0 to 2. When hiding, 2 - value makes the same run go from fully shown to
            // hidden.
            Float animatedValue = (Float) animation.getAnimatedValue();

            applyColors(isVisible ? animatedValue : 2 - animatedValue);
        }
    };
    AnimatorListenerAdapter listener;
    private boolean updating = false;

    private int    duration   = 2500;
    private double offsets[];

    /**
     * Clamps to 0..1 and truncates, so 0.5 gives 127.
     */
    private int toAlpha(double alphaPct)
    {
        alphaPct = Math.min(Math.max(alphaPct, 0), 1);
        return (int) (255 * alphaPct);
    }

    private void initOffsets(int length)
    {
        offsets = new double[length];

        for (int i = 0; i < offsets.length; i++)
        {
            // Each offset falls in [-1, 0). At an animated value of 2, every character is
            // therefore fully opaque.
            offsets[i] = Math.random() - 1;
        }
    }

    /**
     * Applies colors to the text span gradually
     */
    private void applyColors(double alphaPct)
    {
        updating = true;
        int col = getCurrentTextColor();
        for (int i = 0; i < text.length(); i++)
        {
            // Example: value 0.8 with offset -0.3 gives 0.5, so alpha 127 in the current text
            // colour.
            spans[i].setColor(Color.argb(toAlpha(alphaPct + offsets[i]), Color.red(col), Color.green(col), Color.blue(col)));
        }

        // setText comes back into rebuildSpans. The updating flag stops it from rebuilding the
        // spans and looping forever.
        setText(spannable);
        updating = false;
    }

    private void initAnimator()
    {
        isVisible = false;
        animator = ValueAnimator.ofFloat(0, 2);
        animator.addUpdateListener(updateListener);
        animator.setDuration(duration);
        if (listener != null)
        {
            animator.addListener(listener);
        }
    }

    private void rebuildSpans()
    {
        if (!updating)
        {
            text = getText().toString();

            //Create the spannable and character color spans
            spannable = new SpannableString(text);
            // One span per character. Empty text gives no spans, and then applyColors changes
            // nothing.
            spans = new CharColorSpan[text.length()];

            int i = 0;

            while (i < text.length())
            {
                CharColorSpan newSpan = new CharColorSpan();
                // ++i makes each span cover exactly one character, so the span index is i - 1.
                spannable.setSpan(newSpan, i, ++i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[i - 1] = newSpan;

            }

            initOffsets(text.length());
            applyColors(isVisible ? 2 : 0);
        }
    }

    public SecretTextView(Context context)
    {
        super(context);
        initAnimator();

    }

    public SecretTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAnimator();
    }

    public void animateOut()
    {
        isVisible = false;
        animator.start();
    }

    public void animateIn()
    {
        isVisible = true;
        animator.start();
    }

    public boolean getIsVisible()
    {
        return isVisible;
    }

    /**
     * Builds a new animator so the listener gets attached. This also resets isVisible to false.
     */
    public void setAnimatorListenerAdapter(final AnimatorListenerAdapter listener)
    {
        this.listener = listener;
        initAnimator();
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
        animator.setDuration(duration);
    }

    public void setIsVisible(boolean visible)
    {
        this.isVisible = visible;
        // Jumps straight to the final state, without animating.
        applyColors(isVisible ? 2 : 0);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type)
    {
        super.setText(text, type);
        rebuildSpans();
    }

    public void setText(final String text)
    {
        super.setText(text);
        rebuildSpans();
    }
}
