/*
 * Shows the timed on/off tasks for one item, chosen by the "id" extra, and lets the user toggle,
 * delete or add them. onCreate reads the extras and builds the refresh layout, the adapter and
 * three loading dialogs. onResume then fetches the list with a GET to the getTimed endpoint. Every
 * fetch refills timingList, the same list object the adapter draws from, and then notifies the
 * adapter. Toggling a switch or deleting a row posts to the server and then fetches the list
 * again, so the screen follows the server's reply, and each request carries a tag that onDestroy
 * uses to cancel it.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.SwichTimeBean;
import com.zenrolio.wisdombox.bean.TimingBean;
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

public class TimingActivity extends BaseActivity {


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
    @BindView(R.id.timing_recycler)
    RecyclerView timingRecycler;
    @BindView(R.id.timing_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.timing_null)
    TextView timingNull;
    @BindView(R.id.time_add_layout)
    RelativeLayout timeAddLayaout;

    /**
     * Created in initRecycler during onCreate, before the first fetch in onResume calls
     * notifyDataSetChanged on it.
     */
    private BaseQuickAdapter<TimingBean.DataBean.ResultBean, BaseViewHolder> timingAdapter;
    /**
     * Shared with the adapter by reference. It is cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private List<TimingBean.DataBean.ResultBean> timingList = new ArrayList<>();
    private Intent timingSetIntent;
    /**
     * Value of the "id" extra, or 0 when the extra is absent. It goes into every request URL of
     * this screen and is passed on to AddTimingActivity.
     */
    private int id;
    /**
     * Value of the "type" extra, or 0 when absent. Here it is only logged and forwarded to
     * AddTimingActivity.
     */
    private int type;
    /**
     * Loading dialog for list fetches. It is shown in onResume and dismissed in both fetch
     * callbacks.
     */
    private QMUITipDialog mProgressDialog;
    /**
     * Shown while an enable or disable request is running.
     */
    private QMUITipDialog mProgressDialog2;
    /**
     * Shown while a delete request is running.
     */
    private QMUITipDialog deleteProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this,titleTheme,back,title,right,rightMenu);

        // The right-hand title text acts as an add button, handled in onViewClicked.
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.add_timing);
        title.setText(getResources().getString(R.string.timing_control));
        timingSetIntent = getIntent();
        if (timingSetIntent != null) {
            id = timingSetIntent.getIntExtra("id", 0);
            type = timingSetIntent.getIntExtra("type", 0);
            LogUtils.i("id ---> " + id);
            LogUtils.i("type ---> " + type);
        }
        // initRefresh must run before initTheme, because initTheme replaces the default header
        // that initRefresh installs with a themed one.
        initRefresh();
        initRecycler();
        // The dialogs are built once here and are only shown or dismissed later.
        // setCanceledOnTouchOutside(false) keeps a tap outside from hiding them while a request is
        // still running.
        mProgressDialog = new QMUITipDialog.Builder(TimingActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog2 = new QMUITipDialog.Builder(TimingActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.doing))
                .create();
        mProgressDialog2.setCanceledOnTouchOutside(false);

        deleteProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.delete_loading))
                .create();
        deleteProgressDialog.setCanceledOnTouchOutside(false);
        initTheme();

    }

    /**
     * Picks the add-button background and the refresh header color from the inherited theme value.
     * Values 1 and 2 select their own resources; any other value, including 0, falls back to the
     * default ones.
     */
    private void initTheme(){
        if(theme == 1){
            timeAddLayaout.setBackgroundResource(R.drawable.yuan_85dp_theme1);
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_1)));
        }else if(theme == 2){
            timeAddLayaout.setBackgroundResource(R.drawable.yuan_85dp_theme2);
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_2)));
        }else{
            timeAddLayaout.setBackgroundResource(R.drawable.yuan_85dp);
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under each tag, and dismisses the dialogs so none stays
        // attached to the closing window.
        OkGoUtil.cancalRequest("FINDTIMING");
        OkGoUtil.cancalRequest("SWITCHTIMING");
        OkGoUtil.cancalRequest("DELETETIMING");
        OkGoUtil.cancalRequest("GETSOCKETTIMING");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mProgressDialog2 != null) {
            mProgressDialog2.dismiss();
        }
        if (deleteProgressDialog != null) {
            deleteProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time this screen returns to the front, including when coming back from
        // AddTimingActivity, so a newly added task appears without a manual pull.
        mProgressDialog.show();
        initData("https://api.backend.example/mobile/boxLine/getTimed/%d");
    }

    private void initRefresh() {


        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads without the loading dialog. finishRefresh(1000) closes the header
                // after a one-second delay, whenever or whether the reply arrives.
                initData("https://api.backend.example/mobile/boxLine/getTimed/%d");
                refreshLayout.finishRefresh(1000);

            }
        });
    }

    private void initData(String url) {
        // The %d in the URL is filled with id. The request carries the stored token and an empty
        // parameter map, and is tagged FINDTIMING so it can be cancelled.
        OkGoUtil.getRequets(String.format(url, id), "FINDTIMING",
                SpUtil.getString(TimingActivity.this, "token"), new HashMap<String, String>(0), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // This path is also reached after a pull refresh, when the dialog was
                        // never shown.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        LogUtils.i("response ---> " + response.body());
                        try {
                            TimingBean timingBean = new Gson().fromJson(response.body(), TimingBean.class);
                            // Code 0 means success. Any other code shows the server's err text and
                            // does not rebuild the list.
                            if (timingBean.getCode() == 0) {
                                timingList.clear();
                                // If the body cannot be parsed, or data or result is missing, the
                                // exception lands in the catch below and the JSON error dialog is
                                // shown.
                                timingList.addAll(timingBean.getData().getResult());
                                // With rows, only the recycler is visible. With none, the empty
                                // message and the large add button appear instead, giving a second
                                // way into AddTimingActivity.
                                if (timingList != null && timingList.size() > 0) {
                                    timingNull.setVisibility(View.GONE);
                                    timeAddLayaout.setVisibility(View.GONE);
                                    timingRecycler.setVisibility(View.VISIBLE);
                                } else {
                                    timingNull.setVisibility(View.VISIBLE);
                                    timeAddLayaout.setVisibility(View.VISIBLE);
                                    timingRecycler.setVisibility(View.GONE);


                                }
                                timingAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtil.showErrorDialog(TimingActivity.this, title, timingBean.getErr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showErrorDialog(TimingActivity.this, title, getResources().getString(R.string.json_error));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A network or HTTP failure shows a generic error dialog and leaves the
                        // list untouched.
                        ToastUtil.showErrorDialog(TimingActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                });

    }

    private void initRecycler() {
        timingRecycler.setLayoutManager(new LinearLayoutManager(this));
        timingAdapter = new BaseQuickAdapter<TimingBean.DataBean.ResultBean, BaseViewHolder>(R.layout.item_timing, timingList) {
            @Override
            protected void convert(BaseViewHolder helper, TimingBean.DataBean.ResultBean item) {
                RelativeLayout itemLayout = helper.getView(R.id.item_timing_layout);
                // Row colors alternate by adapter position: positions 0, 2, 4 get cyan and
                // positions 1, 3, 5 get white.
                if (helper.getAdapterPosition() % 2 == 0) {
                    itemLayout.setBackgroundResource(R.color.cyan);
                } else {
                    itemLayout.setBackgroundResource(R.color.white);
                }
                TextView openInfo = helper.getView(R.id.item_timing_opentiming_info);
                TextView openTiming = helper.getView(R.id.item_timing_opentiming);
                // Times are shown as hours and minutes only: "07:30:00" splits into three parts
                // and displays "07:30". The text is set only when the split gives at least two
                // parts. An empty time hides both its label and its value, so a task with only a
                // close time shows just that half.
                if (!TextUtils.isEmpty(item.getOpenTime())) {
                    String[] openTimess = item.getOpenTime().split(":");
                    openInfo.setVisibility(View.VISIBLE);
                    openTiming.setVisibility(View.VISIBLE);
                    if (openTimess.length > 1) {
                        helper.setText(R.id.item_timing_opentiming, openTimess[0] + ":" + openTimess[1]);
                    }
                } else {
                    openInfo.setVisibility(View.GONE);
                    openTiming.setVisibility(View.GONE);
                }
                TextView closeInfo = helper.getView(R.id.item_closetiming_info);
                TextView closeTiming = helper.getView(R.id.item_timing_closetiming);
                if (!TextUtils.isEmpty(item.getCloseTime())) {
                    String[] closeTimess = item.getCloseTime().split(":");
                    closeInfo.setVisibility(View.VISIBLE);
                    closeTiming.setVisibility(View.VISIBLE);
                    if (closeTimess.length > 1) {
                        helper.setText(R.id.item_timing_closetiming, closeTimess[0] + ":" + closeTimess[1]);
                    }
                } else {
                    closeInfo.setVisibility(View.GONE);
                    closeTiming.setVisibility(View.GONE);
                }

                // Each digit from 1 to 7 found anywhere in the week string adds one localized day
                // name, from Monday for 1 through Sunday for 7. The names follow that fixed order,
                // with a comma before every name but the first. For example, "531" gives
                // Monday,Wednesday,Friday, and a repeated digit still adds its day only once.
                StringBuilder sb = new StringBuilder();
                if (item.getWeek().contains("1")) {
                    sb.append(getResources().getString(R.string.monday));
                }
                if (item.getWeek().contains("2")) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(getResources().getString(R.string.tuesday));
                }
                if (item.getWeek().contains("3")) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(getResources().getString(R.string.wednesday));
                }
                if (item.getWeek().contains("4")) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(getResources().getString(R.string.thursday));
                }
                if (item.getWeek().contains("5")) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(getResources().getString(R.string.friday));
                }
                if (item.getWeek().contains("6")) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(getResources().getString(R.string.saturday));
                }
                if (item.getWeek().contains("7")) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(",");
                    }
                    sb.append(getResources().getString(R.string.sunday));
                }
                helper.setText(R.id.item_timing_content, sb.toString().trim());
                Switch mswitch = helper.getView(R.id.item_timing_switch);
                // The switch styling follows the same theme choice as initTheme: 1, 2, or the
                // default for anything else.
                if(theme == 1){
                    mswitch.setThumbResource(R.drawable.switch_thumb_theme1);
                    mswitch.setTrackResource(R.drawable.switch_track_theme1);
                }else if(theme == 2){
                    mswitch.setThumbResource(R.drawable.switch_thumb_theme2);
                    mswitch.setTrackResource(R.drawable.switch_track_theme2);
                }else{
                    mswitch.setThumbResource(R.drawable.switch_thumb);
                    mswitch.setTrackResource(R.drawable.switch_track);
                }
                // Enable 1 checks the switch; any other value unchecks it. On a recycled view,
                // setChecked can fire the previous row's listener, but that listener's isPressed
                // check returns early, so setting the state from data sends no request.
                if (item.getEnable() == 1) {
                    mswitch.setChecked(true);
                } else {
                    mswitch.setChecked(false);
                }
                mswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // only react to changes made by the user
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        // The switch's new state decides the enable value that is sent, and the
                        // row's group identifies the task. The list is fetched again afterwards,
                        // so a change the server rejects goes back to the server's state when the
                        // row is bound again.
                        if (mswitch.isChecked()) {
                            LogUtils.i("true");
                            sendTimingSwitch(item.getGroup(), true);
                        } else {
                            LogUtils.i("false");
                            sendTimingSwitch(item.getGroup(), false);
                        }
                    }
                });
                helper.getView(R.id.item_timing_btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击了删除 ---> " + helper.getAdapterPosition());
                        // The row is removed from the list before the server answers. The list is
                        // fetched again whatever the delete returns.
                        timingList.remove(item);
                        timingAdapter.notifyDataSetChanged();
                        sendDeleteSwitch("https://api.backend.example/mobile/boxLine/deleteTimedTask/%s", item.getGroup());
                    }
                });
            }

        };
        timingRecycler.setAdapter(timingAdapter);
    }

    /**
     * 删除
     */
    private void sendDeleteSwitch(String url, String group) {
        deleteProgressDialog.show();
        // The %s in the URL is filled with the screen's id, while the task's group goes in the
        // POST body.
        String uris = String.format(url, id);
        String token = SpUtil.getString(TimingActivity.this, "token");
        Map<String, String> map = new HashMap<>(1);
        map.put("group", group);

        // Every outcome dismisses the dialog and fetches the list again: success, a server error
        // code, a body that cannot be parsed, or a network error. A row the server did not delete
        // reappears this way.
        OkGoUtil.postRequest(uris, "DELETETIMING", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                deleteProgressDialog.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    SwichTimeBean bean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                    if (bean.getCode() == 0) {
                        initData("https://api.backend.example/mobile/boxLine/getTimed/%d");
                    } else {
                        initData("https://api.backend.example/mobile/boxLine/getTimed/%d");
                        ToastUtil.showErrorDialog(TimingActivity.this, title, bean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    initData("https://api.backend.example/mobile/boxLine/getTimed/%d");
                    ToastUtil.showErrorDialog(TimingActivity.this, title, getResources().getString(R.string.json_error));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                deleteProgressDialog.dismiss();
                initData("https://api.backend.example/mobile/boxLine/getTimed/%d");
                ToastUtil.showErrorDialog(TimingActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 定时开关
     */
    private void sendTimingSwitch(String group, boolean isOpen) {
        mProgressDialog2.show();
        // The URL has the same shape as in the delete request: id in the path, with group and
        // enable ("1" for on, "0" for off) in the body. The request is tagged SWITCHTIMING.
        String uris = String.format("https://api.backend.example/mobile/boxLine/updateTimedTask/%s", id);
        String token = SpUtil.getString(TimingActivity.this, "token");
        Map<String, String> map = new HashMap<>(2);
        map.put("group", group);
        if (isOpen) {
            map.put("enable", "1");

        } else {
            map.put("enable", "0");
        }
        OkGoUtil.postRequest(uris, "SWITCHTIMING", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mProgressDialog2.dismiss();
                LogUtils.i("response ---> " + response.body());
                try {
                    SwichTimeBean bean = new Gson().fromJson(response.body(), SwichTimeBean.class);
                    // A nonzero code shows the server's err text. The fetch after the try block
                    // runs whether or not the reply could be parsed.
                    if (bean.getCode() != 0) {
                        ToastUtil.showErrorDialog(TimingActivity.this, title, bean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(TimingActivity.this, title, getResources().getString(R.string.json_error));
                }
                initData("https://api.backend.example/mobile/boxLine/getTimed/%d");

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mProgressDialog2.dismiss();
                initData("https://api.backend.example/mobile/boxLine/getTimed/%d");

                ToastUtil.showErrorDialog(TimingActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @OnClick({R.id.back, R.id.right, R.id.time_add_layout})
    public void onViewClicked(View view) {
        // The title-bar text and the add button shown on an empty list both open AddTimingActivity
        // and pass id and type on to it. Tasks added there show up through the fetch in onResume.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
            case R.id.time_add_layout:
                Intent intent = new Intent(this, AddTimingActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }
}
