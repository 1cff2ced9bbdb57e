/*
 * Connects ChartsActivity's annotated view fields to the views in its layout and routes
 * back-button clicks to onViewClicked. The constructor looks up each id under the source view and
 * casts it to the field's declared type. unbind reverses this by clearing every field and the
 * click listener, and it may run only once.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChartsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private ChartsActivity target;

  /**
   * Kept separately so unbind can detach the click listener after target.back has been cleared.
   */
  private View backView;

  public ChartsActivity_ViewBinding(ChartsActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ChartsActivity_ViewBinding(final ChartsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up first as a plain View because it serves both a field and a click handler; the cast
    // to ImageButton follows.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.chartsYear = Utils.findRequiredViewAsType(source, R.id.charts_year, "field 'chartsYear'", RadioButton.class);
    target.chartsMonth = Utils.findRequiredViewAsType(source, R.id.charts_month, "field 'chartsMonth'", RadioButton.class);
    target.chartsDay = Utils.findRequiredViewAsType(source, R.id.charts_day, "field 'chartsDay'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.charts_radiogroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ChartsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.chartsYear = null;
    target.chartsMonth = null;
    target.chartsDay = null;
    target.radioGroup = null;

    // Detaches the listener so the view no longer holds a path back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
