/*
 * Fills CustomerServiceActivity's view fields from a root view, checking that each id exists and
 * has the expected type. Clicks on the back button and the send view both go to the activity's one
 * onViewClicked(View), which can tell them apart by the view it receives. unbind nulls every field
 * and detaches both listeners, and it throws if called again.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder
{
  private CustomerServiceActivity target;

  /**
   * The back button, kept only so unbind can remove its listener.
   */
  private View view2131230831;

  /**
   * The send view, kept for the same reason.
   */
  private View view2131231549;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target)
  {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source)
  {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The lookup message names both the field and the click method, so a missing id points to the
    // binding that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // The clicked view is passed on; rapid repeat taps are dropped by the debouncing listener.
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'inputText'", EditText.class);
    target.customerserviceMsglist = Utils.findRequiredViewAsType(source, R.id.customerservice_msglist, "field 'customerserviceMsglist'", RecyclerView.class);
    target.customerserviceInputlist = Utils.findRequiredViewAsType(source, R.id.customerservice_inputlist, "field 'customerserviceInputlist'", RecyclerView.class);
    target.customerserviceInputLayout = Utils.findRequiredViewAsType(source, R.id.customerservice_input_layout, "field 'customerserviceInputLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131231549 = view;
    // The send view shares the back button's handler, so adding a branch in onViewClicked is
    // enough to change send behaviour.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.customerserviceInputInfo = Utils.findRequiredViewAsType(source, R.id.customerservice_input_info, "field 'customerserviceInputInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail rather than run
    // twice.
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.inputText = null;
    target.customerserviceMsglist = null;
    target.customerserviceInputlist = null;
    target.customerserviceInputLayout = null;
    target.send = null;
    target.customerserviceInputInfo = null;

    // Listeners are removed as well as nulled, so the views no longer call into the activity after
    // unbinding.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
  }
}
