/* Stand-in for MPAndroidChart 2.x's Legend (that library version is not served here): where and in
 * what text size (dp) and colour a PieChart draws its labels, each with its slice colour. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendPosition {
        /** The labels are stacked around the centre of the pie. */
        PIECHART_CENTER
    }

    private LegendPosition position = LegendPosition.PIECHART_CENTER;
    private float yOffset;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setPosition(LegendPosition position) {
        // The position is kept but never read: PieChart always centres the labels, where
        // MPAndroidChart places them by position.
        this.position = position;
    }

    /** In dp; positive moves the labels down. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** In dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
