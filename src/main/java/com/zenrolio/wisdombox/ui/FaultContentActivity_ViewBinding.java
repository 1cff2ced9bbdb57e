/*
 * Connects a FaultContentActivity instance to its layout: each annotated view is looked up in a
 * source view and assigned to the matching field, and clicks on back, cancel and submit are routed
 * to onViewClicked. The one-argument constructor uses the window's decor view as the source.
 * unbind undoes this by nulling the fields and detaching the three click listeners, and may be
 * called only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class FaultContentActivity_ViewBinding implements Unbinder {
  private FaultContentActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewCancel;

  private View viewSubmit;

  public FaultContentActivity_ViewBinding(FaultContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaultContentActivity_ViewBinding(final FaultContentActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw, and the quoted description
    // names the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    viewBack = view;
    // The debouncing wrapper around onViewClicked makes rapid repeated taps on back fire the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.faultcontentContent = Utils.findRequiredViewAsType(source, R.id.faultcontent_content, "field 'faultcontentContent'", EditText.class);
    target.faultcontentTitle = Utils.findRequiredViewAsType(source, R.id.faultcontent_title, "field 'faultcontentTitle'", TextView.class);
    target.faultcontentMsg = Utils.findRequiredViewAsType(source, R.id.faultcontent_msg, "field 'faultcontentMsg'", TextView.class);
    target.faultcontentNoerror = Utils.findRequiredViewAsType(source, R.id.faultcontent_noerror, "field 'faultcontentNoerror'", RadioButton.class);
    target.faultcontentOvererror = Utils.findRequiredViewAsType(source, R.id.faultcontent_overerror, "field 'faultcontentOvererror'", RadioButton.class);
    // Cancel and submit have no fields of their own; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.faultcontent_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faultcontent_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaultContentActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.faultcontentContent = null;
    target.faultcontentTitle = null;
    target.faultcontentMsg = null;
    target.faultcontentNoerror = null;
    target.faultcontentOvererror = null;

    // Removing the listeners drops the views' references back to the activity through target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
