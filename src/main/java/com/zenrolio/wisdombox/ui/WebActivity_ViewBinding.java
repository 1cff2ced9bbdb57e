/*
 * Binds WebActivity's title bar, WebView and radio views to its fields and connects only the back
 * button to a click handler. The radio group gets its listener from the activity itself, not from
 * this class. unbind nulls all bound fields, removes the back listener and throws if called twice.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's back field has been nulled.
   */
  private View backView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Looks the ids up from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.webRadgroup = Utils.findRequiredViewAsType(source, R.id.web_radgroup, "field 'webRadgroup'", RadioGroup.class);
    target.webRad01 = Utils.findRequiredViewAsType(source, R.id.web_rad01, "field 'webRad01'", RadioButton.class);
    target.webRad02 = Utils.findRequiredViewAsType(source, R.id.web_rad02, "field 'webRad02'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // target is set to null just after this check, so the check rejects any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.webview = null;
    target.webRadgroup = null;
    target.webRad01 = null;
    target.webRad02 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
