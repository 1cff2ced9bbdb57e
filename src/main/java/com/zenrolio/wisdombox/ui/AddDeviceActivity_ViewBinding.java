/*
 * ButterKnife binding for AddDeviceActivity: it assigns the title-bar views to the activity's
 * fields. It routes clicks on back, adddevice_wifi and adddevice_scan to the single
 * onViewClicked(View) handler, which passes the clicked view on so the handler can switch on its
 * ID. unbind nulls the fields and detaches all three listeners.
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

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * view2131230801 holds adddevice_scan, view2131230802 holds adddevice_wifi and view2131230831
   * holds back; each is kept only so unbind can clear its listener.
   */
  private View view2131230801;

  private View view2131230802;

  private View view2131230831;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // The decor view is searched, so this constructor must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through, because the activity's handler switches on its
        // ID.
        target.onViewClicked(p0);
      }
    });
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    // Only the listener is needed here: these two views have no field in the activity, so only the
    // method name appears in the lookup description.
    view = Utils.findRequiredView(source, R.id.adddevice_wifi, "method 'onViewClicked'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adddevice_scan, "method 'onViewClicked'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Unbinding twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.titleTheme = null;
    target.right = null;
    target.rightMenu = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
