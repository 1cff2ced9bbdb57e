/*
 * Shows and edits the devices in one scene. It reads the scene id, icon code and name from the
 * launching Intent, fetches the scene's devices from the server and shows them as an expandable
 * list of boxes, each with its member devices. initData fills the shared lists datas, groups and
 * childs, and the adapter built in initList reads those lists. Deleting a box or a child sends a
 * deleteDevices request and, on success, calls initData again. onResume reloads on every return to
 * the screen, so onCreate must build the adapter first, and the result codes 110 and 111 from the
 * add and icon screens trigger a reload or an in-place update.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.adapter.EditSceneListViewAdapter;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.EditSceneBean;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 编辑场景
 */
public class EditSceneActivity extends BaseActivity {

    /**
     * The views below are filled by ButterKnife.bind in onCreate; each id must exist in
     * activity_editscene, or binding throws.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.editscenebox_list)
    ExpandableListView editsceneboxList;
    @BindView(R.id.scene_icon)
    ImageView sceneIcon;
    @BindView(R.id.scene_name)
    TextView sceneName;
    @BindView(R.id.editscene_add_layout)
    RelativeLayout editsceneAdd;
    @BindView(R.id.scene_icon_edit_layout)
    RelativeLayout sceneIconEditLayout;
    @BindView(R.id.add_device)
    ImageView addDevice;
    /**
     * Shown only while a delete request runs; initData loads without any progress indicator.
     */
    private QMUITipDialog mProgressDialog;
    /**
     * Built once in initList over groups and childs; initData refills those same list objects
     * rather than replacing them, then notifies this adapter.
     */
    private EditSceneListViewAdapter adapter;
    /**
     * Working list for the group being filled in initData; each group gets a new list, so no two
     * entries in childs share one.
     */
    private List<EditSceneBean.DataBean> currentChildren;
    // 对应的场景ID
    private int sceneId;
    /**
     * sceneName1 keeps the name from the launching Intent; sceneIconId holds the current icon
     * code, is updated by a 111 result and is passed on when the icon screen opens.
     */
    private String sceneName1, sceneIconId;

