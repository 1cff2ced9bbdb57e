/*
 * Finds the scene fragment's views under a root view supplied by the caller, stores them in fields
 * of the fragment, and sends clicks on right_menu and scene_add to the fragment's onViewClicked.
 * This class keeps only those two clickable views, so unbind can remove their listeners after
 * nulling the fragment's fields. unbind works once; a second call throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  private View view7f0802f9;

  private View view7f080318;

  /**
   * There is no constructor that uses a decor view, so the caller must pass the fragment's
   * inflated layout as source.
   */
  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    // back is bound without a click listener, so this class gives it no click behaviour.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    view7f0802f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.infoRecycler = Utils.findRequiredViewAsType(source, R.id.scene_info_recycler, "field 'infoRecycler'", RecyclerView.class);
    target.sceneAddLayout = Utils.findRequiredViewAsType(source, R.id.scene_add_layout, "field 'sceneAddLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewPager2.class);
    // scene_add has no field in the fragment; its only reference here is view7f080318, kept so
    // that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.scene_add, "method 'onViewClicked'");
    view7f080318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // Guards against unbinding twice, since the fields below would otherwise be cleared on an
    // already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.titleTheme = null;
    target.back = null;
    target.title = null;
    target.rightMenu = null;
    target.infoRecycler = null;
    target.sceneAddLayout = null;
    target.banner = null;

    // These views keep the fragment reachable through their listeners until the listeners are set
    // to null here.
    view7f0802f9.setOnClickListener(null);
    view7f0802f9 = null;
    view7f080318.setOnClickListener(null);
    view7f080318 = null;
  }
}
