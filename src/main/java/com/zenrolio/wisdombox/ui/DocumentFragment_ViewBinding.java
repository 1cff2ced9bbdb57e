/*
 * Attaches DocumentFragment's click handler to the four documentation rows of its layout and
 * removes it on unbind. The fragment has no bound view fields, so the constructor only looks up
 * each row and sets a listener that forwards to onViewClicked. It keeps each row so unbind can
 * clear that row's listener.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class DocumentFragment_ViewBinding implements Unbinder {
    private DocumentFragment target;

    private View userPrivacyAgreementLayoutView;
    private View appInstructionLayoutView;
    private View boxInstructionLayoutView;
    private View socketInstructionLayoutView;

    /**
     * Takes the fragment's inflated root view as the search root, which matches the
     * ButterKnife.bind(this, view) call in onCreateView.
     */
    public DocumentFragment_ViewBinding(final DocumentFragment target, View source) {
        this.target = target;

        View view;
        // The row is required, so a layout without this id throws here, naming the onViewClicked
        // method as its user.
        view = Utils.findRequiredView(source, R.id.user_privacy_agreement_layout, "method 'onViewClicked'");
        userPrivacyAgreementLayoutView = view;
        // The debouncing listener filters rapid repeat taps, so one tap starts a single activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_instruction_layout, "method 'onViewClicked'");
        appInstructionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.box_instruction_layout, "method 'onViewClicked'");
        boxInstructionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.socket_instruction_layout, "method 'onViewClicked'");
        socketInstructionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DocumentFragment target = this.target;
        // A second unbind throws. The target is cleared first, and then each row's listener is
        // removed so no view keeps the fragment reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        userPrivacyAgreementLayoutView.setOnClickListener(null);
        userPrivacyAgreementLayoutView = null;
        appInstructionLayoutView.setOnClickListener(null);
        appInstructionLayoutView = null;
        boxInstructionLayoutView.setOnClickListener(null);
        boxInstructionLayoutView = null;
        socketInstructionLayoutView.setOnClickListener(null);
        socketInstructionLayoutView = null;
    }
}
