/*
 * Butter Knife binding for GasMenuActivity. The constructor looks up eleven views in the source
 * hierarchy and writes them into the activity's fields. It then wires seven clickable rows to the
 * activity's onViewClicked through debouncing listeners. unbind clears those fields and detaches
 * the listeners, and it can run only once because the target is nulled on the first call.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

/**
 * Binds the gas sensor settings views and sends clicks on back and the setting rows to
 * onViewClicked.
 */
public class GasMenuActivity_ViewBinding implements Unbinder {
  private GasMenuActivity target;

  /**
   * Every view with a click listener, kept so unbind can detach them.
   */
  private View[] clickViews;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs, or the required lookups throw.
   */
  public GasMenuActivity_ViewBinding(GasMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GasMenuActivity_ViewBinding(final GasMenuActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.gasmenuSwitch = Utils.findRequiredViewAsType(source, R.id.gasmenu_switch, "field 'gasmenuSwitch'", Switch.class);
    target.gasmenuChangname = Utils.findRequiredViewAsType(source, R.id.gasmenu_changname, "field 'gasmenuChangname'", TextView.class);
    target.gasmenuBundle = Utils.findRequiredViewAsType(source, R.id.gasmenu_bundle, "field 'gasmenuBundle'", TextView.class);
    target.changeWifiLayout = Utils.findRequiredViewAsType(source, R.id.change_wifi_layout, "field 'changeWifiLayout'", RelativeLayout.class);
    target.gasmenuMacLayout = Utils.findRequiredViewAsType(source, R.id.gasmenu_mac_layout, "field 'gasmenuMacLayout'", RelativeLayout.class);
    target.gasmenuMac = Utils.findRequiredViewAsType(source, R.id.gasmenu_mac, "field 'gasmenuMac'", TextView.class);

    // These ids only route clicks. change_wifi_layout is also bound as a field above, but the
    // other rows get no field.
    int[] ids = {R.id.back, R.id.online_update_layout, R.id.gasmenu_changname_layout, R.id.gasmenu_bundle_layout,
        R.id.change_wifi_layout, R.id.unbundle_box_layout, R.id.unbundle_gas_layout};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if an id is missing from the layout, so a layout that drops one of
      // these rows fails at bind time rather than on the first click.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // The debouncing listener ignores a second click that arrives before its reset runs, so a
      // fast double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    GasMenuActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.rightMenu = null;
    target.titleTheme = null;
    target.gasmenuSwitch = null;
    target.gasmenuChangname = null;
    target.gasmenuBundle = null;
    target.changeWifiLayout = null;
    target.gasmenuMacLayout = null;
    target.gasmenuMac = null;

    // Removes the listeners set in the constructor; they capture the target, so leaving them
    // attached would keep the activity reachable from its views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
