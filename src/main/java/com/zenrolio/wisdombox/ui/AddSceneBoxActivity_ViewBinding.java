/*
 * Connects AddSceneBoxActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks each view up by id under a root view, stores it in the matching activity
 * field, and routes taps on back and right through a DebouncingOnClickListener to onViewClicked.
 * It keeps those two views so unbind can later detach their listeners and null every bound field;
 * unbind may run only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class AddSceneBoxActivity_ViewBinding implements Unbinder {
  private AddSceneBoxActivity target;

  private View backView;

  private View rightView;

  public AddSceneBoxActivity_ViewBinding(AddSceneBoxActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneBoxActivity_ViewBinding(final AddSceneBoxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the text names the field and
    // method for that failure.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dataNull = Utils.findRequiredViewAsType(source, R.id.show_data_null, "field 'dataNull'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.addsceneboxList = Utils.findRequiredViewAsType(source, R.id.addscenebox_list, "field 'addsceneboxList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    AddSceneBoxActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.dataNull = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.addsceneboxList = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
