// Stand-in for Android-PickerView's OptionsPickerView (library not served): a bottom dialog with
// one NumberPicker over the given options that hands the chosen index to the
// OnOptionsSelectListener on confirm.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        picker = new NumberPicker(options.context);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(options.textColorCenter);
        }
        contentContainer.addView(picker);
    }

    /** Sets the options shown, by their toString(), and selects the builder's option. */
    public void setPicker(List<T> items) {
        String[] names = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(names.length - 1, 0));
        if (names.length > 0) {
            picker.setDisplayedValues(names);
        }
        setSelectOptions(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        picker.setValue(Math.max(0, Math.min(option1, picker.getMaxValue())));
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
