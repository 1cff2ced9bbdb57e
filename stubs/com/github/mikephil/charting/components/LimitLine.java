// Stand-in for MPAndroidChart's LimitLine (com.github.mikephil.charting.components.LimitLine, not
// served): a marker line on an axis. The code only declares one, so it has no members.
package com.github.mikephil.charting.components;

/**
 * A limit line on an axis.
 */
public class LimitLine extends ComponentBase {
}
