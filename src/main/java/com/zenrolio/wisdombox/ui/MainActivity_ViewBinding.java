/*
 * Looks up MainActivity's three radio buttons and its radio group by resource id and stores them
 * straight into the activity's fields. unbind later clears those same fields. The single-argument
 * constructor searches the window's decor view, and unbind may run at most once per binding.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the whole window as the search root. The layout must already be set, or the
        // required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mainRadiobutton1 = Utils.findRequiredViewAsType(source, R.id.main_radiobutton1, "field 'mainRadiobutton1'", RadioButton.class);
        target.mainRadiobutton2 = Utils.findRequiredViewAsType(source, R.id.main_radiobutton2, "field 'mainRadiobutton2'", RadioButton.class);
        target.mainRadiobutton4 = Utils.findRequiredViewAsType(source, R.id.main_radiobutton4, "field 'mainRadiobutton4'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.main_radiogroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Fails fast on a second call instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainRadiobutton1 = null;
        target.mainRadiobutton2 = null;
        target.mainRadiobutton4 = null;
        target.radioGroup = null;
    }
}
