/*
 * Binds the views of a DeviceAllMenuActivity layout into its fields, sends clicks from seven of
 * them to a single onViewClicked method, and releases everything in unbind. The constructor looks
 * up every id under a root view and throws if an id is missing or its view is of the wrong type.
 * It also stores each clicked view a second time in a private field. unbind nulls the target
 * reference first, so a repeated call throws. It then clears every bound field and finally
 * detaches the seven listeners through the stored views.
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

public class DeviceAllMenuActivity_ViewBinding implements Unbinder {
  /**
   * The target whose fields are filled in. unbind nulls it and checks it to reject a second call.
   */
  private DeviceAllMenuActivity target;

  /**
   * This field and the six below hold the views that were given click listeners, one field per
   * view. This lets unbind clear the listeners without relying on the target's fields.
   */
  private View backClickedView;

  private View changeWifiLayoutClickedView;

  private View changeNameLayoutClickedView;

  private View unbindLayoutClickedView;

  private View onlineUpdateLayoutClickedView;

  private View batteryLeftLayoutClickedView;

  private View faultFeedbackLayoutClickedView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be in place
   * or the required lookups throw.
   */
  public DeviceAllMenuActivity_ViewBinding(DeviceAllMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAllMenuActivity_ViewBinding(final DeviceAllMenuActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back needs both a field and a listener, so it is found untyped and then cast.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickedView = view;
    // All seven listeners call the same onViewClicked, so the handler must branch on the id of v.
    // Each one is a debouncing listener that drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    // Here rightMenu is bound as a field only, with no click listener, unlike in the
    // DeviceAllActivity binding.
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    // audibleAlarm is a Switch, but no change listener is attached to it here, and its layout row
    // is also bound without a click listener.
    target.audibleAlarm = Utils.findRequiredViewAsType(source, R.id.audible_alarm, "field 'audibleAlarm'", Switch.class);
    // Each clickable row follows the same steps: an untyped lookup, a cast into the field, saving
    // the view, and attaching the listener. Skipping the save step would leave unbind unable to
    // detach that listener.
    view = Utils.findRequiredView(source, R.id.change_wifi_layout, "field 'changeWifiLayout' and method 'onViewClicked'");
    target.changeWifiLayout = Utils.castView(view, R.id.change_wifi_layout, "field 'changeWifiLayout'", RelativeLayout.class);
    changeWifiLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name_layout, "field 'changeNameLayout' and method 'onViewClicked'");
    target.changeNameLayout = Utils.castView(view, R.id.change_name_layout, "field 'changeNameLayout'", RelativeLayout.class);
    changeNameLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A field-only row: unlike the rows bound around it, clicks on it are not routed to
    // onViewClicked.
    target.audibleAlarmLayout = Utils.findRequiredViewAsType(source, R.id.audible_alarm_layout, "field 'audibleAlarmLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unbind_layout, "field 'unbindLayout' and method 'onViewClicked'");
    target.unbindLayout = Utils.castView(view, R.id.unbind_layout, "field 'unbindLayout'", RelativeLayout.class);
    unbindLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_update_layout, "field 'onlineUpdateLayout' and method 'onViewClicked'");
    target.onlineUpdateLayout = Utils.castView(view, R.id.online_update_layout, "field 'onlineUpdateLayout'", RelativeLayout.class);
    onlineUpdateLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_left_layout, "field 'batteryLeftLayout' and method 'onViewClicked'");
    target.batteryLeftLayout = Utils.castView(view, R.id.battery_left_layout, "field 'batteryLeftLayout'", RelativeLayout.class);
    batteryLeftLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fault_feedback_layout, "field 'faultFeedbackLayout' and method 'onViewClicked'");
    target.faultFeedbackLayout = Utils.castView(view, R.id.fault_feedback_layout, "field 'faultFeedbackLayout'", RelativeLayout.class);
    faultFeedbackLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The info text and the right-hand image of each row are bound as plain fields. Each id is
    // resolved on its own, so their order does not matter.
    target.changeNameInfo = Utils.findRequiredViewAsType(source, R.id.change_name_info, "field 'changeNameInfo'", TextView.class);
    target.changeNameRight = Utils.findRequiredViewAsType(source, R.id.change_name_right, "field 'changeNameRight'", ImageView.class);
    target.audibleAlarmInfo = Utils.findRequiredViewAsType(source, R.id.audible_alarm_info, "field 'audibleAlarmInfo'", TextView.class);
    target.faultFeedbackInfo = Utils.findRequiredViewAsType(source, R.id.fault_feedback_info, "field 'faultFeedbackInfo'", TextView.class);
    target.faultFeedbackRight = Utils.findRequiredViewAsType(source, R.id.fault_feedback_right, "field 'faultFeedbackRight'", ImageView.class);
    target.batteryLeftInfo = Utils.findRequiredViewAsType(source, R.id.battery_left_info, "field 'batteryLeftInfo'", TextView.class);
    target.batteryLeftRight = Utils.findRequiredViewAsType(source, R.id.battery_left_right, "field 'batteryLeftRight'", ImageView.class);
    target.unbindInfo = Utils.findRequiredViewAsType(source, R.id.unbind_info, "field 'unbindInfo'", TextView.class);
    target.unbindRight = Utils.findRequiredViewAsType(source, R.id.unbind_right, "field 'unbindRight'", ImageView.class);
    target.onlineUpdateInfo = Utils.findRequiredViewAsType(source, R.id.online_update_info, "field 'onlineUpdateInfo'", TextView.class);
    target.onlineUpdateRight = Utils.findRequiredViewAsType(source, R.id.online_update_right, "field 'onlineUpdateRight'", ImageView.class);
    target.changeWifiInfo = Utils.findRequiredViewAsType(source, R.id.change_wifi_info, "field 'changeWifiInfo'", TextView.class);
    // A text field bound by the id deviceallmenu_mac. Like the others, a missing id throws while
    // the binding is being constructed.
    target.deviceallmenuMac = Utils.findRequiredViewAsType(source, R.id.deviceallmenu_mac, "field 'deviceallmenuMac'", TextView.class);
    target.changeWifiRight = Utils.findRequiredViewAsType(source, R.id.change_wifi_right, "field 'changeWifiRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceAllMenuActivity target = this.target;
    // Throws on a repeated unbind so that fields and listeners are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including those without listeners, so the
    // activity holds no views after unbind.
    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.audibleAlarm = null;
    target.changeWifiLayout = null;
    target.changeNameLayout = null;
    target.audibleAlarmLayout = null;
    target.unbindLayout = null;
    target.onlineUpdateLayout = null;
    target.batteryLeftLayout = null;
    target.faultFeedbackLayout = null;
    target.changeNameInfo = null;
    target.changeNameRight = null;
    target.audibleAlarmInfo = null;
    target.faultFeedbackInfo = null;
    target.faultFeedbackRight = null;
    target.batteryLeftInfo = null;
    target.batteryLeftRight = null;
    target.unbindInfo = null;
    target.unbindRight = null;
    target.onlineUpdateInfo = null;
    target.onlineUpdateRight = null;
    target.changeWifiInfo = null;
    target.deviceallmenuMac = null;
    target.changeWifiRight = null;

    // Listeners are detached through the saved view references because the target's fields are
    // already null, and each saved reference is cleared afterwards so that the binding holds no
    // views either.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    changeWifiLayoutClickedView.setOnClickListener(null);
    changeWifiLayoutClickedView = null;
    changeNameLayoutClickedView.setOnClickListener(null);
    changeNameLayoutClickedView = null;
    unbindLayoutClickedView.setOnClickListener(null);
    unbindLayoutClickedView = null;
    onlineUpdateLayoutClickedView.setOnClickListener(null);
    onlineUpdateLayoutClickedView = null;
    batteryLeftLayoutClickedView.setOnClickListener(null);
    batteryLeftLayoutClickedView = null;
    faultFeedbackLayoutClickedView.setOnClickListener(null);
    faultFeedbackLayoutClickedView = null;
  }
}
