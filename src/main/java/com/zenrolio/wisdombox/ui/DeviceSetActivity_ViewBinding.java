/*
 * Binds the views of a DeviceSetActivity layout to the activity's fields and routes clicks on
 * seven of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id under a source view and casts it to the field's declared type. For each
 * clickable view it also keeps the raw View in a private field of this binder. unbind reverses
 * everything: it clears the activity's fields, then detaches the listeners through those kept
 * views, and it may succeed only once per binder.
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

public class DeviceSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and a null here is how a
   * repeated unbind is detected.
   */
  private DeviceSetActivity target;

  /**
   * This and the other View fields below hold the clickable views separately from the activity's
   * fields, so unbind can still reach them after it has nulled those fields.
   */
  private View backView;

  private View deviceSelfInspectionLayoutView;

  private View deviceSetNameLayoutView;

  private View onlineUpdateLayoutView;

  private View deviceSetIconLayoutView;

  private View deviceSetTemperatureLayoutView;

  private View deviceMaxFunctionLayoutView;

  /**
   * Binds against the window's decor view, so every id below may sit anywhere in the window's view
   * tree; because each lookup is required, this only works once the activity's layout has been
   * set.
   */
  public DeviceSetActivity_ViewBinding(DeviceSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an absent id, or a view of a different class, stops binding with an
   * exception whose message uses the quoted field description. For each clickable view the shared
   * local view is found, cast into the activity field, stored in this binder and then given a
   * listener, in that order.
   */
  public DeviceSetActivity_ViewBinding(final DeviceSetActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing listener drops clicks that arrive before it re-enables on a later main-thread
    // pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the final constructor parameter rather than this.target, so the callback does not
        // depend on the field that unbind nulls; onViewClicked receives the clicked view and must
        // tell the seven rows apart itself, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.deviceSetName = Utils.findRequiredViewAsType(source, R.id.device_set_name, "field 'deviceSetName'", TextView.class);
    target.deviceSetIcon = Utils.findRequiredViewAsType(source, R.id.device_set_icon, "field 'deviceSetIcon'", ImageView.class);
    target.deviceSetTemperatureInfo = Utils.findRequiredViewAsType(source, R.id.device_set_temperature_info, "field 'deviceSetTemperatureInfo'", TextView.class);
    // The same pattern repeats for the self-inspection, name, online update, icon, temperature and
    // max-function rows, each row's listener calling the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.device_self_inspection_layout, "field 'deviceSelfInspectionLayout' and method 'onViewClicked'");
    target.deviceSelfInspectionLayout = Utils.castView(view, R.id.device_self_inspection_layout, "field 'deviceSelfInspectionLayout'", RelativeLayout.class);
    deviceSelfInspectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_set_name_layout, "field 'deviceSetNameLayout' and method 'onViewClicked'");
    target.deviceSetNameLayout = Utils.castView(view, R.id.device_set_name_layout, "field 'deviceSetNameLayout'", RelativeLayout.class);
    deviceSetNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_update_layout, "field 'onlineUpdateLayout' and method 'onViewClicked'");
    target.onlineUpdateLayout = Utils.castView(view, R.id.online_update_layout, "field 'onlineUpdateLayout'", RelativeLayout.class);
    onlineUpdateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The info texts and right-side arrow images of each row are bound without listeners; only
    // their enclosing layouts react to clicks.
    target.deviceSetNameInfo = Utils.findRequiredViewAsType(source, R.id.device_set_name_info, "field 'deviceSetNameInfo'", TextView.class);
    target.deviceSetNameRight = Utils.findRequiredViewAsType(source, R.id.device_set_name_right, "field 'deviceSetNameRight'", ImageView.class);
    target.deviceSetIconInfo = Utils.findRequiredViewAsType(source, R.id.device_set_icon_info, "field 'deviceSetIconInfo'", TextView.class);
    target.deviceSetIconRight = Utils.findRequiredViewAsType(source, R.id.device_set_icon_right, "field 'deviceSetIconRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.device_set_icon_layout, "field 'deviceSetIconLayout' and method 'onViewClicked'");
    target.deviceSetIconLayout = Utils.castView(view, R.id.device_set_icon_layout, "field 'deviceSetIconLayout'", RelativeLayout.class);
    deviceSetIconLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.deviceSetTemperatureRight = Utils.findRequiredViewAsType(source, R.id.device_set_temperature_right, "field 'deviceSetTemperatureRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.device_set_temperature_layout, "field 'deviceSetTemperatureLayout' and method 'onViewClicked'");
    target.deviceSetTemperatureLayout = Utils.castView(view, R.id.device_set_temperature_layout, "field 'deviceSetTemperatureLayout'", RelativeLayout.class);
    deviceSetTemperatureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.deviceSelfInspectionInfo = Utils.findRequiredViewAsType(source, R.id.device_self_inspection_info, "field 'deviceSelfInspectionInfo'", TextView.class);
    target.deviceSelfInspectionRight = Utils.findRequiredViewAsType(source, R.id.device_self_inspection_right, "field 'deviceSelfInspectionRight'", ImageView.class);
    target.deviceMaxFunctionInfo = Utils.findRequiredViewAsType(source, R.id.device_max_function_info, "field 'deviceMaxFunctionInfo'", TextView.class);
    target.deviceMaxFunctionRight = Utils.findRequiredViewAsType(source, R.id.device_max_function_right, "field 'deviceMaxFunctionRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.device_max_function_layout, "field 'deviceMaxFunctionLayout' and method 'onViewClicked'");
    target.deviceMaxFunctionLayout = Utils.castView(view, R.id.device_max_function_layout, "field 'deviceMaxFunctionLayout'", RelativeLayout.class);
    deviceMaxFunctionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.onlineUpdateInfo = Utils.findRequiredViewAsType(source, R.id.online_update_info, "field 'onlineUpdateInfo'", TextView.class);
    // Plain text view with no listener; like the other non-clickable fields it is only cleared in
    // unbind.
    target.devicesetMac = Utils.findRequiredViewAsType(source, R.id.deviceset_mac, "field 'devicesetMac'", TextView.class);
    target.onlineUpdateRight = Utils.findRequiredViewAsType(source, R.id.online_update_right, "field 'onlineUpdateRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity holding no references to the bound views; any activity code that reads
    // these fields afterwards sees null.
    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.deviceSetName = null;
    target.deviceSetIcon = null;
    target.deviceSetTemperatureInfo = null;
    target.deviceSelfInspectionLayout = null;
    target.deviceSetNameLayout = null;
    target.onlineUpdateLayout = null;
    target.deviceSetNameInfo = null;
    target.deviceSetNameRight = null;
    target.deviceSetIconInfo = null;
    target.deviceSetIconRight = null;
    target.deviceSetIconLayout = null;
    target.deviceSetTemperatureRight = null;
    target.deviceSetTemperatureLayout = null;
    target.deviceSelfInspectionInfo = null;
    target.deviceSelfInspectionRight = null;
    target.deviceMaxFunctionInfo = null;
    target.deviceMaxFunctionRight = null;
    target.deviceMaxFunctionLayout = null;
    target.onlineUpdateInfo = null;
    target.devicesetMac = null;
    target.onlineUpdateRight = null;

    // Listeners are removed through the kept views because the matching activity fields were
    // already nulled above; each kept reference is then dropped as well.
    backView.setOnClickListener(null);
    backView = null;
    deviceSelfInspectionLayoutView.setOnClickListener(null);
    deviceSelfInspectionLayoutView = null;
    deviceSetNameLayoutView.setOnClickListener(null);
    deviceSetNameLayoutView = null;
    onlineUpdateLayoutView.setOnClickListener(null);
    onlineUpdateLayoutView = null;
    deviceSetIconLayoutView.setOnClickListener(null);
    deviceSetIconLayoutView = null;
    deviceSetTemperatureLayoutView.setOnClickListener(null);
    deviceSetTemperatureLayoutView = null;
    deviceMaxFunctionLayoutView.setOnClickListener(null);
    deviceMaxFunctionLayoutView = null;
  }
}
