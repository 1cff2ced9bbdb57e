/*
 * Binds ManualActivity's title-bar views by id and wires the back button to the activity's
 * onViewClicked. The back view is also kept in its own field, so unbind can detach its listener
 * after the activity's fields are cleared. unbind throws if the binding was already cleared.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ManualActivity_ViewBinding implements Unbinder {
    private ManualActivity target;

    /**
     * Held separately from target.back because unbind nulls that field before it removes the
     * listener.
     */
    private View backView;

    public ManualActivity_ViewBinding(ManualActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManualActivity_ViewBinding(final ManualActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves two bindings: the view is cast into the back field and also given the
        // click listener. The description string names both, so a failed lookup reports each use
        // of this id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        backView = view;
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap
        // calls onViewClicked, and hence finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
        target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    }

    @Override
    public void unbind() {
        ManualActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
