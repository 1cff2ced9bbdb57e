/*
 * Binds the title, the three theme marker images, the title bar and the back button of
 * ChangeThemeActivity from a root view. Clicks on back and on the three choice views
 * changetheme_white, changetheme_morecolor and changetheme_candyhouse are routed to the activity's
 * onViewClicked. The choice views get listeners but no fields, so they are held only here, and
 * unbind releases them along with every bound field.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class ChangeThemeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private ChangeThemeActivity target;

  private View view7f09012a;

  /**
   * This and the next two holders reference the three theme choice views, which have no field in
   * the activity. They are kept solely so unbind can remove their listeners.
   */
  private View view7f090230;

  private View view7f09024f;

  private View view7f09005c;

  /**
   * Looks views up under the window's decor view, so it must run after setContentView.
   */
  public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeThemeActivity_ViewBinding(final ChangeThemeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.white = Utils.findRequiredViewAsType(source, R.id.white, "field 'white'", ImageView.class);
    target.morecolor = Utils.findRequiredViewAsType(source, R.id.morecolor, "field 'morecolor'", ImageView.class);
    target.candyhouse = Utils.findRequiredViewAsType(source, R.id.candyhouse, "field 'candyhouse'", ImageView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is assigned here, but findRequiredView still fails construction if the id is
    // missing. In that case the message mentions only the method.
    view = Utils.findRequiredView(source, R.id.changetheme_white, "method 'onViewClicked'");
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changetheme_morecolor, "method 'onViewClicked'");
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changetheme_candyhouse, "method 'onViewClicked'");
    view7f09005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeThemeActivity target = this.target;
    // A second unbind throws here instead of reaching the already-nulled view holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.white = null;
    target.morecolor = null;
    target.candyhouse = null;
    target.titleTheme = null;
    target.back = null;

    // Detaching each listener releases the anonymous listener's hold on the activity.
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f090230.setOnClickListener(null);
    view7f090230 = null;
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
  }
}
