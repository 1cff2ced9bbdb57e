/*
 * Formats each bar value with String.valueOf, so 5 shows as 5.0 and 3.142 as 3.142.
 */
package com.zenrolio.wisdombox.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarCharYValueFormat extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
