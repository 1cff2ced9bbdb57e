/*
 * Binds FaqActivity's annotated view fields to views looked up by id and routes back-button taps
 * to onViewClicked; unbind undoes both. Every lookup is required, so a layout lacking any of these
 * ids fails in the constructor with an exception naming the field.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class FaqActivity_ViewBinding implements Unbinder {
    private FaqActivity target;

    private View backView;

    public FaqActivity_ViewBinding(FaqActivity target) {
        // This form searches the whole window, so it only finds the views after setContentView has
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public FaqActivity_ViewBinding(final FaqActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        // The back view is kept so that unbind can detach its listener, because the activity field
        // alone is nulled.
        backView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
        target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
        target.faqQuestion = Utils.findRequiredViewAsType(source, R.id.faq_question, "field 'faqQuestion'", TextView.class);
        target.faqAnswer = Utils.findRequiredViewAsType(source, R.id.faq_answer, "field 'faqAnswer'", TextView.class);
        target.faqRecycler = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'faqRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FaqActivity target = this.target;
        // Nulling target just below makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.back = null;
        target.right = null;
        target.titleTheme = null;
        target.rightMenu = null;
        target.faqQuestion = null;
        target.faqAnswer = null;
        target.faqRecycler = null;

        // Clearing the listener removes the view's reference to this binding and, through it, to
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