    // 保存父布局的所有数据类型
    private List<EditSceneBean.DataBean> datas = new ArrayList<>();
    // 保存父布局的盒子，包含组合+独体
    private List<EditSceneBean.DataBean> groups = new ArrayList<>();
    // 保存子布局的List对象
    private List<List<EditSceneBean.DataBean>> childs = new ArrayList<>();
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editscene);
        // 修改状态栏颜色
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Must run before any bound view is touched; title, back and the scene views are null
        // until then.
        ButterKnife.bind(this);
        title.setText(R.string.edit_scene);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        back.setColorFilter(ContextCompat.getColor(this, R.color.white));

        intent = getIntent();
        // A missing extra gives 0, and that 0 is then used in the path of both server requests.
        sceneId = intent.getIntExtra("sceneId", 0);
        sceneIconId = intent.getStringExtra("sceneIconId");
        setImage(sceneIconId, sceneIcon);
        sceneName1 = intent.getStringExtra("sceneName");
        sceneName.setText(sceneName1);
        LogUtils.i("sceneId ---> " + sceneId);
        // Builds the adapter here, before onResume calls initData, so the first response already
        // has an adapter to notify.
        initList();

        // 创建进度条
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.doing))
                .create();
        // Tapping outside does not close it; only the delete callbacks and onDestroy dismiss it.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags are the ones given in initData and sendDelDevice, so pending requests of both
        // kinds are cancelled by tag when the screen is destroyed.
        OkGoUtil.cancalRequest("GETSCENEINFO");
        OkGoUtil.cancalRequest("DELETEDEVICES");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * @Description: 场景图标设置
     */
    private void setImage(String sceneIconId, ImageView view){
        // Only the codes "1" to "6" pick a drawable. Any other value, including null from a
        // missing extra, leaves the ImageView as it was, and putting the literal first keeps a
        // null code from throwing.
        if ("1".equals(sceneIconId)) {
            view.setImageResource(R.drawable.img_scene_work);
        } else if ("2".equals(sceneIconId)) {
            view.setImageResource(R.drawable.img_scene_offwork);
        } else if ("3".equals(sceneIconId)) {
            view.setImageResource(R.drawable.img_scene_cooking);
        } else if ("4".equals(sceneIconId)) {
            view.setImageResource(R.drawable.img_scene_go);
        } else if ("5".equals(sceneIconId)) {
            view.setImageResource(R.drawable.img_scene_awaken);
        } else if ("6".equals(sceneIconId)) {
            view.setImageResource(R.drawable.img_scene_rest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return from another screen, so the list reloads every
        // time the activity comes to the front; this also brings back a child row that was removed
        // locally if its delete did not go through.
        initData();
    }

    private void initList() {
        adapter = new EditSceneListViewAdapter(this, groups, childs);
        editsceneboxList.setAdapter(adapter);
        // 点击父类
        editsceneboxList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                LogUtils.i("groupPosition2 ---> " + i);
                // Returning false lets ExpandableListView expand or collapse the group on a row
                // tap, in addition to the icon handler below.
                return false;
            }
        });

        // 父布局盒子图标打开与关闭
        adapter.setNewOnGroupIconClickListener(new EditSceneListViewAdapter.OnGroupIconClickListener() {
            @Override
            public void onItemClick(int groupPosition, boolean isExpanded) {
                LogUtils.i("groupPosition ---> " + groupPosition);
                LogUtils.i("isExpanded ---> " + isExpanded);
                // isExpanded is the group's state when the icon was tapped, so each branch flips
                // it.
                if (isExpanded) {
                    editsceneboxList.collapseGroup(groupPosition);
                } else {
                    editsceneboxList.expandGroup(groupPosition);
                }
            }
        });
        // 父布局删除按钮
        adapter.setNewOnGroupDelClickListener(new EditSceneListViewAdapter.OnGroupDelClickListener() {
            @Override
            public void onItemClick(int groupPosition) {
                LogUtils.i("groupPosition ---> " + groupPosition);
                // Group and child positions index groups and childs in parallel; initData keeps
                // childs.get(i) as the children of groups.get(i).
                EditSceneBean.DataBean bean = groups.get(groupPosition);
                StringBuilder stringBuilder = new StringBuilder();
                // Builds a one-element JSON array by hand; for example, id 12 and type 1 give
                // [{"deviceId":"12","deviceType":"1"}].
                stringBuilder
                        .append("[{")
                        .append("\"deviceId\":\"")
                        .append(bean.getId())
                        .append("\",\"deviceType\":\"")
                        .append(bean.getDeviceType())
                        .append("\"}]");
                LogUtils.i(stringBuilder.toString().trim());
                // The box stays on screen until a successful reply makes sendDelDevice call
                // initData.
                sendDelDevice(stringBuilder.toString().trim());
            }
        });
        // 子布局删除按钮
        adapter.setNewOnItemClickListener(new EditSceneListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                LogUtils.i("groupPosition ---> " + groupPosition + " | " + "childPosition ---> " + childPosition);
                EditSceneBean.DataBean bean = childs.get(groupPosition).get(childPosition);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder
                        .append("[{")
                        .append("\"deviceId\":\"")
                        .append(bean.getId())
                        .append("\",\"deviceType\":\"")
                        .append(bean.getDeviceType())
                        .append("\"}]");
                LogUtils.i(stringBuilder.toString().trim());
                // Unlike a box delete, the child row leaves the list before the request is sent;
                // remove(bean) drops the first entry equal to it. If the server rejects the
                // delete, the row stays hidden until the next initData.
                childs.get(groupPosition).remove(bean);
                adapter.refresh(editsceneboxList, groupPosition);
                sendDelDevice(stringBuilder.toString().trim());
            }
        });
        // 折叠通知
        editsceneboxList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                LogUtils.i("折叠了数据___" + groups.get(groupPosition));
            }
        });
        // 展开通知
        editsceneboxList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                LogUtils.i("展开了数据___" + groups.get(groupPosition));
            }
        });
    }

    /**
     * @Description: 删除场景中设备
     */
    private void sendDelDevice(String stringBuilder) {
        // Shown for the whole request and dismissed in both onSuccess and onError.
        mProgressDialog.show();
        // The scene id goes into the path, and the device list goes into the "devices" form field.
        String serverUrl = String.format("https://api.smartbox.example/mobile/room/deleteDevices/%d", sceneId);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(1);
        map.put("devices", stringBuilder);
        OkGoUtil.postRequest(serverUrl, "DELETEDEVICES", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mProgressDialog.dismiss();
                // Branches on the first digit of the HTTP status. For example, 401 gives "4" and
                // then matches "401", 404 gives "4" but not "401", 503 gives "5", and 200 falls
                // through to default.
                String string = String.valueOf(response.code());
                String substring = string.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                switch (substring) {
                    case "4":
                        if ("401".equals(string)) {
                            // An empty token plus the password login screen handles an expired
                            // session; startActivity is called without finish, so this screen
                            // stays on the back stack.
                            SpUtil.putString(EditSceneActivity.this, "token", "");
                            Intent intent = new Intent(EditSceneActivity.this, LoginPsdActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialogL(EditSceneActivity.this, title, getResources().getString(R.string.no_rule));
                        }
                        break;
                    case "5":
                        ToastUtil.showErrorDialogL(EditSceneActivity.this, title, getResources().getString(R.string.weizhicuowu));
                        break;
                    default:
                        // The body is parsed only in this branch. A body that does not parse, or
                        // that parses to null, throws inside the try and shows json_error instead
                        // of crashing.
                        try {
                            Gson gson = new Gson();
                            FaultFeedbackBean bean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                            // Code 0 means the delete succeeded: the scene is reloaded so the
                            // removed device leaves datas, and then the success dialog appears.
                            // Any other code shows the server's err text.
                            if (bean.getCode() == 0) {
                                initData();
                                ToastUtil.showSuccessDialog(EditSceneActivity.this, title, getResources().getString(R.string.op_success));
                            } else {
                                ToastUtil.showErrorDialog(EditSceneActivity.this, title, bean.getErr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i(e.getMessage());
                            ToastUtil.showErrorDialog(EditSceneActivity.this, title, getResources().getString(R.string.json_error));
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog.dismiss();
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(EditSceneActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * @Description: 初始化数据
     */
    private void initData() {
        // Same path pattern as the delete call, with the scene id last and an empty parameter map.
        String serverUrl = String.format("https://api.smartbox.example/mobile/room/getAllDevice/%d", sceneId);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(0);
        OkGoUtil.getRequets(serverUrl, "GETSCENEINFO", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Same status-digit branching as in sendDelDevice; for example, 401 clears the
                // token and opens the login screen.
                String string = String.valueOf(response.code());
                String substring = string.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                switch (substring) {
                    case "4":
                        if ("401".equals(string)) {
                            SpUtil.putString(EditSceneActivity.this, "token", "");
                            Intent intent = new Intent(EditSceneActivity.this, LoginPsdActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialogL(EditSceneActivity.this, title, getResources().getString(R.string.no_rule));
                        }
                        break;
                    case "5":
                        ToastUtil.showErrorDialogL(EditSceneActivity.this, title, getResources().getString(R.string.weizhicuowu));
                        break;
                    default:
                        try {
                            Gson gson = new Gson();
                            EditSceneBean bean = gson.fromJson(response.body(), EditSceneBean.class);
                            if (bean.getCode() == 0) {
                                // All three lists are emptied before refilling, so a repeated load
                                // (on each onResume and after each successful delete) does not
                                // duplicate rows.
                                groups.clear();
                                childs.clear();
                                datas.clear();
                                datas.addAll(bean.getData());
                                for (EditSceneBean.DataBean data : datas) {
                                    // Devices of type 1 or 3 become top-level rows, in the order
                                    // the server returned them.
                                    if (data.getDeviceType() == 1 || data.getDeviceType() == 3) {
                                        groups.add(data);
                                    }
                                }
                                LogUtils.i(groups);
                                // Builds childs in the same order as groups, with one list per
                                // group even when it is empty, so index i in both lists refers to
                                // the same box.
                                for (EditSceneBean.DataBean group : groups) {
                                    if (group.getDeviceType() == 1 || group.getDeviceType() == 3) {
                                        currentChildren = new ArrayList<>();
                                        for (EditSceneBean.DataBean data : datas) {
                                            // A type 2 device belongs to a group when its boxId
                                            // equals the group's id, compared as strings; for
                                            // example, boxId 5 and id 5 both give "5" and match. A
                                            // type 2 device whose boxId matches no group appears
                                            // in no list.
                                            if ((data.getDeviceType() == 2) && ((data.getBoxId() + "").equals((group.getId() + "")))) {
                                                currentChildren.add(data);
                                            }
                                        }
                                        childs.add(currentChildren);
                                    }
                                }
                                // With no box at all, only the add layout is visible; otherwise
                                // the list and the icon edit layout are shown.
                                if (groups == null || groups.size() <= 0) {
                                    editsceneAdd.setVisibility(View.VISIBLE);
                                    editsceneboxList.setVisibility(View.GONE);
                                    sceneIconEditLayout.setVisibility(View.GONE);
                                } else {
                                    editsceneAdd.setVisibility(View.GONE);
                                    editsceneboxList.setVisibility(View.VISIBLE);
                                    sceneIconEditLayout.setVisibility(View.VISIBLE);
                                }
                                LogUtils.i(childs);
                                // Runs only after groups and childs are both complete, so the
                                // adapter never sees a group without its matching child list.
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showErrorDialog(EditSceneActivity.this, title, bean.getErr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i(e.getMessage());
                            ToastUtil.showErrorDialog(EditSceneActivity.this, title, getResources().getString(R.string.json_error));
                        }
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(EditSceneActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @OnClick({R.id.back, R.id.editscene_add_layout, R.id.scene_icon, R.id.add_device})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            // The empty-state layout and the add_device button both open the same add screen.
            case R.id.editscene_add_layout:
                goAddDevice();
                break;
            case R.id.add_device:
                goAddDevice();
                break;
            case R.id.scene_icon:
                intent = new Intent(this, AddSceneIconActivity.class);
                intent.putExtra("sceneId", sceneId);
                intent.putExtra("isEdit", true);
                intent.putExtra("icon", sceneIconId);
                // Sends the name as currently shown, which may already reflect an earlier 111
                // result.
                intent.putExtra("name", sceneName.getText().toString().trim());
                // The request code is 111, but onActivityResult checks only resultCode.
                startActivityForResult(intent, 111);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * Ids of every loaded device; rebuilt on each goAddDevice call and handed to the add screen.
     */
    private ArrayList<Integer> selects = new ArrayList<>();

    /**
     * @Description: 跳转到添加界面
     */
    private void goAddDevice() {
        // Cleared first so ids from an earlier call do not pile up. The ids come from datas, so
        // boxes, member devices and any device type not shown in the list are all included.
        selects.clear();
        for (EditSceneBean.DataBean data : datas) {
            selects.add(data.getId());
        }
        Intent intent = new Intent(this, AddSceneBoxActivity.class);
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("isEdit", true);
        // The key is "elects", and the add screen must read this same key.
        intent.putIntegerArrayListExtra("elects", selects);
        startActivityForResult(intent, 110);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        // Switches on resultCode rather than requestCode, so the called screens must set 110 or
        // 111 as their result code. A cancelled screen returns a code that matches neither branch
        // and changes nothing.
        if (resultCode == 110) {
            initData();
        }
        // A 111 result must carry an Intent with "name" and "icon" extras. The views and
        // sceneIconId take the returned values.
        if (resultCode == 111) {
            String name = data.getStringExtra("name");
            String icon = data.getStringExtra("icon");
            sceneIconId = icon;
            setImage(icon, sceneIcon);
            sceneName.setText(name);
        }
    }
}
