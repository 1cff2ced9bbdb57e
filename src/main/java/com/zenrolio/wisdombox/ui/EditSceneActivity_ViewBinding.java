/*
 * Connects EditSceneActivity's annotated fields and click handler to the views under a given root.
 * Each field is looked up by id and cast to its declared type. The back, scene icon, add layout
 * and add device views get click listeners that forward to onViewClicked. The constructor must run
 * before the activity touches those fields, and unbind reverses it by clearing the fields and
 * removing the four listeners.
 */
package com.zenrolio.wisdombox.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolio.wisdombox.R;

/**
 * target becomes null once unbind has run, which is how a second unbind is detected.
 */
public class EditSceneActivity_ViewBinding implements Unbinder {
  private EditSceneActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View backView;

  private View sceneIconView;

  private View editsceneAddView;

  private View addDeviceView;

  public EditSceneActivity_ViewBinding(EditSceneActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditSceneActivity_ViewBinding(final EditSceneActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException that names the field if the id is missing from the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views are found first and cast in a separate step, so one View reference serves
    // both the field and its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.titleTheme = Utils.findRequiredViewAsType(source, R.id.title_theme, "field 'titleTheme'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", ImageView.class);
    target.editsceneboxList = Utils.findRequiredViewAsType(source, R.id.editscenebox_list, "field 'editsceneboxList'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.scene_icon, "field 'sceneIcon' and method 'onViewClicked'");
    target.sceneIcon = Utils.castView(view, R.id.scene_icon, "field 'sceneIcon'", ImageView.class);
    sceneIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sceneName = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'sceneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editscene_add_layout, "field 'editsceneAdd' and method 'onViewClicked'");
    target.editsceneAdd = Utils.castView(view, R.id.editscene_add_layout, "field 'editsceneAdd'", RelativeLayout.class);
    editsceneAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sceneIconEditLayout = Utils.findRequiredViewAsType(source, R.id.scene_icon_edit_layout, "field 'sceneIconEditLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_device, "field 'addDevice' and method 'onViewClicked'");
    target.addDevice = Utils.castView(view, R.id.add_device, "field 'addDevice'", ImageView.class);
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditSceneActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.titleTheme = null;
    target.rightMenu = null;
    target.editsceneboxList = null;
    target.sceneIcon = null;
    target.sceneName = null;
    target.editsceneAdd = null;
    target.sceneIconEditLayout = null;
    target.addDevice = null;

    // Removing the listeners means these views no longer hold the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    sceneIconView.setOnClickListener(null);
    sceneIconView = null;
    editsceneAddView.setOnClickListener(null);
    editsceneAddView = null;
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
