/*
 * Links DeviceUpdateActivity's annotated view fields and its click handler to the views of a
 * layout, and undoes that link on unbind. The constructor looks up each view by id and stores it
 * in the target's matching field. It gives the back and update buttons a listener that forwards to
 * onViewClicked. unbind clears the fields and those listeners.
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

public class DeviceUpdateActivity_ViewBinding implements Unbinder {
    private DeviceUpdateActivity target;

    private View backView;
    private View deviceupdateBtnView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content
     * layout can be found.
     */
    public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceUpdateActivity_ViewBinding(final DeviceUpdateActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, this throws, and the quoted
        // description names the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        // The view is kept so unbind can remove the listener set on it.
        backView = view;
        // The debouncing listener filters rapid repeat taps, so one tap reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
        target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
        target.currentVersion = Utils.findRequiredViewAsType(source, R.id.current_version, "field 'currentVersion'", TextView.class);
        target.newVersion = Utils.findRequiredViewAsType(source, R.id.new_version, "field 'newVersion'", TextView.class);
        target.deviceupdateInfo = Utils.findRequiredViewAsType(source, R.id.deviceupdate_info, "field 'deviceupdateInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.deviceupdate_btn, "field 'deviceupdateBtn' and method 'onViewClicked'");
        target.deviceupdateBtn = Utils.castView(view, R.id.deviceupdate_btn, "field 'deviceupdateBtn'", TextView.class);
        deviceupdateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceUpdateActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of running on stale
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.back = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;
        target.currentVersion = null;
        target.newVersion = null;
        target.deviceupdateInfo = null;
        target.deviceupdateBtn = null;

        // Removing the listeners drops their references to the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;
        deviceupdateBtnView.setOnClickListener(null);
        deviceupdateBtnView = null;
    }
}
