/*
 * Holds the title, pie chart and click area of a vote card, and sets the chart's look once when
 * the holder is built, so every bind reuses it. The chart shows values as percentages and draws as
 * a ring: the hole covers 58% of the radius, with a white transparent circle out to 61%. It cannot
 * be rotated by touch, has an empty description, and puts a small dark-grey legend in its centre.
 */
package com.renbenia.onboard.fragments;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbenia.onboard.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;

class VoteView extends RecyclerView.ViewHolder {
    public TextView title;
    public PieChart pieChart;
    public FrameLayout primaryClick;
    public VoteView(View v) {
        super(v);
        title = (TextView) itemView.findViewById(R.id.card_title);
        pieChart = (PieChart) itemView.findViewById(R.id.pieChart);
        primaryClick = (FrameLayout) itemView.findViewById(R.id.card_primary_click);

        pieChart.setUsePercentValues(true);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);  // disable rotation by touch
        pieChart.setCenterTextColor(Color.WHITE);
        pieChart.setDescription("");
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.PIECHART_CENTER);
        l.setYOffset(-15f);
        l.setTextSize(10f);
        l.setTextColor(Color.DKGRAY);
    }
}
