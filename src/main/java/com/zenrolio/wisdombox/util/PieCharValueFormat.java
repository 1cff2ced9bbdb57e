/*
 * Formats pie chart values. getFormattedValue prints one decimal plus a percent sign; getPieLabel
 * uses it only when a chart was supplied and that chart shows percentages, and otherwise prints
 * whole numbers.
 */
package com.zenrolio.wisdombox.util;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieCharValueFormat extends ValueFormatter {
    private PieChart pieChart;
    private boolean percentSignSeparated = true;

    public PieCharValueFormat() {
    }

    public PieCharValueFormat(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    public PieCharValueFormat(PieChart pieChart, boolean percentSignSeparated) {
        this(pieChart);
        this.percentSignSeparated = percentSignSeparated;
    }

    @Override
    public String getFormattedValue(float value) {
        // Uses the default locale, so 12.345 becomes 12.3%, though some locales use a comma as the
        // decimal separator.
        return String.format("%.1f", value)+"%";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            return getFormattedValue(value);
        } else {
            // The cast truncates, so 12.9 becomes 12. With the no-argument constructor pieChart
            // stays null, so that instance always lands here.
            return String.valueOf((int) value);
        }
    }
}
