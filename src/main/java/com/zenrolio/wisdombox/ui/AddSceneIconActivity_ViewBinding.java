/*
 * Connects AddSceneIconActivity's annotated fields to the views in its layout and routes clicks on
 * the back and right views to its onViewClicked handler. The constructor finds each view by id and
 * casts it to the field's type. unbind reverses this by nulling the fields and removing the two
 * listeners.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

public class AddSceneIconActivity_ViewBinding implements Unbinder {
  private AddSceneIconActivity target;

  private View backView;
  private View rightView;

  public AddSceneIconActivity_ViewBinding(AddSceneIconActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneIconActivity_ViewBinding(AddSceneIconActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debouncing listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.addsceneIcon = Utils.findRequiredViewAsType(source, R.id.addscene_icon, "field 'addsceneIcon'", ImageView.class);
    target.addsceneRecycler = Utils.findRequiredViewAsType(source, R.id.addscene_recycler, "field 'addsceneRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addsceneName = Utils.findRequiredViewAsType(source, R.id.addscene_name, "field 'addsceneName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddSceneIconActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.addsceneIcon = null;
    target.addsceneRecycler = null;
    target.right = null;
    target.addsceneName = null;

    // These view references are kept only so that their listeners can be removed here.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
