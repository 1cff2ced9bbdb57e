// Stand-in for Android-PickerView's OnOptionsSelectListener (library not served): called with the
// chosen option indexes of an OptionsPickerView when its confirm button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
