/*
 * Connects the fragment's annotated fields and click handler to views in the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and routes clicks
 * on problem_types and problemfb_submit to onViewClicked through debouncing listeners. unbind
 * undoes this once by clearing the fields and listeners.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ProblemFBFragment_ViewBinding implements Unbinder {
  private ProblemFBFragment target;

  private View problemTypesView;
  private View problemfbSubmitView;

  public ProblemFBFragment_ViewBinding(final ProblemFBFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // keep these ids.
    view = Utils.findRequiredView(source, R.id.problem_types, "field 'problemTypes' and method 'onViewClicked'");
    target.problemTypes = Utils.castView(view, R.id.problem_types, "field 'problemTypes'", TextView.class);
    problemTypesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.problemfbContent = Utils.findRequiredViewAsType(source, R.id.problemfb_content, "field 'problemfbContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.problemfb_submit, "field 'problemfbSubmit' and method 'onViewClicked'");
    target.problemfbSubmit = Utils.castView(view, R.id.problemfb_submit, "field 'problemfbSubmit'", TextView.class);
    problemfbSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProblemFBFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemTypes = null;
    target.problemfbContent = null;
    target.problemfbSubmit = null;

    // Removing the listeners stops the views from holding a reference back to the fragment.
    problemTypesView.setOnClickListener(null);
    problemTypesView = null;
    problemfbSubmitView.setOnClickListener(null);
    problemfbSubmitView = null;
  }
}
