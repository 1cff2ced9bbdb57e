// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components.XAxis, not served).
package com.github.mikephil.charting.components;

/**
 * The x axis of a bar chart; its labels are drawn under the bars.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
