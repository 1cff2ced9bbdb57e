/*
 * Binds the settings screen's views to fields on a SocketSetActivity and wires its clickable rows,
 * then undoes all of that on request. The constructor looks up each view by id in the source view.
 * It casts the view to the field's declared type and stores it on the activity. Nine of the views,
 * the back button and eight layout rows, also get a click listener that forwards to the activity's
 * single onViewClicked handler. Each of those nine views is kept in its own private field so that
 * unbind can later detach its listener. Construction must come first, and unbind may be called
 * only once.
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

public class SocketSetActivity_ViewBinding implements Unbinder {
  private SocketSetActivity target;

  /**
   * Holds the back button so unbind can clear its click listener; the eight fields below do the
   * same for the other clickable rows, one view each.
   */
  private View view7f08006f;

  private View view7f080360;

  private View view7f08036e;

  private View view7f080374;

  private View view7f080368;

  private View view7f08036a;

  private View view7f080370;

  private View view7f080365;

  private View view7f0802ba;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set when this runs.
   */
  public SocketSetActivity_ViewBinding(SocketSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is declared final because every anonymous click listener below captures it and
   * calls back into it.
   */
  public SocketSetActivity_ViewBinding(final SocketSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists under the source, so a layout
    // missing any bound id fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the view against ImageButton and fails with the given description if the
    // layout declares a different type.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f08006f = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call this same method with the clicked view, so the activity must
        // tell the rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are found and cast in one step and get no listener or saved
    // reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.socketSetName = Utils.findRequiredViewAsType(source, R.id.socket_set_name, "field 'socketSetName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.socket_change_wifi_layout, "field 'socketChangeWifiLayout' and method 'onViewClicked'");
    target.socketChangeWifiLayout = Utils.castView(view, R.id.socket_change_wifi_layout, "field 'socketChangeWifiLayout'", RelativeLayout.class);
    view7f080360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_set_name_layout, "field 'socketSetNameLayout' and method 'onViewClicked'");
    target.socketSetNameLayout = Utils.castView(view, R.id.socket_set_name_layout, "field 'socketSetNameLayout'", RelativeLayout.class);
    view7f08036e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_unbind_socket_layout, "field 'socketUnbindSocketLayout' and method 'onViewClicked'");
    target.socketUnbindSocketLayout = Utils.castView(view, R.id.socket_unbind_socket_layout, "field 'socketUnbindSocketLayout'", RelativeLayout.class);
    view7f080374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_online_update_layout, "field 'socketOnlineUpdateLayout' and method 'onViewClicked'");
    target.socketOnlineUpdateLayout = Utils.castView(view, R.id.socket_online_update_layout, "field 'socketOnlineUpdateLayout'", RelativeLayout.class);
    view7f080368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socketSetNameInfo = Utils.findRequiredViewAsType(source, R.id.socket_set_name_info, "field 'socketSetNameInfo'", TextView.class);
    target.socketSetNameRight = Utils.findRequiredViewAsType(source, R.id.socket_set_name_right, "field 'socketSetNameRight'", ImageView.class);
    target.socketSetError = Utils.findRequiredViewAsType(source, R.id.socket_set_error, "field 'socketSetError'", TextView.class);
    target.socketSetErrorRight = Utils.findRequiredViewAsType(source, R.id.socket_set_error_right, "field 'socketSetErrorRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.socket_set_error_layout, "field 'socketSetErrorLayout' and method 'onViewClicked'");
    target.socketSetErrorLayout = Utils.castView(view, R.id.socket_set_error_layout, "field 'socketSetErrorLayout'", RelativeLayout.class);
    view7f08036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socketSetTemperature = Utils.findRequiredViewAsType(source, R.id.socket_set_temperature, "field 'socketSetTemperature'", TextView.class);
    target.socketSetTemperatureRight = Utils.findRequiredViewAsType(source, R.id.socket_set_temperature_right, "field 'socketSetTemperatureRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.socket_set_power_layout, "field 'socketSetPowerLayout' and method 'onViewClicked'");
    target.socketSetPowerLayout = Utils.castView(view, R.id.socket_set_power_layout, "field 'socketSetPowerLayout'", RelativeLayout.class);
    view7f080370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.socketUnbindSocket = Utils.findRequiredViewAsType(source, R.id.socket_unbind_socket, "field 'socketUnbindSocket'", TextView.class);
    target.socketUnbindSocketRight = Utils.findRequiredViewAsType(source, R.id.socket_unbind_socket_right, "field 'socketUnbindSocketRight'", ImageView.class);
    target.socketOnlineUpdate = Utils.findRequiredViewAsType(source, R.id.socket_online_update, "field 'socketOnlineUpdate'", TextView.class);
    target.socketOnlineUpdateInfo = Utils.findRequiredViewAsType(source, R.id.socket_online_update_info, "field 'socketOnlineUpdateInfo'", ImageView.class);
    target.socketChangeWifi = Utils.findRequiredViewAsType(source, R.id.socket_change_wifi, "field 'socketChangeWifi'", TextView.class);
    target.socketChangeWifiRight = Utils.findRequiredViewAsType(source, R.id.socket_change_wifi_right, "field 'socketChangeWifiRight'", ImageView.class);
    target.socketMaxFunction = Utils.findRequiredViewAsType(source, R.id.socket_max_function, "field 'socketMaxFunction'", TextView.class);
    target.socketMaxFunctionInfo = Utils.findRequiredViewAsType(source, R.id.socket_max_function_info, "field 'socketMaxFunctionInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.socket_max_function_layout, "field 'socketMaxFunctionLayout' and method 'onViewClicked'");
    target.socketMaxFunctionLayout = Utils.castView(view, R.id.socket_max_function_layout, "field 'socketMaxFunctionLayout'", RelativeLayout.class);
    view7f080365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.powerCalibration = Utils.findRequiredViewAsType(source, R.id.power_calibration, "field 'powerCalibration'", TextView.class);
    // The MAC text view is bound for display only; its row has no click handling here.
    target.socketmenuMac = Utils.findRequiredViewAsType(source, R.id.socketmenu_mac, "field 'socketmenuMac'", TextView.class);
    target.powerCalibrationRight = Utils.findRequiredViewAsType(source, R.id.power_calibration_right, "field 'powerCalibrationRight'", ImageView.class);
    // Last clickable row; after this every field the activity reads has been assigned, or
    // construction has already thrown.
    view = Utils.findRequiredView(source, R.id.power_calibration_layout, "field 'powerCalibrationLayout' and method 'onViewClicked'");
    target.powerCalibrationLayout = Utils.castView(view, R.id.power_calibration_layout, "field 'powerCalibrationLayout'", RelativeLayout.class);
    view7f0802ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketSetActivity target = this.target;
    // A second unbind call lands here because the first one cleared target, so double unbinding is
    // reported instead of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer holds the activity even if a later
    // step fails.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so any later use of
    // these fields after unbind throws a NullPointerException.
    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.socketSetName = null;
    target.socketChangeWifiLayout = null;
    target.socketSetNameLayout = null;
    target.socketUnbindSocketLayout = null;
    target.socketOnlineUpdateLayout = null;
    target.socketSetNameInfo = null;
    target.socketSetNameRight = null;
    target.socketSetError = null;
    target.socketSetErrorRight = null;
    target.socketSetErrorLayout = null;
    target.socketSetTemperature = null;
    target.socketSetTemperatureRight = null;
    target.socketSetPowerLayout = null;
    target.socketUnbindSocket = null;
    target.socketUnbindSocketRight = null;
    target.socketOnlineUpdate = null;
    target.socketOnlineUpdateInfo = null;
    target.socketChangeWifi = null;
    target.socketChangeWifiRight = null;
    target.socketMaxFunction = null;
    target.socketMaxFunctionInfo = null;
    target.socketMaxFunctionLayout = null;
    target.powerCalibration = null;
    target.socketmenuMac = null;
    target.powerCalibrationRight = null;
    target.powerCalibrationLayout = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable; the saved view is then dropped too.
    view7f08006f.setOnClickListener(null);
    view7f08006f = null;
    view7f080360.setOnClickListener(null);
    view7f080360 = null;
    view7f08036e.setOnClickListener(null);
    view7f08036e = null;
    view7f080374.setOnClickListener(null);
    view7f080374 = null;
    view7f080368.setOnClickListener(null);
    view7f080368 = null;
    view7f08036a.setOnClickListener(null);
    view7f08036a = null;
    view7f080370.setOnClickListener(null);
    view7f080370 = null;
    view7f080365.setOnClickListener(null);
    view7f080365 = null;
    view7f0802ba.setOnClickListener(null);
    view7f0802ba = null;
  }
}
