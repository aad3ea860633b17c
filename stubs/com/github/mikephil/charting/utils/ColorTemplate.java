/* Stand-in for MPAndroidChart 2.x's ColorTemplate (that library version is not served here): a set
 * of five distinct slice colours. */
package com.github.mikephil.charting.utils;

/**
 * These colours differ from MPAndroidChart's own COLORFUL_COLORS.
 */
public class ColorTemplate {

    /** Red, orange, yellow, green and blue. */
    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5
    };

    private ColorTemplate() {
    }
}
