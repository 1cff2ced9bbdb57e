// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components, not served):
// settings shared by a chart's legend, description and axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Whether a chart part is shown, and its text style and offset.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
