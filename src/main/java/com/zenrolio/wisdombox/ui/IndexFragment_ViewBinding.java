/*
 * Butter Knife binding for IndexFragment. The constructor writes twenty view fields into the
 * fragment and attaches debounced listeners to four views, each of which forwards to the
 * fragment's onViewClicked. unbind clears the fields and removes the listeners, and a second call
 * throws. There is no one-argument constructor, so the caller must supply the view tree to search
 * as source.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zenrolio.wisdombox.R;

/**
 * Binds the views and clicks that IndexFragment declares with @BindView and @OnClick.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;
  /**
   * The four click views are kept here because three of them have no field on the fragment, and
   * unbind needs a reference to detach each listener.
   */
  private View centerAddClickView;
  private View indexEquipmentMoreClickView;
  private View rightMenuClickView;
  private View indexEquipmentVideoClickView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // Reused for each click view; at any moment it holds only the latest lookup.
    View view;
    target.index_other = Utils.findRequiredViewAsType(source, R.id.index_other, "field 'index_other'", TextView.class);
    target.index_other2 = Utils.findRequiredViewAsType(source, R.id.index_other2, "field 'index_other2'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // index_add_layout is both a field and a click target, so it is looked up once and then cast;
    // castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.index_add_layout, "field 'centerAdd' and method 'onViewClicked'");
    target.centerAdd = Utils.castView(view, R.id.index_add_layout, "field 'centerAdd'", RelativeLayout.class);
    centerAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.equipmentRecycler = Utils.findRequiredViewAsType(source, R.id.index_equipment_recycler, "field 'equipmentRecycler'", RecyclerView.class);
    target.indexBoxinfo = Utils.findRequiredViewAsType(source, R.id.index_boxinfo, "field 'indexBoxinfo'", TextView.class);
    target.indexRadio1 = Utils.findRequiredViewAsType(source, R.id.index_radio1, "field 'indexRadio1'", RadioButton.class);
    target.indexLine1 = Utils.findRequiredViewAsType(source, R.id.index_line1, "field 'indexLine1'", ImageView.class);
    target.indexRadio2 = Utils.findRequiredViewAsType(source, R.id.index_radio2, "field 'indexRadio2'", RadioButton.class);
    target.indexLine2 = Utils.findRequiredViewAsType(source, R.id.index_line2, "field 'indexLine2'", ImageView.class);
    target.indexRadio3 = Utils.findRequiredViewAsType(source, R.id.index_radio3, "field 'indexRadio3'", RadioButton.class);
    target.indexLine3 = Utils.findRequiredViewAsType(source, R.id.index_line3, "field 'indexLine3'", ImageView.class);
    target.indexGroup = Utils.findRequiredViewAsType(source, R.id.index_group, "field 'indexGroup'", RadioGroup.class);
    // The field named error holds a MarqueeView taken from index_error.
    target.error = Utils.findRequiredViewAsType(source, R.id.index_error, "field 'error'", MarqueeView.class);
    target.indexAddIcon = Utils.findRequiredViewAsType(source, R.id.index_add_icon, "field 'indexAddIcon'", ImageView.class);
    target.indexInfoLayout = Utils.findRequiredViewAsType(source, R.id.index_info_layout, "field 'indexInfoLayout'", RelativeLayout.class);
    target.indexAvatar = Utils.findRequiredViewAsType(source, R.id.index_avatar, "field 'indexAvatar'", ImageView.class);
    target.indexName = Utils.findRequiredViewAsType(source, R.id.index_name, "field 'indexName'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.indexCenterAd = Utils.findRequiredViewAsType(source, R.id.index_center_ad, "field 'indexCenterAd'", ImageView.class);
    // This view gets no field and only routes clicks; if its id leaves the layout, binding throws
    // with a message naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.index_equipment_more, "method 'onViewClicked'");
    indexEquipmentMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment keeps no reference to right_menu; this lookup exists only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.right_menu, "method 'onViewClicked'");
    rightMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the four click views; the order of lookups here has no effect on behaviour, since
    // each listener forwards the clicked view itself.
    view = Utils.findRequiredView(source, R.id.index_equipment_video, "method 'onViewClicked'");
    indexEquipmentVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Guards against a second unbind; the target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so those views can be
    // collected while the fragment object itself is kept.
    target.index_other = null;
    target.index_other2 = null;
    target.refreshLayout = null;
    target.centerAdd = null;
    target.equipmentRecycler = null;
    target.indexBoxinfo = null;
    target.indexRadio1 = null;
    target.indexLine1 = null;
    target.indexRadio2 = null;
    target.indexLine2 = null;
    target.indexRadio3 = null;
    target.indexLine3 = null;
    target.indexGroup = null;
    target.error = null;
    target.indexAddIcon = null;
    target.indexInfoLayout = null;
    target.indexAvatar = null;
    target.indexName = null;
    target.appBar = null;
    target.indexCenterAd = null;

    // Each stored view loses its listener and is then forgotten. The listeners capture the target,
    // so leaving them would keep the fragment reachable from its views.
    centerAddClickView.setOnClickListener(null);
    centerAddClickView = null;
    indexEquipmentMoreClickView.setOnClickListener(null);
    indexEquipmentMoreClickView = null;
    rightMenuClickView.setOnClickListener(null);
    rightMenuClickView = null;
    indexEquipmentVideoClickView.setOnClickListener(null);
    indexEquipmentVideoClickView = null;
  }
}
