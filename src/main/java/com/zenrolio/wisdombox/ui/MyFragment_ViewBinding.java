/*
 * Connects MyFragment to its inflated layout. The constructor looks up each of the fragment's 22
 * view fields in the given root and puts a click listener on seven of them, and unbind later
 * reverses all of it. The fragment reaches this class through ButterKnife.bind in onCreateView and
 * the Unbinder it keeps, which onDestroyView calls. Every click listener forwards to the
 * fragment's onViewClicked, where the view id decides what happens.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.widget.ArcView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are written. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyFragment target;

  private View myMenuLayoutClickView;

  private View showDeviceLayoutClickView;

  private View safetyCenterLayoutClickView;

  private View documentCenterLayoutClickView;

  private View aboutUsLayoutClickView;

  private View myVersionUpdataClickView;

  private View myQuitLayoutClickView;

  /**
   * Looks up every view in source by id. A missing id or a view of the wrong type throws, naming
   * the field in the message, so a layout change fails here at bind time rather than later inside
   * MyFragment.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view between lookup, cast and listener setup.
    View view;
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatar'", ImageView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.myVersion = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'myVersion'", TextView.class);
    target.arcview = Utils.findRequiredViewAsType(source, R.id.arcview, "field 'arcview'", ArcView.class);
    // Clickable views are found first as a plain View, then cast to the field type, so the same
    // object goes into both the fragment field and the click-view field.
    view = Utils.findRequiredView(source, R.id.my_menu_layout, "field 'myMenuLayout' and method 'onViewClicked'");
    target.myMenuLayout = Utils.castView(view, R.id.my_menu_layout, "field 'myMenuLayout'", LinearLayout.class);
    myMenuLayoutClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks. An accepted click is
    // passed to onViewClicked with the clicked view, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showDeviceInfo = Utils.findRequiredViewAsType(source, R.id.show_device_info, "field 'showDeviceInfo'", TextView.class);
    target.showDeviceRight = Utils.findRequiredViewAsType(source, R.id.show_device_right, "field 'showDeviceRight'", ImageView.class);
    target.aboutUsRight = Utils.findRequiredViewAsType(source, R.id.about_us_right, "field 'aboutUsRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.show_device_layout, "field 'showDeviceLayout' and method 'onViewClicked'");
    target.showDeviceLayout = Utils.castView(view, R.id.show_device_layout, "field 'showDeviceLayout'", RelativeLayout.class);
    showDeviceLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.safetyCenterInfo = Utils.findRequiredViewAsType(source, R.id.safety_center_info, "field 'safetyCenterInfo'", TextView.class);
    target.safetyCenterRight = Utils.findRequiredViewAsType(source, R.id.safety_center_right, "field 'safetyCenterRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.safety_center_layout, "field 'safetyCenterLayout' and method 'onViewClicked'");
    target.safetyCenterLayout = Utils.castView(view, R.id.safety_center_layout, "field 'safetyCenterLayout'", RelativeLayout.class);
    safetyCenterLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.documentCenterInfo = Utils.findRequiredViewAsType(source, R.id.document_center_info, "field 'documentCenterInfo'", TextView.class);
    target.documentCenterRight = Utils.findRequiredViewAsType(source, R.id.document_center_right, "field 'documentCenterRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.document_center_layout, "field 'documentCenterLayout' and method 'onViewClicked'");
    target.documentCenterLayout = Utils.castView(view, R.id.document_center_layout, "field 'documentCenterLayout'", RelativeLayout.class);
    documentCenterLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_layout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.about_us_layout, "field 'aboutUsLayout'", RelativeLayout.class);
    aboutUsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myVersionInfo = Utils.findRequiredViewAsType(source, R.id.my_version_info, "field 'myVersionInfo'", TextView.class);
    target.myQuit = Utils.findRequiredViewAsType(source, R.id.my_quit, "field 'myQuit'", TextView.class);
    target.aboutUsInfo = Utils.findRequiredViewAsType(source, R.id.about_us_info, "field 'aboutUsInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_version_updata, "field 'myVersionUpdata' and method 'onViewClicked'");
    target.myVersionUpdata = Utils.castView(view, R.id.my_version_updata, "field 'myVersionUpdata'", TextView.class);
    myVersionUpdataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_quit_layout, "field 'myQuitLayout' and method 'onViewClicked'");
    target.myQuitLayout = Utils.castView(view, R.id.my_quit_layout, "field 'myQuitLayout'", RelativeLayout.class);
    myQuitLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // myVersionLayout gets no listener; on the version row only the update badge,
    // my_version_updata, is clickable.
    target.myVersionLayout = Utils.findRequiredViewAsType(source, R.id.my_version_layout, "field 'myVersionLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local and nulls the field first, so a second call throws instead of
    // clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields stay null until the next bind, so fragment code must
    // not touch them after onDestroyView.
    target.myAvatar = null;
    target.myName = null;
    target.myVersion = null;
    target.arcview = null;
    target.myMenuLayout = null;
    target.showDeviceInfo = null;
    target.showDeviceRight = null;
    target.aboutUsRight = null;
    target.showDeviceLayout = null;
    target.safetyCenterInfo = null;
    target.safetyCenterRight = null;
    target.safetyCenterLayout = null;
    target.documentCenterInfo = null;
    target.documentCenterRight = null;
    target.documentCenterLayout = null;
    target.aboutUsLayout = null;
    target.myVersionInfo = null;
    target.myQuit = null;
    target.aboutUsInfo = null;
    target.myVersionUpdata = null;
    target.myQuitLayout = null;
    target.myVersionLayout = null;

    // Each listener is an inner object holding the fragment passed to the constructor. Removing it
    // stops the views from referencing the fragment, and nulling the field drops this binding's
    // own reference to the view.
    myMenuLayoutClickView.setOnClickListener(null);
    myMenuLayoutClickView = null;
    showDeviceLayoutClickView.setOnClickListener(null);
    showDeviceLayoutClickView = null;
    safetyCenterLayoutClickView.setOnClickListener(null);
    safetyCenterLayoutClickView = null;
    documentCenterLayoutClickView.setOnClickListener(null);
    documentCenterLayoutClickView = null;
    aboutUsLayoutClickView.setOnClickListener(null);
    aboutUsLayoutClickView = null;
    myVersionUpdataClickView.setOnClickListener(null);
    myVersionUpdataClickView = null;
    myQuitLayoutClickView.setOnClickListener(null);
    myQuitLayoutClickView = null;
  }
}
