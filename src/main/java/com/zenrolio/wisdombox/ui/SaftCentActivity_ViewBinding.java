/*
 * Finds the activity's views by id in a root view, stores seven of them in the activity's fields
 * and routes clicks on five views to the activity's single onViewClicked handler. The two-argument
 * constructor does all the binding, and the one-argument form uses the window's decor view as the
 * root. The binding keeps the activity and each clickable view so that unbind can undo the work
 * later. After unbind the activity fields are null and a second unbind call throws.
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

public class SaftCentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here as the sign that bindings were already
   * cleared.
   */
  private SaftCentActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners; the activity itself
   * holds no field for four of them.
   */
  private View viewBack;

  private View viewChangePsdLayout;

  private View viewSetGestureInfo;

  private View viewSetGestureRight;

  private View viewChangeMobileLayout;

  public SaftCentActivity_ViewBinding(SaftCentActivity target) {
    // Using the decor view as the root lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SaftCentActivity_ViewBinding(final SaftCentActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that the library raises when the
    // view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    viewBack = view;
    // Each listener captures the final target, so it keeps a reference to the activity until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.setGestureSwitch = Utils.findRequiredViewAsType(source, R.id.set_gesture_switch, "field 'setGestureSwitch'", Switch.class);
    target.changeMobile = Utils.findRequiredViewAsType(source, R.id.change_mobile, "field 'changeMobile'", TextView.class);
    // These layouts are bound for clicks only, so their lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.change_psd_layout, "method 'onViewClicked'");
    viewChangePsdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_gesture_info, "method 'onViewClicked'");
    viewSetGestureInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_gesture_right, "method 'onViewClicked'");
    viewSetGestureRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_mobile_layout, "method 'onViewClicked'");
    viewChangeMobileLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SaftCentActivity target = this.target;
    // Calling unbind twice fails here instead of doing anything to views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.setGestureSwitch = null;
    target.changeMobile = null;

    // Clearing the listeners drops the views' references to the activity that each anonymous
    // listener captured.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChangePsdLayout.setOnClickListener(null);
    viewChangePsdLayout = null;
    viewSetGestureInfo.setOnClickListener(null);
    viewSetGestureInfo = null;
    viewSetGestureRight.setOnClickListener(null);
    viewSetGestureRight = null;
    viewChangeMobileLayout.setOnClickListener(null);
    viewChangeMobileLayout = null;
  }
}
