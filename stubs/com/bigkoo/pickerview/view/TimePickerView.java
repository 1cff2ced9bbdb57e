// Stand-in for Android-PickerView's TimePickerView (library not served): a bottom dialog with one
// NumberPicker per shown field (year, month, day, hour, minute, second) that hands the chosen date
// to the OnTimeSelectListener on confirm. The year/month/day range is kept within setRangDate.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate;
        end = options.endDate;
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int index = i;
            // Each field is a platform NumberPicker rather than the library's wheel view, so
            // drawing and scrolling follow NumberPicker.
            NumberPicker picker = new NumberPicker(options.context);
            picker.setWrapSelectorWheel(options.cyclic);
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextColor(options.textColorCenter);
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    setField(index, newVal - (index == 1 ? 1 : 0));
                }
            });
            pickers[i] = picker;
            contentContainer.addView(picker);
            TextView label = new TextView(options.context);
            label.setText(options.labels[i]);
            // Labels take textSizeContent, while the pickers' own text stays at the NumberPicker
            // default size, unlike the library, whose wheels use that size.
            label.setTextSize(options.textSizeContent);
            contentContainer.addView(label);
        }
        refresh();
    }

    @Override
    public void returnData() {
        // Read every shown picker first: applying one re-bounds the others.
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = pickers[i] == null ? 0 : pickers[i].getValue() - (i == 1 ? 1 : 0);
        }
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                setField(i, values[i]);
            }
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }

    private void setField(int index, int value) {
        if (index == 0 || index == 1) {
            // Keep the day valid when the year or month changes (31 March -> February).
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        refresh();
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private void copyDay(Calendar from) {
        current.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
    }

    /** Clamps the date into the range and sets each picker's bounds and value from it. */
    private void refresh() {
        if (start != null && dayKey(current) < dayKey(start)) {
            copyDay(start);
        }
        if (end != null && dayKey(current) > dayKey(end)) {
            copyDay(end);
        }
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (i == 0) {
                min = start != null ? start.get(field) : 1900;
                max = end != null ? end.get(field) : 2100;
            } else if (i < 3) {
                if (atStart) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, end.get(field));
                }
            }
            if (i < 3) {
                atStart = atStart && current.get(field) == start.get(field);
                atEnd = atEnd && current.get(field) == end.get(field);
            }
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int offset = i == 1 ? 1 : 0;
                picker.setMinValue(0);
                picker.setMaxValue(max + offset);
                picker.setMinValue(min + offset);
                picker.setValue(current.get(field) + offset);
            }
        }
    }
}
