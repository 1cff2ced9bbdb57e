/*
 * Lets the user choose which friends a device is shared with, remove friends, and save the
 * selection to the server. onCreate reads the device details from the launching Intent, themes the
 * header and icon, and builds the list and the pull-to-refresh control. Each onResume and each
 * pull reloads every friend into the shared `list`, then initGetShare ticks those the device is
 * already shared with. Ticks are stored on the list items, and Save joins the ticked ids and posts
 * them. Every request carries a tag so that onDestroy can cancel it by that tag.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.FriendBean;
import com.zenrolio.wisdombox.bean.GetShowBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 共享给谁
 */
public class ShowDeviceToActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;

    @BindView(R.id.showdeviceto_title)
    TextView showdevicetoTitle;
    @BindView(R.id.showdeviceto_deviceicon)
    ImageView showdevicetoDeviceicon;
    @BindView(R.id.showdeviceto_info)
    TextView showdevicetoInfo;
    @BindView(R.id.showdeviceto_add)
    TextView showdevicetoAdd;
    @BindView(R.id.showdeviceto_null)
    TextView showdevicetoNull;
    @BindView(R.id.showdeviceto_recycler)
    RecyclerView showdeviceto_recycler;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both counts come from the Intent (default 0) and are used only to fill the info line.
     */
    private int count, maxCount;
    /**
     * Sent as a string in both share requests; it is 0 when the launching Intent has no "deviceId"
     * extra.
     */
    private int deviceId;
    /**
     * deviceType "1", "3" or "4" picks the icon; any other value keeps the layout's own image. It
     * is also sent to the server as "type" and as "deviceType".
     */
    private String deviceName, deviceType;
    private Intent deviceToIntent;
    /**
     * The one backing list the adapter is built on. Each item's check flag is the selection state
     * that Save reads, so the list must be changed in place and never reassigned.
     */
    private List<FriendBean.DataBean> list = new ArrayList<>();
    /**
     * Built in initRecycler; every network callback calls notifyDataSetChanged on it, so it must
     * exist before the first request.
     */
    private BaseQuickAdapter<FriendBean.DataBean, BaseViewHolder> adapter;
    //进度
    private QMUITipDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showdevice_to);
        // Binds the @BindView fields; every view access below depends on this having run first.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this ,titleTheme ,back ,title ,right ,rightMenu);
        title.setText(R.string.show_device);//设置标题
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.save);//设置右边是保存
        deviceToIntent = getIntent();
        // Missing int extras fall back to 0, and missing string extras are null, so a null
        // deviceName shows an empty title.
        count = deviceToIntent.getIntExtra("count" ,0);
        maxCount = deviceToIntent.getIntExtra("maxCount" ,0);
        deviceId = deviceToIntent.getIntExtra("deviceId" ,0);
        deviceName = deviceToIntent.getStringExtra("deviceName");
        deviceType = deviceToIntent.getStringExtra("deviceType");
        showdevicetoTitle.setText(deviceName);
        // The two numbers fill the format placeholders of showdevice_info in order: count first,
        // then maxCount.
        showdevicetoInfo.setText(String.format(getResources().getString(R.string.showdevice_info) ,count ,maxCount));
        // Each known type gets its own drawable. The tint is theme_1 when theme is 1, a per-type
        // colour when theme is 2, and main otherwise.
        if ("1".equals(deviceType)){
            showdevicetoDeviceicon.setImageResource(R.drawable.mz0315);
            if (1 == theme) {
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this, R.color.theme_1));
            } else if (2 == theme) {
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this ,R.color.darkgreen));
            } else {
                //默认
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this, R.color.main));
            }
        }else if ("4".equals(deviceType)){
            showdevicetoDeviceicon.setImageResource(R.drawable.mz0314);
            if (1 == theme) {
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this, R.color.theme_1));
            } else if (2 == theme) {
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this ,R.color.darkviolet));
            } else {
                //默认
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this, R.color.main));
            }
        }else if ("3".equals(deviceType)){
            showdevicetoDeviceicon.setImageResource(R.drawable.mz0313);
            if (1 == theme) {
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this, R.color.theme_1));
            } else if (2 == theme) {
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this ,R.color.darkpink));
            } else {
                //默认
                showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(this, R.color.main));
            }
        }
        // Must run before onResume calls initData, because the callbacks there notify the adapter
        // that initRecycler creates.
        initRecycler();
        // initRefresh installs a main-coloured header, which the theme block further down
        // replaces. Moving that block above this call would lose the themed header.
        initRefresh();//刷新
        //创建进度等待
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.saving))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        // theme 1 and 2 get their own colour for the add link and the refresh spinner; any other
        // value falls back to main.
        if (1 == theme) {
            showdevicetoAdd.setTextColor(ContextCompat.getColor(this, R.color.theme_1));
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_1)));
        } else if (2 == theme) {
            showdevicetoAdd.setTextColor(ContextCompat.getColor(this ,R.color.theme_2));
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_2)));
        } else {
            //默认
            showdevicetoAdd.setTextColor(ContextCompat.getColor(this ,R.color.main));
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after AddFriendActivity, so new
        // friends appear. Because the list is rebuilt from fresh objects, ticks are then reapplied
        // only from the server's share list.
        initData();
    }

    /**
     * 获取已经共享的
     */
    private void initGetShare(){
        // The saved login token is passed with every request; a 401 reply clears it.
        String token = SpUtil.getString(this ,"token");
        Map<String ,String> map = new HashMap<>(2);
        // Asks which users this device is already shared with, keyed by device type and id.
        map.put("type" ,deviceType);
        map.put("deviceId" ,String.valueOf(deviceId));
        // The tag "GETSHAREDEVICEINFO" is the key onDestroy uses to cancel this call.
        OkGoUtil.postRequest("https://server.example/mobile/friend/getShareDeviceInfo" ,"GETSHAREDEVICEINFO" ,token ,map ,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                String codes = String.valueOf(response.code());
                // The first digit of the HTTP status picks the branch. For example, 401 gives "4"
                // and forces a new login, 404 gives "4" and shows no_rule, 500 gives "5" and shows
                // a generic error, and 200 gives "2" and goes on to parse the body.
                String code = codes.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)){
                    if ("401".equals(codes)){
                        //重新登录
                        SpUtil.putString(ShowDeviceToActivity.this  ,"token" ,"");
                        Intent intent = new Intent(ShowDeviceToActivity.this ,LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in ,R.anim.anim_fade_out);
                    }else {
                        ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.no_rule));
                    }
                }else if ("5".equals(code)){
                    ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
                }else {
                    try {
                        Gson gson =new Gson();
                        GetShowBean data = gson.fromJson(response.body() ,GetShowBean.class);
                        if (data.getCode() == 0){
                            // Matches each friend against each shared user by id. For list ids 5,
                            // 7, 9 and shared ids {7}, only id 7 is ticked. The loop only ever
                            // sets true and never clears a tick.
                            for (int i = 0 ; i < list.size() ; i++){
                                for (GetShowBean.DataBean.ShareUsersBean shareUsersBean : data.getData().getShareUsers()){
                                    if (list.get(i).getId() == shareUsersBean.getId()){
                                        list.get(i).setCheck(true);
                                    }
                                }
                            }
                            // Redraws every row so the new ticks show.
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,data.getErr());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport or server failures show the generic unknown-error dialog.
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same four tags the requests below are sent with.
        OkGoUtil.cancalRequest("GETALLFRIEND");
        OkGoUtil.cancalRequest("DELFRIEND");
        OkGoUtil.cancalRequest("BATCHSHAREDEVICE");
        OkGoUtil.cancalRequest("GETSHAREDEVICEINFO");
        // The progress dialog may still be showing if the activity closes while a save is pending.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 刷新控件显示
     */
    private void initRefresh(){
        // This main-coloured header is a default that onCreate overrides with the themed one.
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this ,R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);//内容超越底部时回弹
        // Bounce-back animation length in milliseconds.
        refreshLayout.setReboundDuration(300);//回弹
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) closes the header after a fixed one-second delay, whether or
                // not the reload has finished.
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    /**
     * 从后台获取所有好友信息
     */
    private void initData(){
        String token = SpUtil.getString(this ,"token");
        // The friend list needs no parameters beyond the token, so the map is empty.
        Map<String ,String> map = new HashMap<>(0);
        // The tag "GETALLFRIEND" lets onDestroy cancel this request.
        OkGoUtil.getRequets("https://server.example/mobile/friend/getAll" ,"GETALLFRIEND" ,token ,map ,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                String codes = String.valueOf(response.code());
                String code = codes.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)){
                    if ("401".equals(codes)){
                        //重新登录
                        SpUtil.putString(ShowDeviceToActivity.this  ,"token" ,"");
                        Intent intent = new Intent(ShowDeviceToActivity.this ,LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in ,R.anim.anim_fade_out);
                    }else {
                        ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.no_rule));
                    }
                }else if ("5".equals(code)){
                    ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
                }else {
                    try {
                        Gson gson =new Gson();
                        // The body is expected as a FriendBean, where code 0 means success and err
                        // holds the message otherwise.
                        FriendBean friendBean = gson.fromJson(response.body() ,FriendBean.class);
                        if (friendBean.getCode() == 0){
                            // With an empty friend list the old entries are cleared and the list
                            // is hidden. The share lookup is also skipped.
                            if (friendBean.getData().size() > 0){
                                showdevicetoNull.setVisibility(View.GONE);
                                showdeviceto_recycler.setVisibility(View.VISIBLE);
                                // Clearing and refilling keeps the same list instance the adapter
                                // was built on; assigning a new list would leave the adapter
                                // showing stale data.
                                list.clear();
                                list.addAll(friendBean.getData());
                                adapter.notifyDataSetChanged();
                                // Runs only after the list is filled, because initGetShare ticks
                                // entries by matching them against its current contents.
                                initGetShare();
                            }else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                showdevicetoNull.setVisibility(View.VISIBLE);
                                showdeviceto_recycler.setVisibility(View.GONE);
                            }
                        }else {
                            // A non-zero code shows the server's own err text.
                            ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,friendBean.getErr());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void initRecycler() {
        // A plain vertical list, one row per friend, using the item_friend layout.
        showdeviceto_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<FriendBean.DataBean, BaseViewHolder>(R.layout.item_friend ,list){
            @Override
            protected void convert(BaseViewHolder helper, FriendBean.DataBean item) {
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.item_friend_layout);
                // Rows alternate by position: position 0 is cyan, 1 is white, 2 is cyan, and so
                // on.
                if ((helper.getAdapterPosition() % 2 == 0)){
                    layout.setBackgroundResource(R.color.cyan);
                }else {
                    layout.setBackgroundResource(R.color.white);
                }
                // The row label is the friend's mobile field.
                helper.setText(R.id.item_friend_name ,item.getMobile());
                AppCompatCheckBox checkBox = helper.getView(R.id.item_friend_check);
                // Rows are recycled, so the box is always reset from the item rather than kept
                // from the row's previous contents.
                if (item.isCheck()){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                // Picks the selector drawable matching the theme. setBounds is required because
                // setCompoundDrawables uses the drawable's bounds as given, and without them it
                // would not be drawn at its natural size.
                if (1 == theme){
                    Drawable drawable = ContextCompat.getDrawable(ShowDeviceToActivity.this ,R.drawable.theme1_radio_selector);
                    drawable.setBounds(0 ,0 ,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable ,null ,null ,null);
                }else if (2 == theme){
                    Drawable drawable = ContextCompat.getDrawable(ShowDeviceToActivity.this ,R.drawable.theme2_radio_selector);
                    drawable.setBounds(0 ,0 ,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable ,null ,null ,null);
                }else {
                    Drawable drawable = ContextCompat.getDrawable(ShowDeviceToActivity.this ,R.drawable.theme_radio_selector);
                    drawable.setBounds(0 ,0 ,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable ,null ,null ,null);
                }
                // The listener looks up the item by the holder's position at the moment of the
                // click and writes the tick into list, which is where Save reads it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            list.get(helper.getAdapterPosition()).setCheck(true);
                        }else {
                            list.get(helper.getAdapterPosition()).setCheck(false);
                        }
                    }
                });
                // Captures the bound item so that the delete request and the later list.remove act
                // on that same object.
                helper.getView(R.id.item_friend_btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击删除");
                        sendDelFriend(item);
                    }
                });
            }
        };
        // Fires for child views registered as clickable with the adapter; it opens the password
        // login screen.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("点击了这里");
                Intent intent = new Intent(ShowDeviceToActivity.this, LoginPsdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
        // Attaching the adapter last means it already has its layout manager and listeners in
        // place.
        showdeviceto_recycler.setAdapter(adapter);
    }

    /**
     * 删除好友
     */
    private void sendDelFriend(FriendBean.DataBean item){
        // The friend id becomes the last path segment of the delete URL through %d.
        LogUtils.i("id ---> " + item.getId());
        String token = SpUtil.getString(this ,"token");
        Map<String ,String> map = new HashMap<>(0);
        // A GET carrying the "DELFRIEND" tag, which onDestroy cancels.
        OkGoUtil.getRequets(String.format("https://server.example/mobile/friend/delete/%d" ,item.getId()) ,"DELFRIEND" ,token ,map ,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                String codes = String.valueOf(response.code());
                String code = codes.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)){
                    if ("401".equals(codes)){
                        //重新登录
                        SpUtil.putString(ShowDeviceToActivity.this  ,"token" ,"");
                        Intent intent = new Intent(ShowDeviceToActivity.this ,LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in ,R.anim.anim_fade_out);
                    }else {
                        ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.no_rule));
                    }
                }else if ("5".equals(code)){
                    ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
                }else {
                    try {
                        Gson gson =new Gson();
                        // The reply only needs code and err, so it is read as a FaultFeedbackBean.
                        FaultFeedbackBean data = gson.fromJson(response.body() ,FaultFeedbackBean.class);
                        if (data.getCode() == 0){
                            // Removes the exact object that was bound to the row, then redraws the
                            // list. Nothing else is reloaded.
                            list.remove(item);
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,data.getErr());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * One ButterKnife handler covers three views: back, Save and add friend.
     */
    @OnClick({R.id.back, R.id.right, R.id.showdeviceto_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                //保存
                StringBuilder id = new StringBuilder();
                for (FriendBean.DataBean dataBean : list) {
                    if (dataBean.isCheck()) {
                        if (!TextUtils.isEmpty(id.toString())){
                            id.append(",");
                        }
                        id.append(dataBean.getId());
                    }
                }
                LogUtils.i(id.toString());
                // The dialog is shown before the request goes out, and both callbacks of
                // sendShowDevice dismiss it.
                mProgressDialog.show();
                sendShowDevice(id.toString());
                break;
            case R.id.showdeviceto_add:
                //点击加入好友
                Intent intent = new Intent(this ,AddFriendActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in ,R.anim.anim_fade_out);
                break;
        }
    }

    /**
     * 发送共享设备
     */
    private void sendShowDevice(String users){
        String token = SpUtil.getString(this ,"token");
        // Sends the whole selection in one call: the comma-separated user ids, the device id and
        // the device type.
        Map<String ,String> map = new HashMap<>(3);
        map.put("users" ,users);
        map.put("deviceId" ,String.valueOf(deviceId));
        map.put("deviceType" ,deviceType);
        // The "BATCHSHAREDEVICE" tag lets onDestroy cancel a pending save.
        OkGoUtil.postRequest("https://server.example/mobile/friend/batchShareDevice" ,"BATCHSHAREDEVICE" ,token ,map ,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed first, so every status branch below leaves it closed.
                if (mProgressDialog != null){
                    mProgressDialog.dismiss();
                }
                String codes = String.valueOf(response.code());
                String code = codes.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)){
                    if ("401".equals(codes)){
                        //重新登录
                        SpUtil.putString(ShowDeviceToActivity.this  ,"token" ,"");
                        Intent intent = new Intent(ShowDeviceToActivity.this ,LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in ,R.anim.anim_fade_out);
                    }else {
                        ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.no_rule));
                    }
                }else if ("5".equals(code)){
                    ToastUtil.showErrorDialogL(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
                }else {
                    try {
                        Gson gson =new Gson();
                        FaultFeedbackBean data = gson.fromJson(response.body() ,FaultFeedbackBean.class);
                        if (data.getCode() == 0){
                            ToastUtil.showSuccessDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.show_set_success));
                            // Waits 1000 ms before finishing, so the success dialog stays visible
                            // before the screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            } ,1000);
                        }else {
                            ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,data.getErr());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The dialog is also dismissed on failure so the screen does not stay blocked.
                if (mProgressDialog != null){
                    mProgressDialog.dismiss();
                }
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowDeviceToActivity.this ,title ,getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
