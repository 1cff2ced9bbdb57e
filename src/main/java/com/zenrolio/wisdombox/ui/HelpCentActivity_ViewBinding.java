/*
 * Connects HelpCentActivity's annotated fields and click handler to the views of its layout. The
 * one-argument constructor looks views up from the window's decor view, so it can only run after
 * setContentView. Each lookup throws an exception naming the field if the id is absent or the view
 * has the wrong type. Back and the right icon get debouncing listeners that forward to
 * onViewClicked(View), and unbind clears all fields and listeners and may run only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class HelpCentActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; null marks a binding that was already cleared.
     */
    private HelpCentActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View backView;
    private View rightMenuView;

    public HelpCentActivity_ViewBinding(HelpCentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpCentActivity_ViewBinding(final HelpCentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView serves views that both fill a field and take a
        // click, so a single lookup covers both uses.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing one on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
        target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", ImageView.class);
        rightMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.helpRadiobutton1 = Utils.findRequiredViewAsType(source, R.id.help_radiobutton1, "field 'helpRadiobutton1'", RadioButton.class);
        target.helpRadiobutton2 = Utils.findRequiredViewAsType(source, R.id.help_radiobutton2, "field 'helpRadiobutton2'", RadioButton.class);
        target.helpRadiobutton3 = Utils.findRequiredViewAsType(source, R.id.help_radiobutton3, "field 'helpRadiobutton3'", RadioButton.class);
        target.helpRadiobutton4 = Utils.findRequiredViewAsType(source, R.id.help_radiobutton4, "field 'helpRadiobutton4'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.help_radiogroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        HelpCentActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;
        target.helpRadiobutton1 = null;
        target.helpRadiobutton2 = null;
        target.helpRadiobutton3 = null;
        target.helpRadiobutton4 = null;
        target.radioGroup = null;

        // Listeners are also removed from the held views, since each listener captures the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        rightMenuView.setOnClickListener(null);
        rightMenuView = null;

    }
}
