/*
 * Lets the user choose which friends share one target, identified by deviceId, and saves that
 * choice to the server. The caller passes the target's id, name, type code and its current and
 * maximum share counts as intent extras, and these fill the header. Each onResume and each
 * pull-to-refresh fetches the friend list into the shared list field. When that list is not empty,
 * a second request fetches the current share info and ticks the matching friends. Checkbox toggles
 * write back to the list entries, the save action posts the ticked ids as one comma-joined string,
 * and a per-row delete removes a friend on the server and then locally.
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
 * The theme value read in onCreate, initTheme and the row binding is inherited from BaseActivity.
 */
public class ShowSceneToActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;

    //设备名称
    @BindView(R.id.showdeviceto_title)
    TextView showdevicetoTitle;
    //共享的数量信息
    @BindView(R.id.showdeviceto_info)
    TextView showdevicetoInfo;
    //设备icon
    @BindView(R.id.showdeviceto_deviceicon)
    ImageView showdevicetoDeviceicon;
    //添加按钮
    @BindView(R.id.showdeviceto_add)
    TextView showdevicetoAdd;
    //暂无好友
    @BindView(R.id.showdeviceto_null)
    TextView showdevicetoNull;
    //RECYCLERVIEW
    @BindView(R.id.showdeviceto_recycler)
    RecyclerView showdeviceto_recycler;
    //刷新布局
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in onCreate, shown just before the save request, and dismissed in both save
     * callbacks and in onDestroy.
     */
    private QMUITipDialog mProgressDialog;
    //从上级页面获取的当前参与共享的人数
    private int count;
    //从上级页面获取的最多能添加的人数
    private int maxCount;
    //从上级页面获取的表示选中设备的deviceId
    private int deviceId;
    //从上级页面获取的设备名称
    private String deviceName;
    //从上级页面获取的设备类型
    private String deviceType;
    /**
     * Holds the launching intent; it is only read in onCreate to pull the extras.
     */
    private Intent deviceToIntent;

    /**
     * Renders list in place, so every change to list must be followed by notifyDataSetChanged for
     * the rows to update.
     */
    private BaseQuickAdapter<FriendBean.DataBean, BaseViewHolder> adapter;

    /**
     * Single backing list shared by the adapter, the checkbox listeners, the delete callback and
     * the save action; it is mutated in place and never reassigned, because the adapter keeps this
     * same reference.
     */
    private List<FriendBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showdevice_to);
        // Must run after setContentView so the bound views exist; every @BindView field is null
        // before this call.
        ButterKnife.bind(this);
        // Placed after bind because it works on the bound title-bar views.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.show_scene);
        // The right-hand title text acts as the save button, handled by onViewClicked.
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.save);

        deviceToIntent = getIntent();
        // Missing int extras fall back to 0; missing string extras leave deviceName and deviceType
        // null.
        count = deviceToIntent.getIntExtra("count", 0);
        maxCount = deviceToIntent.getIntExtra("maxCount", 0);
        deviceId = deviceToIntent.getIntExtra("deviceId", 0);
        deviceName = deviceToIntent.getStringExtra("deviceName");
        deviceType = deviceToIntent.getStringExtra("deviceType");

        showdevicetoTitle.setText(deviceName);
        // The two counts fill the format string positionally, so count 2 and maxCount 5 are
        // inserted in that order.
        showdevicetoInfo.setText(String.format(getResources().getString(R.string.showdevice_info), count, maxCount));
        // setIcon parses deviceType as an int, so this extra must hold a numeric string.
        setIcon(deviceType, showdevicetoDeviceicon);
        // Tint choice follows the inherited theme: 1 and 2 pick their own colors, and any other
        // value picks the main color.
        if (1 == theme) {
            showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_1));
        } else if (2 == theme) {
            showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_2));
        } else {
            showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(ShowSceneToActivity.this, R.color.main));
        }

        // The adapter must exist before any request callback calls notifyDataSetChanged; the first
        // load comes from onResume, which runs after onCreate.
        initRecycler();
        // Sets a default refresh header and the refresh behaviour; initTheme below replaces that
        // header.
        initRefresh();
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.saving))
                .create();
        // Keeps the save dialog from being dismissed by a tap outside while the request runs.
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Runs last so that its themed refresh header replaces the main-colored one set by
        // initRefresh.
        initTheme();
    }

    /**
     * Applies the same theme-to-color mapping as onCreate to the device icon, the add button text
     * and a new Material refresh header.
     */
    private void initTheme() {
        if (1 == theme) {
            showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_1));
            showdevicetoAdd.setTextColor(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_1));

            refreshLayout.setRefreshHeader(new MaterialHeader(ShowSceneToActivity.this).setColorSchemeColors(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_1)));
        } else if (2 == theme) {
            showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_2));
            showdevicetoAdd.setTextColor(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_2));

            refreshLayout.setRefreshHeader(new MaterialHeader(ShowSceneToActivity.this).setColorSchemeColors(ContextCompat.getColor(ShowSceneToActivity.this, R.color.theme_2)));
        } else {
            showdevicetoDeviceicon.setColorFilter(ContextCompat.getColor(ShowSceneToActivity.this, R.color.main));
            showdevicetoAdd.setTextColor(ContextCompat.getColor(ShowSceneToActivity.this, R.color.main));

            refreshLayout.setRefreshHeader(new MaterialHeader(ShowSceneToActivity.this).setColorSchemeColors(ContextCompat.getColor(ShowSceneToActivity.this, R.color.main)));
        }
    }

    //设置icon
    private void setIcon(String deviceType, ImageView icon) {
        // Maps each type code from 0 to 15 to a drawable, with codes 0 and 9 sharing one. A
        // non-numeric or null deviceType makes Integer.parseInt throw NumberFormatException, and
        // nothing here catches it.
        switch (Integer.parseInt(deviceType)) {
            case 0:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0289);
                break;
            case 1:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0294);
                break;
            case 2:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0292);
                break;
            case 3:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0291);
                break;
            case 4:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0290);
                break;
            case 5:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0285);
                break;
            case 6:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0286);
                break;
            case 7:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0287);
                break;
            case 8:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0288);
                break;
            case 9:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0289);
                break;
            case 10:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0280);
                break;
            case 11:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0281);
                break;
            case 12:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0282);
                break;
            case 13:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0283);
                break;
            case 14:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0284);
                break;
            case 15:
                icon.setImageResource(com.zenrolio.wisdombox.R.drawable.mz0293);
                break;
            // Any other code leaves the image as the layout set it.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so friends added in AddFriendActivity appear when the user
        // returns here.
        initData();
    }

    /**
     * Fetches the current share info for deviceId and ticks the friends it lists; it is only
     * called after initData has filled list.
     */
    private void initGetShare() {
        // The tag must match the one cancelled in onDestroy; the request sends an empty parameter
        // map and the stored token.
        OkGoUtil.getRequets(String.format("https://smarthome.example/mobile/room/getShareRoomInfo/%d", deviceId), "GETSHAREROOMINFO", SpUtil.getString(ShowSceneToActivity.this, "token"), new HashMap<String, String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                // Only the first digit of the HTTP status picks the branch: 401 and 403 give "4",
                // 502 gives "5", and 200 gives "2", which falls through to parsing.
                String headCode = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(headCode)) {
                    if ("401".equals(code)) {
                        // On 401 the stored token is cleared and the login screen is opened on top
                        // of this one.
                        SpUtil.putString(ShowSceneToActivity.this, "token", "");
                        Intent intent = new Intent(ShowSceneToActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(com.zenrolio.wisdombox.R.anim.anim_fade_in, com.zenrolio.wisdombox.R.anim.anim_fade_out);
                    } else {
                        // Any other 4xx status shows the no_rule error.
                        ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.no_rule));
                    }
                } else if ("5".equals(headCode)) {
                    ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
                } else {
                    try {
                        GetShowBean getShowBean = new Gson().fromJson(response.body(), GetShowBean.class);
                        // A body code of 0 marks success; otherwise the server's err text is
                        // shown.
                        if (getShowBean.getCode() == 0) {
                            // Compares every friend with every shared user by id; with friends 4
                            // and 9 and shared users [9], only the entry with id 9 is ticked.
                            for (int i = 0; i < list.size(); i++) {
                                for (GetShowBean.DataBean.ShareUsersBean shareUsersBean : getShowBean.getData().getShareUsers()) {
                                    if(list.get(i).getId() == shareUsersBean.getId()) {
                                        // Only ever sets true, so entries already ticked locally
                                        // stay ticked.
                                        list.get(i).setCheck(true);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getShowBean.getErr());
                        }
                    } catch (Exception e) {
                        // A malformed body, or missing data that throws during the loop, ends here
                        // and shows json_error.
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures show the generic unknown-error dialog.
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tag must equal the one passed with its request, or that request is not cancelled.
        OkGoUtil.cancalRequest("GETALLFRIEND"); //取消获取好友
        OkGoUtil.cancalRequest("DELFRIEND"); //取消删除好友
        OkGoUtil.cancalRequest("SAVESHAREROOM"); //取消提交数据
        OkGoUtil.cancalRequest("GETSHAREROOMINFO"); //取消获取共享详情
        // Dismissed here so the save dialog does not stay open past the activity's teardown.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    //初始化刷新控件
    private void initRefresh() {
        //设置 Header 为 Material 样式
        refreshLayout.setRefreshHeader(new MaterialHeader(ShowSceneToActivity.this).setColorSchemeColors(ContextCompat.getColor(ShowSceneToActivity.this, R.color.main)));
        //是否启用越界回弹
        refreshLayout.setEnableOverScrollBounce(true);
        //回弹时间
        refreshLayout.setReboundDuration(300);
        //是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableOverScrollDrag(true);
        // A pull-to-refresh reruns the same friend load that onResume triggers.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // Closes the header after 1000 ms whether or not the request has returned yet.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    //数据请求
    private void initData() {
        // Loads all friends under the GETALLFRIEND tag and, when there are any, chains
        // initGetShare to restore the ticks.
        OkGoUtil.getRequets("https://smarthome.example/mobile/friend/getAll", "GETALLFRIEND", SpUtil.getString(ShowSceneToActivity.this, "token"), new HashMap<String, String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String headCode = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(headCode)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(ShowSceneToActivity.this, "token", "");
                        Intent intent = new Intent(ShowSceneToActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(com.zenrolio.wisdombox.R.anim.anim_fade_in, com.zenrolio.wisdombox.R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.no_rule));
                    }
                } else if ("5".equals(headCode)) {
                    ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
                } else {
                    try {
                        FriendBean getShowBean = new Gson().fromJson(response.body(), FriendBean.class);
                        if (getShowBean.getCode() == 0) {
                            // A non-empty list shows the recycler and hides the "no friends" text.
                            if (getShowBean.getData().size() > 0) {
                                showdevicetoNull.setVisibility(View.GONE);
                                showdeviceto_recycler.setVisibility(View.VISIBLE);
                                // Clears and refills with newly parsed objects, so any unsaved
                                // local ticks on the old entries are discarded.
                                list.clear();
                                list.addAll(getShowBean.getData());
                                adapter.notifyDataSetChanged();
                                // Chained here so the share ticks are applied only after list
                                // holds the freshly loaded friends.
                                initGetShare();
                            } else {
                                // For an empty result the placeholder is shown, the list is
                                // emptied, and no share request is made.
                                showdevicetoNull.setVisibility(View.VISIBLE);
                                showdeviceto_recycler.setVisibility(View.GONE);
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getShowBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
            }
        });
    }

    /**
     * Sets up a vertical list whose rows show a friend's mobile number, a share checkbox and a
     * delete button.
     */
    private void initRecycler() {
        //创建RecycleView
        showdeviceto_recycler.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器
        adapter = new BaseQuickAdapter<FriendBean.DataBean, BaseViewHolder>(R.layout.item_friend, list) {
            @Override
            protected void convert(BaseViewHolder helper, FriendBean.DataBean item) {
                RelativeLayout friendLayout = (RelativeLayout)helper.getView(R.id.item_friend_layout);
                // Stripes rows by adapter position: even positions, such as 0 and 2, are cyan, and
                // odd positions are white.
                if (helper.getAdapterPosition() % 2 == 0) {
                    friendLayout.setBackgroundResource(R.color.cyan);
                } else {
                    friendLayout.setBackgroundResource(R.color.white);
                }
                helper.setText(R.id.item_friend_name, item.getMobile());
                final AppCompatCheckBox checkBox = (AppCompatCheckBox) helper.getView(R.id.item_friend_check);
                // Checked state is reset from the item on every bind because row views are reused.
                if (item.isCheck()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each
                // themed selector gets its minimum size as bounds first.
                if (1 == theme) {
                    Drawable drawable = ContextCompat.getDrawable(ShowSceneToActivity.this, R.drawable.theme1_radio_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable, null, null, null);
                } else if (2 == theme) {
                    Drawable drawable = ContextCompat.getDrawable(ShowSceneToActivity.this, R.drawable.theme2_radio_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(ShowSceneToActivity.this, R.drawable.theme_radio_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable, null, null, null);
                }

                // Writes the new state to the entry at the row's current adapter position at the
                // time of the change, which is what the save action later reads.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            list.get(helper.getAdapterPosition()).setCheck(true);
                        } else {
                            list.get(helper.getAdapterPosition()).setCheck(false);
                        }
                    }
                });
                // Deletes the bound friend as soon as the button is tapped, with no confirmation
                // step.
                helper.getView(R.id.item_friend_btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击删除");
                        sendDelFriend(item);
                    }
                });
            }
        };
        // For a child-view click that the adapter reports, opens the login screen with the fade
        // transition.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("点击了这里");
                Intent intent = new Intent(ShowSceneToActivity.this, LoginPsdActivity.class);
                startActivity(intent);
                overridePendingTransition(com.zenrolio.wisdombox.R.anim.anim_fade_in, com.zenrolio.wisdombox.R.anim.anim_fade_out);
            }
        });
        //加载适配器
        showdeviceto_recycler.setAdapter(adapter);
    }

    //删除好友
    private void sendDelFriend(final FriendBean.DataBean item) {
        LogUtils.i("id ---> " + item.getId());
        // The friend id goes into the path, and the request uses the DELFRIEND tag that onDestroy
        // cancels.
        OkGoUtil.getRequets(String.format("https://smarthome.example/mobile/friend/delete/%d", item.getId()), "DELFRIEND", SpUtil.getString(this, "token"), new HashMap<String, String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String headCode = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(headCode)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(ShowSceneToActivity.this, "token", "");
                        Intent intent = new Intent(ShowSceneToActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(com.zenrolio.wisdombox.R.anim.anim_fade_in, com.zenrolio.wisdombox.R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.no_rule));
                    }
                } else if ("5".equals(headCode)) {
                    ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean addFriendBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (addFriendBean.getCode() == 0) {
                            // On success removes the first list element equal to item, then
                            // refreshes the rows.
                            list.remove(item);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, addFriendBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
            }
        });
    }


    /**
     * Handles the back arrow, the add-share text and the save text in the title bar.
     */
    @OnClick({com.zenrolio.wisdombox.R.id.back, R.id.showdeviceto_add, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.showdeviceto_add: //添加共享
                // After the user adds a friend and comes back, onResume reloads the list.
                startActivity(new Intent(this, AddFriendActivity.class));
                overridePendingTransition(com.zenrolio.wisdombox.R.anim.anim_fade_in, com.zenrolio.wisdombox.R.anim.anim_fade_out);
                break;
            case R.id.right: //提交数据
                // Joins the ids of ticked entries in list order; the empty check prevents a
                // leading comma, so ticks on ids 3 and 7 give "3,7".
                StringBuilder usersBuild = new StringBuilder();
                for (FriendBean.DataBean friendBean : list) {
                    if (friendBean.isCheck()) {
                        if (!TextUtils.isEmpty(usersBuild.toString())) {
                            usersBuild.append(",");
                        }
                        usersBuild.append(friendBean.getId());
                    }
                }
                LogUtils.i(usersBuild.toString());
                // Shown before sending and dismissed in either callback; when nothing is ticked an
                // empty users string is still posted.
                mProgressDialog.show();
                sendShowDevice(usersBuild.toString());
                break;
        }
    }

    //提交共享的用户
    private void sendShowDevice(String users) {
        // deviceId goes into the path, and the selection is sent as the single "users" form field.
        String url = String.format("https://smarthome.example/mobile/room/batchShare/%d", deviceId);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(1);
        map.put("users", users);
        OkGoUtil.postRequest(url, "SAVESHAREROOM", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed first so it closes on every status branch.
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                String code = String.valueOf(response.code());
                String headCode = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(headCode)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(ShowSceneToActivity.this, "token", "");
                        Intent intent = new Intent(ShowSceneToActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(com.zenrolio.wisdombox.R.anim.anim_fade_in, com.zenrolio.wisdombox.R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.no_rule));
                    }
                } else if ("5".equals(headCode)) {
                    ToastUtil.showErrorDialogL(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
                } else {
                    try {
                        FaultFeedbackBean sceneListBean = new Gson().fromJson(response.body(), FaultFeedbackBean.class);
                        if (sceneListBean.getCode() == 0) {
                            ToastUtil.showSuccessDialog(ShowSceneToActivity.this, title, getResources().getString(R.string.show_set_success));
                            //延迟关闭界面
                            Handler handler = new Handler();
                            // Waits 1000 ms so the success dialog is visible before the screen
                            // closes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ShowSceneToActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, sceneListBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures also dismiss the dialog and then show the generic error.
                super.onError(response);
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowSceneToActivity.this, title, getResources().getString(com.zenrolio.wisdombox.R.string.weizhicuowu));
            }
        });
    }
}
