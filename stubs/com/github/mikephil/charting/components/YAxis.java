// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components.YAxis, not served).
package com.github.mikephil.charting.components;

/**
 * A y axis of a bar chart (left or right).
 */
public class YAxis extends AxisBase {
}
