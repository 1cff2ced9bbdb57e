// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components.Description,
// not served): the chart's description text.
package com.github.mikephil.charting.components;

/**
 * Description text of a chart.
 */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
