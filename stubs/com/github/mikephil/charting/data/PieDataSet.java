/* Stand-in for MPAndroidChart 2.x's PieDataSet (that library version is not served here): the
 * slice values of a PieChart and the colours the slices take in turn. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    /**
     * This stub uses gray until colours are set; MPAndroidChart's data sets start with light blue.
     */
    private int[] colors = {Color.GRAY};

    /** The label is not drawn: the legend shows the x values. */
    public PieDataSet(List<Entry> yVals, String label) {
        this.entries = yVals;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** The colour of slice index, cycling through the colours. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
