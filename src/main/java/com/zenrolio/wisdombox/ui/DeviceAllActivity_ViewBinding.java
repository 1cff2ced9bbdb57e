/*
 * Binds the views of a DeviceAllActivity layout into that activity's fields, sends clicks from two
 * of them to its onViewClicked method, and undoes all of this in unbind. The one-argument
 * constructor searches the window's decor view. The two-argument constructor takes any root view,
 * looks up each id under it and writes the result into the target's fields. Views that also get a
 * listener are kept in private fields so that unbind can detach the listener after it has nulled
 * the target's fields. Each instance binds once and can be unbound once.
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
import com.robinhood.ticker.TickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceAllActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second call to
   * unbind is detected.
   */
  private DeviceAllActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the right_menu view, because the
   * target's own field is cleared separately.
   */
  private View rightMenuClickedView;

  private View backClickedView;

  /**
   * Searches from the whole window's decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  public DeviceAllActivity_ViewBinding(DeviceAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAllActivity_ViewBinding(final DeviceAllActivity target, View source) {
    this.target = target;

    // Holds each view that needs both a field and a listener between its lookup and its cast.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up untyped first because the same view is cast into a field and also given a
    // listener. A missing id throws IllegalStateException with this description.
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    rightMenuClickedView = view;
    // rightMenu and back both forward to the same onViewClicked, so the target has to tell them
    // apart by the view's id. The debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get a field only and no listener. Each lookup throws if the id is absent
    // or if the view is of another type.
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.deviceAllRecycler = Utils.findRequiredViewAsType(source, R.id.deviceall_recycler, "field 'deviceAllRecycler'", RecyclerView.class);
    target.deviceAllRefreshLayout = Utils.findRequiredViewAsType(source, R.id.deviceall_refreshLayout, "field 'deviceAllRefreshLayout'", SmartRefreshLayout.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceIconBack = Utils.findRequiredViewAsType(source, R.id.device_icon_back, "field 'deviceIconBack'", RelativeLayout.class);
    // Five TickerView fields are bound in sequence, each to its own id.
    target.deviceallWan = Utils.findRequiredViewAsType(source, R.id.deviceall_wan, "field 'deviceallWan'", TickerView.class);
    target.deviceallQian = Utils.findRequiredViewAsType(source, R.id.deviceall_qian, "field 'deviceallQian'", TickerView.class);
    target.deviceallBai = Utils.findRequiredViewAsType(source, R.id.deviceall_bai, "field 'deviceallBai'", TickerView.class);
    target.deviceallShi = Utils.findRequiredViewAsType(source, R.id.deviceall_shi, "field 'deviceallShi'", TickerView.class);
    target.deviceallGe = Utils.findRequiredViewAsType(source, R.id.deviceall_ge, "field 'deviceallGe'", TickerView.class);
    target.costDay = Utils.findRequiredViewAsType(source, R.id.cost_day, "field 'costDay'", TextView.class);
    target.costAll = Utils.findRequiredViewAsType(source, R.id.cost_all, "field 'costAll'", TextView.class);
    target.deviceallElec = Utils.findRequiredViewAsType(source, R.id.deviceall_elec, "field 'deviceallElec'", TextView.class);
    target.deviceallVolt = Utils.findRequiredViewAsType(source, R.id.deviceall_volt, "field 'deviceallVolt'", TextView.class);
    target.deviceallTemp = Utils.findRequiredViewAsType(source, R.id.deviceall_temp, "field 'deviceallTemp'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAllActivity target = this.target;
    // A second unbind fails fast here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightMenu = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.deviceAllRecycler = null;
    target.deviceAllRefreshLayout = null;
    target.deviceIcon = null;
    target.deviceIconBack = null;
    target.deviceallWan = null;
    target.deviceallQian = null;
    target.deviceallBai = null;
    target.deviceallShi = null;
    target.deviceallGe = null;
    target.costDay = null;
    target.costAll = null;
    target.deviceallElec = null;
    target.deviceallVolt = null;
    target.deviceallTemp = null;

    // Listeners are removed through the saved views because the target's fields were nulled above.
    // Without this step, the views would keep the anonymous listeners, and those listeners hold
    // the target.
    rightMenuClickedView.setOnClickListener(null);
    rightMenuClickedView = null;
    backClickedView.setOnClickListener(null);
    backClickedView = null;
  }
}
