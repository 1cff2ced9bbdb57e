/*
 * Wraps an MPAndroidChart BarChart that shows one series of bars labelled from a fixed array of
 * category names. The constructor styles the chart once: transparent background, no zoom, dragging
 * on, both Y axes hidden, legend at top left, and an X-axis formatter that maps each integer x
 * position to the title at that index. showBarChart then turns parallel lists of x positions and y
 * values into a single data set and loads it. The titles array from construction drives both the X
 * labels and how many bars fit on screen.
 */
package com.zenrolio.wisdombox.util;

import android.graphics.Color;

import com.apkfuns.logutils.LogUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BarChartsUtil {

    private BarChart barChart;
    private XAxis xAxis;                //X轴
    private YAxis leftAxis;              //左侧Y轴
    private YAxis rightAxis;            //右侧Y轴
    private Legend legend;              //图例
    private LimitLine limitLine;        //限制线
    /**
     * Category names shown under the bars; x position i is labelled titles[i].
     */
    private String titles[];

    /**
     * The color argument only sets the legend text colour; the bar colour comes from showBarChart.
     * str must not be null, because the axis formatter and showBarChart both read its length.
     */
    public BarChartsUtil(BarChart chart,String[] str,int color) {
        this.barChart =chart;
        this.titles = str;
        barChart.setBackgroundColor(Color.TRANSPARENT);
        barChart.setDrawGridBackground(false);

        // no description text
        final Description description = new Description();
        description.setText("");
        barChart.getDescription().setEnabled(false);
        barChart.setDescription(description);
        barChart.setBorderColor(Color.TRANSPARENT);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);

        barChart.setDrawBorders(true);
        barChart.animateY(1000, Easing.EaseInQuad);
        barChart.animateX(1000, Easing.EaseInQuad);
        barChart.setExtraBottomOffset(10f);

        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Starting the axis at -0.5 leaves room for the left half of the first bar, which is
        // centred at x 0 and is 0.6 wide, so that bar is not clipped.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(0f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(14f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so 2.7 gives label index 2. A position outside 0
                // to titles.length-1, such as -0.5 at the axis start, gets an empty label.
                int index = (int) value;

                if(index>=0 && index<titles.length){
                    return titles[index%titles.length];
                }else{
                    return "";
                }

            }
        });

        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();

        // Bars rise from zero even though both axes are turned off below.
        leftAxis.setAxisMinimum(0);
        rightAxis.setAxisMinimum(0);

        rightAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.BLACK);

        rightAxis.setTextColor(Color.WHITE);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(14f);
        rightAxis.setTextSize(14f);
        leftAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);

        legend = barChart.getLegend();

        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(14f);
        legend.setTextSize(14f);
        legend.setTextColor(color);

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYOffset(30f);

    }

    /**
     * Builds one bar per index of xAxisValues, so yAxisValues must have at least as many elements
     * or get throws IndexOutOfBoundsException. An empty list gives an empty data set. label names
     * the legend entry and color fills every bar.
     */
    public void showBarChart(List<Float> xAxisValues, List<Float> yAxisValues, String label, int color) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < xAxisValues.size(); i++) {

            float val = yAxisValues.get(i);
            // Rounds each y value half up to three decimals, e.g. 3.14159 becomes 3.142. The
            // BigDecimal is built from the float's exact binary value, so a value that looks like
            // a decimal tie may round either way.
            BigDecimal b = new BigDecimal(val);
            double v = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            entries.add(new BarEntry(xAxisValues.get(i), (float) v));
        }

        // 每一个BarDataSet代表一类柱状图
        BarDataSet barDataSet = new BarDataSet(entries, label);
        barDataSet.setColor(color);
        barDataSet.setValueTextSize(14f);
        barDataSet.setValueTextColor(Color.BLACK);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);

        data.setValueFormatter(new BarCharYValueFormat());
        data.setBarWidth(0.6f); // 设置条形宽度

        LogUtils.i("xAxisValues.length ---> " + xAxisValues.size());

        // With more than seven titles, only seven labels are requested and the view is capped at
        // seven bars, so the rest are reached by dragging. Otherwise every bar fits.
        if (titles.length > 7) {
            // 代表x轴上面最多显示7个，其它的缩小
            xAxis.setLabelCount(7,false);
        } else {
            xAxis.setLabelCount(xAxisValues.size(), false);
        }

        barChart.setData(data);

        // Called after setData because the visible range is measured against the loaded data.
        if (titles.length > 7) {
            barChart.setVisibleXRangeMaximum(7);
        } else {
            /**
             * 设置当前视图能放下的最大条目数
             */
            barChart.setVisibleXRangeMaximum(xAxisValues.size());
        }
    }

}
