/* Stand-in for MPAndroidChart 2.x's PieChart (that library version is not served here): a small
 * view that draws the data set's slices in proportion to their values and colours, starting at the
 * rotation angle, the white hole inside its translucent ring, the values on the slices, the legend
 * (each x-value label with its slice colour, around the centre) and the description. Touch
 * rotation and animation are not done: their settings are only kept, and animateXY draws the
 * final state at once. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHoleEnabled = true;
    private int transparentCircleColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int centerTextColor = Color.BLACK;
    /**
     * This stub starts with an empty description, so nothing is drawn until one is set;
     * MPAndroidChart starts with its own description text.
     */
    private String description = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values on the slices are shown as percentages of the total. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    /** Kept only: the stand-in does not rotate by touch. */
    public void setDragDecelerationFrictionCoef(float coefficient) {
        dragDecelerationFrictionCoef = coefficient;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** In degrees clockwise from three o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    /** Kept only: the stand-in does not rotate by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Kept only: the stand-in has no centre text. */
    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Drawn at the bottom right unless empty. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Draws the final state at once: the stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, this stub draws nothing, where MPAndroidChart draws its no-data text.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f - 4f * density;
        if (radius <= 0) {
            return;
        }
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float total = 0f;
        for (Entry entry : entries) {
            total += entry.getVal();
        }

        paint.setStyle(Paint.Style.FILL);
        if (total <= 0f) {
            // Nothing to share out: an empty grey pie, which the hole turns into a ring.
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(centerX, centerY, radius, paint);
        } else {
            float angle = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360f * entries.get(i).getVal() / total;
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
        }

        if (drawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            // In this stub the hole is always white, while MPAndroidChart draws it in its settable
            // hole colour.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }

        if (total > 0f) {
            drawValues(canvas, entries, total, centerX, centerY, radius, density);
        }
        drawLegend(canvas, dataSet, centerX, centerY, density);

        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(9f * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4f * density,
                    getHeight() - getPaddingBottom() - 4f * density, paint);
        }
    }

    /** Each slice's value in the middle of its visible part, in the data's value text colour. */
    private void drawValues(Canvas canvas, List<Entry> entries, float total, float centerX, float centerY,
                            float radius, float density) {
        float innerRadius = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        float textRadius = (radius + innerRadius) / 2f;
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(12f * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (Entry entry : entries) {
            float sweep = 360f * entry.getVal() / total;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                String text = usePercentValues
                        ? String.format("%.1f %%", 100f * entry.getVal() / total)
                        : String.format("%.1f", entry.getVal());
                canvas.drawText(text,
                        centerX + (float) Math.cos(middle) * textRadius,
                        centerY + (float) Math.sin(middle) * textRadius - (paint.ascent() + paint.descent()) / 2f,
                        paint);
            }
            angle += sweep;
        }
    }

    /**
     * The x-value labels, one a line, each after a square of its slice's colour, as a block
     * centred on the pie (the only position, PIECHART_CENTER) and moved down by the y offset.
     */
    private void drawLegend(Canvas canvas, PieDataSet dataSet, float centerX, float centerY, float density) {
        List<String> labels = data.getXVals();
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        float square = paint.getTextSize();
        float gap = square / 2f;
        float lineHeight = paint.getFontSpacing();
        float labelWidth = 0f;
        for (String label : labels) {
            labelWidth = Math.max(labelWidth, paint.measureText(label));
        }
        float left = centerX - (square + gap + labelWidth) / 2f;
        float top = centerY - labels.size() * lineHeight / 2f + legend.getYOffset() * density;
        for (int i = 0; i < labels.size(); i++) {
            float lineCenter = top + i * lineHeight + lineHeight / 2f;
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(left, lineCenter - square / 2f, left + square, lineCenter + square / 2f, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), left + square + gap,
                    lineCenter - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
