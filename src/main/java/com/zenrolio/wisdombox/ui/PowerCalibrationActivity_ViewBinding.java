/*
 * Connects PowerCalibrationActivity's fields to its layout views and sends clicks on back and
 * submit to onViewClicked. Lookup and assignment happen once, in the constructor. unbind can run
 * only once: it clears every field and listener it set.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class PowerCalibrationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind throws.
   */
  private PowerCalibrationActivity target;

  /**
   * This and calibrationSubmitView are kept so unbind can remove their listeners.
   */
  private View backView;

  private View calibrationSubmitView;

  /**
   * Searches from the window's decor view, so the activity's whole content is reachable.
   */
  public PowerCalibrationActivity_ViewBinding(PowerCalibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerCalibrationActivity_ViewBinding(final PowerCalibrationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this text, naming the field and the handler.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // Debouncing drops a quick second tap, so one press does not submit the calibration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    // Both input fields are required views of EditText; a view of another class throws here.
    target.calibrationVoltage = Utils.findRequiredViewAsType(source, R.id.calibration_voltage, "field 'calibrationVoltage'", EditText.class);
    target.calibrationElectr = Utils.findRequiredViewAsType(source, R.id.calibration_electr, "field 'calibrationElectr'", EditText.class);
    target.calibrationError = Utils.findRequiredViewAsType(source, R.id.calibration_error, "field 'calibrationError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calibration_submit, "field 'calibrationSubmit' and method 'onViewClicked'");
    target.calibrationSubmit = Utils.castView(view, R.id.calibration_submit, "field 'calibrationSubmit'", TextView.class);
    calibrationSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PowerCalibrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.right = null;
    target.calibrationVoltage = null;
    target.calibrationElectr = null;
    target.calibrationError = null;
    target.calibrationSubmit = null;

    // Clearing the listeners stops the views from still calling into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    calibrationSubmitView.setOnClickListener(null);
    calibrationSubmitView = null;
  }
}
