/*
 * Connects IconSetActivity's annotated fields and click handlers to the views of its layout. The
 * one-argument form looks views up from the window's decor view, so the activity's content must
 * already be set, and a missing id or a wrong type throws an exception naming the field. Back and
 * the right icon forward to onViewClicked(View), while the right text view forwards to the
 * no-argument onViewClicked, which saves. unbind nulls every field and detaches the three
 * listeners, and it may run only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class IconSetActivity_ViewBinding implements Unbinder {

    private IconSetActivity target;

    private View backView;
    /**
     * Kept with the other clickable views so unbind can detach the Save listener.
     */
    private View rightView;
    private View rightMenuView;

    public IconSetActivity_ViewBinding(IconSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IconSetActivity_ViewBinding(final IconSetActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
        rightView = view;
        // Routes to the no-argument overload, so a Save tap never passes through the switch on
        // view ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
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
        target.iconSetMain = Utils.findRequiredViewAsType(source, R.id.icon_set_main, "field 'iconSetMain'", ImageView.class);
        target.iconsetRecycler = Utils.findRequiredViewAsType(source, R.id.iconset_recycler, "field 'iconsetRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IconSetActivity target = this.target;
        // Once the bindings are cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;
        target.iconSetMain = null;
        target.iconsetRecycler = null;

        // Each held view drops its listener, which captures the activity.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        rightMenuView.setOnClickListener(null);
        rightMenuView = null;

    }
}
