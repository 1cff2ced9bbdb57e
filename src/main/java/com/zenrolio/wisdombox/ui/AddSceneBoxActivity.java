/*
 * Lets the user pick boxes and the devices under them for a scene, then sends the picks to the
 * server. onCreate reads the scene id, edit flag and preselected ids from the launching Intent,
 * attaches an adapter over the groups and childs lists, then fetches every device. The fetch
 * callback splits the reply into groups (device types 1 and 3) and per-group child lists (type 2,
 * matched by boxId), marking any id found in elects as checked. Tapping confirm gathers every
 * checked entry, writes it as a JSON array string and posts it to the scene's add-devices
 * endpoint. On success it returns result 110 to the caller when editing, or opens MainActivity
 * when creating.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zenrolio.wisdombox.adapter.AddSceneListViewAdapter;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.AddSceneBoxBean;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的用途：添加场景盒子
 */

public class AddSceneBoxActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.show_data_null)
    TextView dataNull;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.addscenebox_list)
    ExpandableListView addsceneboxList;
    /**
     * Built in initList over the same groups and childs list objects that initData later clears
     * and refills, so it must exist before any fetch reply arrives.
     */
    private AddSceneListViewAdapter adapter;
    /**
     * Refilled on each successful fetch; every device, of every type, is kept here in server
     * order.
     */
    private List<AddSceneBoxBean.DataBean> datas = new ArrayList<>(); //请求接口的所有数据集合
    /**
     * Rebuilt on each confirm tap: checked children first, then checked groups, which is the order
     * they appear in the posted JSON.
     */
    private List<AddSceneBoxBean.DataBean> selects = new ArrayList<>(); //选中的设备集合
    private List<AddSceneBoxBean.DataBean> groups = new ArrayList<>(); //每一组Group
    /**
     * Index-aligned with groups: each group adds exactly one list here, possibly empty, so
     * childs.get(i) holds the devices of groups.get(i).
     */
    private List<List<AddSceneBoxBean.DataBean>> childs = new ArrayList<>(); //每一组的装置设备
    private int sceneId; //场景Id
    private Intent sceneIntent;
    private boolean isEdit; //是否是编辑场景
    /**
     * Ids to pre-check; both loops in initData call contains on it, and each data id is compared
     * as an Integer.
     */
    private ArrayList<Integer> elects; //选择的集合
    /**
     * Reassigned to a fresh list for each group while building childs; only the list stored in
     * childs matters afterwards.
     */
    private List<AddSceneBoxBean.DataBean> ch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addscenebox);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Binding has to run before any of the bound views below are touched, or they would still
        // be null.
        ButterKnife.bind(this);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.confirm);
        back.setColorFilter(ContextCompat.getColor(this,R.color.white));
        title.setTextColor(ContextCompat.getColor(this,R.color.white));
        right.setTextColor(ContextCompat.getColor(this,R.color.white));
        sceneIntent = getIntent();
        // Falls back to 0 when the caller passes no id, and that value then goes into the
        // add-devices URL unchanged.
        sceneId = sceneIntent.getIntExtra("sceneId",0);
        isEdit = sceneIntent.getBooleanExtra("isEdit",false);
        elects = sceneIntent.getIntegerArrayListExtra("elects");
        if (isEdit){ //编辑场景
            title.setText(R.string.edit_scene);
        }else { //新建场景
            title.setText(R.string.addscene);
        }
        // initList comes first so the adapter exists when the fetch callback calls
        // notifyDataSetChanged.
        initList();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tags passed when each request was issued, so both pending requests
        // are dropped when the screen closes.
        OkGoUtil.cancalRequest("GETALLCEVICELIST");
        OkGoUtil.cancalRequest("ADDDEVICES");
    }
    /**
     * 加载数据
     */
    private void initData(){
        // Sends a GET with the saved token and no parameters, tagged "GETALLCEVICELIST".
        OkGoUtil.getRequets("https://api.example/mobile/room/getAllDeviceList","GETALLCEVICELIST", SpUtil.getString(this,"token"), new HashMap<String,String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                // Classifies the reply by the first digit of the HTTP status: e.g. 403 gives "4"
                // and the no_rule dialog, 502 gives "5" and the generic error, 200 falls through
                // to parsing.
                String substring = code.substring(0,1);
                LogUtils.i("code ---> "+response.code());
                if ("4".equals(substring)){
                    // A 401 clears the stored token and opens the password login screen without
                    // finishing this one.
                    if ("401".equals(code)){
                        SpUtil.putString(AddSceneBoxActivity.this,"token","");
                        Intent intent = new Intent(AddSceneBoxActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }else {
                        ToastUtil.showErrorDialogL(AddSceneBoxActivity.this,title,getResources().getString(R.string.no_rule));
                    }
                }else if ("5".equals(substring)){
                    ToastUtil.showErrorDialogL(AddSceneBoxActivity.this,title,getResources().getString(R.string.weizhicuowu));
                }else {
                    try {
                        AddSceneBoxBean sceneBoxBean = new Gson().fromJson(response.body(), AddSceneBoxBean.class);

                        if (sceneBoxBean.getCode() == 0){
                            // All three lists are cleared before refilling so a repeated fetch
                            // does not duplicate entries.
                            groups.clear();
                            childs.clear();
                            datas.clear();
                            datas.addAll(sceneBoxBean.getData());
                            // First pass: only types 1 and 3 become groups, pre-checked when their
                            // id is in elects.
                            for (AddSceneBoxBean.DataBean data : datas) {
                                if (data.getDeviceType() == 1||data.getDeviceType() == 3) {
                                    if (elects.contains(data.getId())) {
                                        data.setCheck(true);
                                    }
                                    groups.add(data);
                                }
                            }
                            LogUtils.i(groups);
                            for (AddSceneBoxBean.DataBean group : groups) {
                                if (group.getDeviceType() == 1||group.getDeviceType() == 3) {  //等于盒子或者50盒子
                                    ch = new ArrayList<>();
                                    for (AddSceneBoxBean.DataBean data : datas) {
                                        // A type 2 device joins this group when its boxId string
                                        // equals the group id turned to text, e.g. boxId "7" under
                                        // group id 7; a device matching no group is never shown.
                                        if (data.getDeviceType() == 2 && data.getBoxId().equals(group.getId()+"")) {
                                            if (elects.contains(data.getId())) {
                                                data.setCheck(true);
                                            }
                                            ch.add(data);
                                        }
                                    }
                                    childs.add(ch);
                                }
                            }
                            LogUtils.i(childs);
                            adapter.notifyDataSetChanged();
                            // Because childs always has one list per group, this shows the empty
                            // hint exactly when no box came back.
                            if (groups.size() <= 0&&childs.size()<=0){
                                dataNull.setVisibility(View.VISIBLE);
                            }else {
                                dataNull.setVisibility(View.GONE);
                            }
                        }else {
                            ToastUtil.showErrorDialog(AddSceneBoxActivity.this,title, sceneBoxBean.getErr());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(AddSceneBoxActivity.this,title,getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->"+response.body());
                ToastUtil.showErrorDialog(AddSceneBoxActivity.this,title,getResources().getString(R.string.weizhicuowu));
            }
        });
    }
    /**
     * 加载ListView
     */
    private void initList(){
        adapter = new AddSceneListViewAdapter(this, groups, childs);
        addsceneboxList.setAdapter(adapter);
        addsceneboxList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                LogUtils.i(groups.get(groupPosition));
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });

        addsceneboxList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LogUtils.i(childs.get(groupPosition).get(childPosition));
                // Returning true consumes the child tap, so the list performs no default action
                // for it.
                return true;
            }
        });
        addsceneboxList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                LogUtils.i("折叠了数据___"+groups.get(groupPosition));

            }
        });
        addsceneboxList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                LogUtils.i("展开了数据___"+groups.get(groupPosition));
            }
        });
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                break;
            case R.id.right:
                // Cleared first so repeated taps on confirm never send an entry twice.
                selects.clear();
                for (List<AddSceneBoxBean.DataBean> child : childs) {
                    for (AddSceneBoxBean.DataBean dataBean : child) {
                        if (dataBean.isCheck()){
                            selects.add(dataBean);
                        }
                    }
                }
                // Checked boxes are added after all checked devices, whether or not any of their
                // children are checked.
                for (AddSceneBoxBean.DataBean group : groups) {
                    if (group.isCheck()){
                        selects.add(group);
                    }
                }
                if(selects.size()>0){ //选择有设备
                    //{
                    //	"devices": [{
                    //		"deviceId":"1",
                    //		"deviceType":"0"
                    //	}]
                    //}
                    StringBuilder devices = new StringBuilder();
                    // Hand-built JSON: two picks, id 5 type 2 and id 1 type 1, give
                    // [{"deviceId":"5","deviceType":"2"},{"deviceId":"1","deviceType":"1"}], with
                    // both values quoted as strings.
                    devices.append("[");
                    for (int i = 0;i<selects.size();i++){
                        devices.append("{");
                        devices.append("\"deviceId\":\"");
                        devices.append(selects.get(i).getId());
                        devices.append("\",");
                        devices.append("\"deviceType\":\"");
                        devices.append(selects.get(i).getDeviceType());
                        devices.append("\"");
                        devices.append("}");
                        // The comma goes after every element except the last, so no trailing comma
                        // appears before the closing bracket.
                        if (i<selects.size()-1){
                            devices.append(",");
                        }
                    }
                    devices.append("]");
                    LogUtils.i(selects);
                    LogUtils.i(devices.toString().trim());
                    sendAddDevices(devices.toString().trim());
                }else {
                    // With nothing checked, no request is sent and the user is asked to select a
                    // device.
                    ToastUtil.showErrorDialogL(AddSceneBoxActivity.this,title,getResources().getString(R.string.select_device));
                }
                break;
        }
    }

    /**
     * 添加设备
     * @param mDevices 设备列表
     */
    private void sendAddDevices(String mDevices){
        LogUtils.i("sceneId ---> "+sceneId);
        // The scene id is placed in the path with %d, e.g. sceneId 12 gives .../addDevices/12.
        String url = String.format("https://api.example/mobile/room/addDevices/%d",sceneId);
        String token = SpUtil.getString(this,"token");
        Map<String,String> params = new HashMap<>(0);
        // The whole device array goes as one form field named devices, holding the JSON text.
        params.put("devices",mDevices);
        // Tagged "ADDDEVICES" so onDestroy can cancel it; status codes are handled the same way as
        // in initData.
        OkGoUtil.postRequest(url, "ADDDEVICES", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String substring = code.substring(0,1);
                LogUtils.i("code ---> "+response.code());
                if ("4".equals(substring)){
                    if ("401".equals(code)){
                        SpUtil.putString(AddSceneBoxActivity.this,"token","");
                        Intent intent = new Intent(AddSceneBoxActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }else {
                        ToastUtil.showErrorDialogL(AddSceneBoxActivity.this,title,getResources().getString(R.string.no_rule));
                    }
                }else if ("5".equals(substring)){
                    ToastUtil.showErrorDialogL(AddSceneBoxActivity.this,title,getResources().getString(R.string.weizhicuowu));
                }else {
                    try {
                        FaultFeedbackBean faultFeedbackBean = new Gson().fromJson(response.body(),FaultFeedbackBean.class);
                        if (faultFeedbackBean.getCode() == 0){
                            ToastUtil.showSuccessDialog(AddSceneBoxActivity.this,title,getResources().getString(R.string.adddevices_success));
                            // Waits one second after the success dialog appears before leaving the
                            // screen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isEdit){ //编辑场景
                                        Intent intent = new Intent();
                                        // Result code 110 with an empty Intent tells the calling
                                        // screen the scene was edited.
                                        setResult(110,intent);
                                        finish();
                                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                                    }else { //新建场景
                                        // New scenes go to MainActivity; this activity is not
                                        // finished here.
                                        Intent intent = new Intent(AddSceneBoxActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                                    }
                                }
                            },1000L);
                        }else {
                            ToastUtil.showErrorDialog(AddSceneBoxActivity.this,title, faultFeedbackBean.getErr());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(AddSceneBoxActivity.this,title,getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->"+response.body());
                // Network failures show the same generic error as a 5xx status.
                ToastUtil.showErrorDialog(AddSceneBoxActivity.this,title,getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
