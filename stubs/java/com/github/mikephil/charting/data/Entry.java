// Stand-in for MPAndroidChart 3.1 (not served here): only what ChargeHistory calls.
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Only y is kept, whereas MPAndroidChart's Entry also holds an x value.
     */
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
