// Stand-in for MPAndroidChart 3.1 (not served here): only what ChargeHistory calls.
package com.github.mikephil.charting.highlight;

/**
 * Empty here; MPAndroidChart's Highlight carries the selected entry's x value and data set index.
 */
public class Highlight {
}
