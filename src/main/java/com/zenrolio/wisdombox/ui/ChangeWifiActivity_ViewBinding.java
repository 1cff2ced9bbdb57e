/*
 * Binds the title bar views, the device name label, the two radio options and the next button of
 * ChangeWifiActivity from a root view. Clicks on back and change_next are routed to the activity's
 * onViewClicked. All lookups happen in the constructor, so a missing or mistyped id fails there.
 * unbind clears every field and removes both listeners.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChangeWifiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it so a second call is rejected.
   */
  private ChangeWifiActivity target;

  /**
   * Only the two clickable views are kept, solely so unbind can detach their listeners.
   */
  private View view7f09012a;

  private View view7f09019c;

  /**
   * Uses the decor view as the lookup root, so it is valid only after setContentView.
   */
  public ChangeWifiActivity_ViewBinding(ChangeWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeWifiActivity_ViewBinding(final ChangeWifiActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.changewifiName = Utils.findRequiredViewAsType(source, R.id.changewifi_name, "field 'changewifiName'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    // The radio buttons are only bound, with no listeners. onViewClicked reads their checked state
    // when next is pressed.
    target.changewifiNoerror = Utils.findRequiredViewAsType(source, R.id.changewifi_noerror, "field 'changewifiNoerror'", RadioButton.class);
    target.changewifiOvererror = Utils.findRequiredViewAsType(source, R.id.changewifi_overerror, "field 'changewifiOvererror'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.change_next, "field 'changeNext' and method 'onViewClicked'");
    target.changeNext = Utils.castView(view, R.id.change_next, "field 'changeNext'", TextView.class);
    view7f09019c = view;
    // Debounced, so a rapid second tap on next is dropped rather than passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeWifiActivity target = this.target;
    // A second unbind throws here before any holder is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.changewifiName = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.changewifiNoerror = null;
    target.changewifiOvererror = null;
    target.changeNext = null;

    // Removing the listeners releases their reference to the activity held through these views.
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
  }
}
