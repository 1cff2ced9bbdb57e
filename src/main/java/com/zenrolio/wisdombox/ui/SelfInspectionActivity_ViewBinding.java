/*
 * Binds the views of a self-inspection screen to fields of a SelfInspectionActivity, routes clicks
 * on four of them to its one onViewClicked method, and undoes all of this on unbind. The
 * constructor finds each view under a root view, casts it to the expected widget type and stores
 * it on the target. For each clickable view it also keeps its own reference, so that unbind can
 * detach the listener later. The target field doubles as the bound flag, so unbind may run only
 * once.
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

public class SelfInspectionActivity_ViewBinding implements Unbinder {
  private SelfInspectionActivity target;

  /**
   * These four fields hold the clickable views apart from the target's fields, so unbind can still
   * reach them to remove their listeners.
   */
  private View view2131230900;

  private View view2131230982;

  private View view2131230897;

  private View view2131231028;

  public SelfInspectionActivity_ViewBinding(SelfInspectionActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelfInspectionActivity_ViewBinding(final SelfInspectionActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception thrown when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131230900 = view;
    // A debouncing listener drops repeat clicks that come in before an earlier click has been
    // handled, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.ipspectionTime = Utils.findRequiredViewAsType(source, R.id.ipspection_time, "field 'ipspectionTime'", TextView.class);
    target.selfinspecAutoinspection = Utils.findRequiredViewAsType(source, R.id.selfinspec_autoinspection, "field 'selfinspecAutoinspection'", Switch.class);
    target.selfinspecAutoinclose = Utils.findRequiredViewAsType(source, R.id.selfinspec_autoinclose, "field 'selfinspecAutoinclose'", Switch.class);
    target.selfinspecManualinspection = Utils.findRequiredViewAsType(source, R.id.selfinspec_manualinspection, "field 'selfinspecManualinspection'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ipspection_time_layout, "field 'ipspectionTimeLayout' and method 'onViewClicked'");
    target.ipspectionTimeLayout = Utils.castView(view, R.id.ipspection_time_layout, "field 'ipspectionTimeLayout'", RelativeLayout.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selfInspectionSubmitInfo = Utils.findRequiredViewAsType(source, R.id.self_inspection_submit_info, "field 'selfInspectionSubmitInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.self_inspection_submit, "field 'selfInspectionSubmit' and method 'onViewClicked'");
    target.selfInspectionSubmit = Utils.castView(view, R.id.self_inspection_submit, "field 'selfInspectionSubmit'", TextView.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelfInspectionActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.ipspectionTime = null;
    target.selfinspecAutoinspection = null;
    target.selfinspecAutoinclose = null;
    target.selfinspecManualinspection = null;
    target.ipspectionTimeLayout = null;
    target.selfInspectionSubmitInfo = null;
    target.selfInspectionSubmit = null;
    target.right = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the view no longer keeps it alive.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
  }
}
