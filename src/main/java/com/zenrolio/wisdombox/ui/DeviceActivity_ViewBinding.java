/*
 * Fills DeviceActivity's view fields from a root view; each lookup fails at once on a missing id
 * or a wrong view type, including the TempControlView, the SmartRefreshLayout and the
 * RecyclerView. Four views are clickable: back, the right menu, the timing text and the charts
 * text. All four send their clicks through debouncing listeners to the activity's one
 * onViewClicked(View), which must tell them apart by the view it receives. The clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after nulling every
 * activity field. unbind may run only once, and a second call throws.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.widget.TempControlView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceActivity_ViewBinding implements Unbinder
{
  private DeviceActivity target;

  /**
   * The back button, kept so unbind can detach its listener.
   */
  private View view2131230831;

  /**
   * The right-menu image, kept for the same reason.
   */
  private View view2131231481;

  /**
   * The timing text, kept for the same reason.
   */
  private View view2131231000;

  /**
   * The charts text, kept for the same reason.
   */
  private View view2131230964;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target)
  {
    // The decor view is the root, so this constructor is valid only after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source)
  {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Each clickable view is looked up as a plain View first, so the same reference can both get
    // the listener and be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.tempControl = Utils.findRequiredViewAsType(source, R.id.temp_control, "field 'tempControl'", TempControlView.class);
    // The right menu is both a typed field and a click source, unlike the other title-bar views.
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    view2131231481 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    // The views from here to the timing text are only looked up and cast; none of them gets a
    // listener from this binding.
    target.deviceSwitch = Utils.findRequiredViewAsType(source, R.id.device_switch, "field 'deviceSwitch'", Switch.class);
    target.deviceTemp = Utils.findRequiredViewAsType(source, R.id.device_temp, "field 'deviceTemp'", TextView.class);
    target.deviceElec = Utils.findRequiredViewAsType(source, R.id.device_elec, "field 'deviceElec'", TextView.class);
    target.powerNo = Utils.findRequiredViewAsType(source, R.id.power_no, "field 'powerNo'", TextView.class);
    target.deviceVolt = Utils.findRequiredViewAsType(source, R.id.device_volt, "field 'deviceVolt'", TextView.class);
    target.devicePowerM = Utils.findRequiredViewAsType(source, R.id.device_power_m, "field 'devicePowerM'", TextView.class);
    target.thisMonth = Utils.findRequiredViewAsType(source, R.id.this_month, "field 'thisMonth'", TextView.class);
    target.lastMonth = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonth'", TextView.class);
    target.deviceOpenInfo = Utils.findRequiredViewAsType(source, R.id.device_open_info, "field 'deviceOpenInfo'", TextView.class);
    // The field name differs from its id, so the id must be renamed here and in the layout
    // together.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.device_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.deviceInfoLayout1 = Utils.findRequiredViewAsType(source, R.id.device_info_layout1, "field 'deviceInfoLayout1'", LinearLayout.class);
    target.deviceInfoLayout2 = Utils.findRequiredViewAsType(source, R.id.device_info_layout2, "field 'deviceInfoLayout2'", LinearLayout.class);
    target.deviceRecycler = Utils.findRequiredViewAsType(source, R.id.device_recycler, "field 'deviceRecycler'", RecyclerView.class);
    target.deviceInfoLayout3 = Utils.findRequiredViewAsType(source, R.id.device_info_layout3, "field 'deviceInfoLayout3'", RelativeLayout.class);
    target.deviceInfoLayout4 = Utils.findRequiredViewAsType(source, R.id.device_info_layout4, "field 'deviceInfoLayout4'", LinearLayout.class);
    target.deviceAutoflag = Utils.findRequiredViewAsType(source, R.id.device_autoflag, "field 'deviceAutoflag'", TextView.class);
    // The timing text and the charts text below go to the same handler as back and the menu.
    view = Utils.findRequiredView(source, R.id.device_timing, "field 'deviceTiming' and method 'onViewClicked'");
    target.deviceTiming = Utils.castView(view, R.id.device_timing, "field 'deviceTiming'", TextView.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_charts, "field 'deviceCharts' and method 'onViewClicked'");
    target.deviceCharts = Utils.castView(view, R.id.device_charts, "field 'deviceCharts'", TextView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    // These last lookups have no listeners; a missing id still throws, because every lookup here
    // is required.
    target.lastMonthInfo = Utils.findRequiredViewAsType(source, R.id.last_month_info, "field 'lastMonthInfo'", TextView.class);
    target.deviceOffandontime = Utils.findRequiredViewAsType(source, R.id.device_offandontime, "field 'deviceOffandontime'", TextView.class);
    target.powerFrequency = Utils.findRequiredViewAsType(source, R.id.power_frequency, "field 'powerFrequency'", TextView.class);
    target.deviceInfoLayout5 = Utils.findRequiredViewAsType(source, R.id.device_info_layout5, "field 'deviceInfoLayout5'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DeviceActivity target = this.target;
    // target is checked and cleared first, so the field resets below run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.tempControl = null;
    target.rightMenu = null;
    target.deviceSwitch = null;
    target.deviceTemp = null;
    target.deviceElec = null;
    target.powerNo = null;
    target.deviceVolt = null;
    target.devicePowerM = null;
    target.thisMonth = null;
    target.lastMonth = null;
    target.deviceOpenInfo = null;
    target.refreshLayout = null;
    target.deviceInfoLayout1 = null;
    target.deviceInfoLayout2 = null;
    target.deviceRecycler = null;
    target.deviceInfoLayout3 = null;
    target.deviceInfoLayout4 = null;
    target.deviceAutoflag = null;
    target.deviceTiming = null;
    target.deviceCharts = null;
    target.lastMonthInfo = null;
    target.deviceOffandontime = null;
    target.powerFrequency = null;
    target.deviceInfoLayout5 = null;

    // Detaches all four listeners that the constructor set, in the same order, and then drops the
    // stored references.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231481.setOnClickListener(null);
    view2131231481 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
