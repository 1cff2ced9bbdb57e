// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts.BarChart, not served):
// a renderer, so a plain view that keeps its data and settings and draws solid bars with their
// x labels and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bar chart. It shows the x range from the x axis minimum over at most the visible range
 * maximum, with bars scaled so the highest fits.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    /**
     * Both y axes only keep the settings they are given and are never drawn in this stub, unlike
     * the library's BarChart, which draws their labels and grid lines.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;

    public BarChart(Context context) {
        super(context);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
        invalidate();
    }

    /**
     * Grid background, borders, border colour, scale, drag, bar shadow and full-bar highlight are
     * only stored here, and onDraw never reads them, whereas the library's BarChart acts on each
     * of them.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.highlightFullBarEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub never draws the legend or the description, unlike the library's charts.
        BarData data = getData();
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float maxX = 0f;
        float maxY = 0f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
                maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
            }
        }
        float minX = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : -0.5f;
        float range = Math.min(maxX + 0.5f - minX, visibleXRangeMaximum + 0.5f);
        if (range <= 0f) {
            return;
        }
        float textSize = xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity;
        float left = extraOffsets[0];
        float top = extraOffsets[1] + textSize * 1.5f;
        float width = getWidth() - left - extraOffsets[2];
        float bottom = getHeight() - extraOffsets[3] - textSize * 1.5f;
        float unit = width / range;
        ValueFormatter xFormatter = xAxis.getValueFormatter();
        ValueFormatter valueFormatter = data.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                // Bars past the visible range are skipped outright in this stub, while the library
                // keeps them reachable by dragging the chart.
                if (entry.getX() - minX > range) {
                    continue;
                }
                float centre = left + (entry.getX() - minX) * unit;
                float height = maxY > 0f ? entry.getY() / maxY * (bottom - top) : 0f;
                paint.setColor(set.getColor(i));
                canvas.drawRect(centre - data.getBarWidth() * unit / 2f, bottom - height,
                        centre + data.getBarWidth() * unit / 2f, bottom, paint);
                paint.setTextSize(textSize);
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xFormatter != null ? xFormatter.getFormattedValue(entry.getX())
                        : String.valueOf(entry.getX()), centre, bottom + textSize * 1.2f, paint);
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(valueFormatter != null ? valueFormatter.getFormattedValue(entry.getY())
                            : String.valueOf(entry.getY()), centre, bottom - height - textSize * 0.3f, paint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, left + width, bottom, paint);
        }
    }
}
