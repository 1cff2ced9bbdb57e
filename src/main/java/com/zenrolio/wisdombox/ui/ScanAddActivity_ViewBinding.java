/*
 * Finds the scan-add screen's views under a root view, stores them in fields of the activity, and
 * sends clicks on back, right and scanadd_confirm to the activity's onViewClicked. The constructor
 * fills the fields, so they can be used only after it has run. This class keeps the three
 * clickable views in its own fields so that unbind can detach their listeners. unbind clears the
 * activity's view fields and listeners, and a second call throws.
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

public class ScanAddActivity_ViewBinding implements Unbinder {
  private ScanAddActivity target;

  private View view7f08006f;

  private View view7f0802f7;

  private View view7f08030e;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ScanAddActivity_ViewBinding(ScanAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanAddActivity_ViewBinding(final ScanAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, if the id is not found,
    // so a layout without any of these views fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f08006f = view;
    // The debouncing listener keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners share this one method, which receives the clicked view and must tell
        // the sources apart from it.
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    view7f0802f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.scanaddDevicemac = Utils.findRequiredViewAsType(source, R.id.scanadd_devicemac, "field 'scanaddDevicemac'", TextView.class);
    target.scanaddMessage = Utils.findRequiredViewAsType(source, R.id.scanadd_message, "field 'scanaddMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanadd_confirm, "field 'scanaddConfirm' and method 'onViewClicked'");
    target.scanaddConfirm = Utils.castView(view, R.id.scanadd_confirm, "field 'scanaddConfirm'", TextView.class);
    view7f08030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and then nulled first, so a repeated unbind finds null and throws instead
    // of clearing views twice.
    ScanAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.scanaddDevicemac = null;
    target.scanaddMessage = null;
    target.scanaddConfirm = null;

    // Removing the listeners means these views no longer hold the activity through the anonymous
    // classes once unbound.
    view7f08006f.setOnClickListener(null);
    view7f08006f = null;
    view7f0802f7.setOnClickListener(null);
    view7f0802f7 = null;
    view7f08030e.setOnClickListener(null);
    view7f08030e = null;
  }
}
