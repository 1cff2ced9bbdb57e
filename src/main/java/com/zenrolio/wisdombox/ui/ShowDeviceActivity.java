/*
 * Shows two lists owned by the current user, shared devices and shared scenes, on one screen where
 * a radio group picks which list is visible. onCreate binds views, builds both adapters over the
 * activity's own lists and shows a loading dialog, and each onResume fetches both lists again with
 * the stored token. The callbacks refill the backing lists in place, notify the adapters and, only
 * when their own tab is selected, choose between the list and the empty-state text. Tapping a row
 * opens a detail screen with that item's values, and both request tags are cancelled when the
 * activity is destroyed.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.zenrolio.wisdombox.bean.SelShareDevicesBean;
import com.zenrolio.wisdombox.bean.ShowSceneBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备分享
 */
public class ShowDeviceActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.showdevice_recycler)
    RecyclerView showdeviceRecycler;
    @BindView(R.id.showscene_recycler)
    RecyclerView showsceneRecycler;
    @BindView(R.id.show_box_null)
    TextView showBoxNull;
    @BindView(R.id.showdevice_radgroup)
    RadioGroup showdeviceRadgroup;
    @BindView(R.id.showdevice_rad01)
    RadioButton showdeviceRad01;
    @BindView(R.id.showdevice_rad02)
    RadioButton showdeviceRad02;

    /**
     * The adapter is built over deviceList itself, so the callbacks refill it with clear and
     * addAll rather than assigning a new list, which the adapter would never see.
     */
    private BaseQuickAdapter<SelShareDevicesBean.DataBean, BaseViewHolder> deviceAdapter;
    private List<SelShareDevicesBean.DataBean> deviceList = new ArrayList<>();

    /**
     * Same pairing as the device list: sceneAdapter reads sceneList directly, and the radio
     * listener uses sceneList's size to decide whether the empty-state text is shown.
     */
    private BaseQuickAdapter<ShowSceneBean.DataBean, BaseViewHolder> sceneAdapter;
    private List<ShowSceneBean.DataBean> sceneList = new ArrayList<>();

    /**
     * Shown once in onCreate; only the device request's callbacks and onDestroy dismiss it, so the
     * scene request never closes it.
     */
    private QMUITipDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showdevice);

        // Binding has to run before ChangeThemeUtil and the recycler setup, because they use the
        // annotated view fields, which stay unset until then.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.show_device);

        // Adapters are created here, before onResume starts the requests whose callbacks call
        // notifyDataSetChanged on them.
        initRecycler();
        initSceneRecycler();
        // Switching tabs hides the other tab's list and shows this tab's list only when it has
        // items; otherwise the shared showBoxNull text is shown with that tab's message. E.g.
        // choosing rad02 while sceneList is empty hides both recyclers and shows show_scene_null.
        showdeviceRadgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.showdevice_rad01:
                        showsceneRecycler.setVisibility(View.GONE);
                        if (deviceList.size() > 0) {
                            showdeviceRecycler.setVisibility(View.VISIBLE);
                            showBoxNull.setVisibility(View.GONE);
                        } else {
                            showdeviceRecycler.setVisibility(View.GONE);
                            showBoxNull.setVisibility(View.VISIBLE);
                            showBoxNull.setText(R.string.show_box_null);
                        }
                        break;
                    case R.id.showdevice_rad02:
                        showdeviceRecycler.setVisibility(View.GONE);
                        if (sceneList.size() > 0) {
                            showsceneRecycler.setVisibility(View.VISIBLE);
                            showBoxNull.setVisibility(View.GONE);
                        } else {
                            showsceneRecycler.setVisibility(View.GONE);
                            showBoxNull.setVisibility(View.VISIBLE);
                            showBoxNull.setText(R.string.show_scene_null);
                        }
                        break;
                }
            }
        });
        // Only restyles the two radio buttons; it does not change which one is checked.
        initTheme();

        // Uses a loading icon and ignores touches outside; it is shown only here, so later resumes
        // refresh the lists without a loader.
        mProgressDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading)).create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 根据主题设置单选按钮样式
     */
    private void initTheme() {
        // theme comes from BaseActivity; values 1 and 2 get their own selector and text color
        // list, and any other value keeps the layout's default styling.
        if (1 == theme) {
            showdeviceRad01.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            showdeviceRad02.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            showdeviceRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
            showdeviceRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
        } else if (2 == theme) {
            showdeviceRad01.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            showdeviceRad02.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            showdeviceRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
            showdeviceRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are requested on every resume, including after returning from a detail
        // screen; the two requests run independently and may finish in either order.
        initData();
        initSceneData();
    }

    /**
     * 根据图标生成情景模式的图标
     *
     * @param iconUrl
     * @param deviceIcon
     */
    private void setIcon(String iconUrl, ImageView deviceIcon) {
        // iconUrl must hold a number as text: Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it. Values 0 through 15 each pick a drawable, and
        // any other number leaves the ImageView unchanged.
        int iconType = Integer.parseInt(iconUrl);
        if (iconType == 0) {
            deviceIcon.setImageResource(R.drawable.mz0289);
        } else if (iconType == 1) {
            deviceIcon.setImageResource(R.drawable.mz0294);
        } else if (iconType == 2) {
            deviceIcon.setImageResource(R.drawable.mz0292);
        } else if (iconType == 3) {
            deviceIcon.setImageResource(R.drawable.mz0291);
        } else if (iconType == 4) {
            deviceIcon.setImageResource(R.drawable.mz0290);
        } else if (iconType == 5) {
            deviceIcon.setImageResource(R.drawable.mz0285);
        } else if (iconType == 6) {
            deviceIcon.setImageResource(R.drawable.mz0286);
        } else if (iconType == 7) {
            deviceIcon.setImageResource(R.drawable.mz0287);
        } else if (iconType == 8) {
            deviceIcon.setImageResource(R.drawable.mz0288);
        } else if (iconType == 9) {
            deviceIcon.setImageResource(R.drawable.mz0289);
        } else if (iconType == 10) {
            deviceIcon.setImageResource(R.drawable.mz0280);
        } else if (iconType == 11) {
            deviceIcon.setImageResource(R.drawable.mz0281);
        } else if (iconType == 12) {
            deviceIcon.setImageResource(R.drawable.mz0282);
        } else if (iconType == 13) {
            deviceIcon.setImageResource(R.drawable.mz0283);
        } else if (iconType == 14) {
            deviceIcon.setImageResource(R.drawable.mz0284);
        } else if (iconType == 15) {
            deviceIcon.setImageResource(R.drawable.mz0293);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window when the device request never
        // returned; the two tags match those passed to getRequets, so any pending list request is
        // cancelled.
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        OkGoUtil.cancalRequest("SELSHAREDEVICES");
        OkGoUtil.cancalRequest("SELFSHAREROOMS");
    }

    /**
     * 获取当前用户分享的设备列表
     */
    private void initData() {
        String url = "https://smartbox.example/mobile/friend/getSelfShareDevices";
        // The stored token is read on each call and sent with an empty parameter map; the tag lets
        // onDestroy cancel this request.
        String token = SpUtil.getString(this, "token");
        OkGoUtil.getRequets(url, "SELSHAREDEVICES", token, new HashMap<>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before any status check so the loader closes on every outcome,
                // including error statuses delivered to onSuccess.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // The first digit of the HTTP status picks the branch: 4xx and 5xx show errors,
                // and anything else is parsed as JSON. E.g. 403 gives "4" but is not "401", so the
                // no_rule error is shown; 200 gives "2" and goes to parsing.
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    // On 401 the stored token is cleared and the login screen is opened; this
                    // activity is not finished, so it stays in the back stack.
                    if ("401".equals(code)) {
                        SpUtil.putString(ShowDeviceActivity.this, "token", "");
                        Intent intent = new Intent(ShowDeviceActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ShowDeviceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(ShowDeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        // A body that fails to parse, or a null bean or data list, ends in the
                        // catch below and shows json_error instead of crashing.
                        SelShareDevicesBean selShareDevicesBean = gson.fromJson(response.body(), SelShareDevicesBean.class);
                        // Code 0 in the JSON body means success; any other code shows the server's
                        // err text and leaves the current list as it was.
                        if (selShareDevicesBean.getCode() == 0) {
                            deviceList.clear();
                            deviceList.addAll(selShareDevicesBean.getData());
                            deviceAdapter.notifyDataSetChanged();
                            // Visibility changes only while the device tab is selected, so a late
                            // reply never hides the scene list; the radio listener recomputes it
                            // when the tab is switched.
                            if (showdeviceRad01.isChecked()) {
                                if (deviceList.size() > 0) {
                                    showdeviceRecycler.setVisibility(View.VISIBLE);
                                    showBoxNull.setVisibility(View.GONE);
                                } else {
                                    showdeviceRecycler.setVisibility(View.GONE);
                                    showBoxNull.setVisibility(View.VISIBLE);
                                    showBoxNull.setText(R.string.show_box_null);
                                }
                            }
                        } else {
                            ToastUtil.showErrorDialog(ShowDeviceActivity.this, title, selShareDevicesBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowDeviceActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures also close the loader and show the weizhicuowu message,
                // leaving the list with its previous contents.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowDeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 获取当前用户分享的情景列表
     */
    private void initSceneData() {
        String url = "https://smartbox.example/mobile/room/getSelfShareRooms";
        String token = SpUtil.getString(this, "token");
        // Handles status codes the same way initData does, but never touches the loading dialog.
        OkGoUtil.getRequets(url, "SELFSHAREROOMS", token, new HashMap<>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(ShowDeviceActivity.this, "token", "");
                        Intent intent = new Intent(ShowDeviceActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(ShowDeviceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(ShowDeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        ShowSceneBean showSceneBean = gson.fromJson(response.body(), ShowSceneBean.class);
                        if (showSceneBean.getCode() == 0) {
                            sceneList.clear();
                            sceneList.addAll(showSceneBean.getData());
                            sceneAdapter.notifyDataSetChanged();
                            // Visibility changes only while the scene tab is selected, mirroring
                            // the device callback.
                            if (showdeviceRad02.isChecked()) {
                                if (sceneList.size() > 0) {
                                    showsceneRecycler.setVisibility(View.VISIBLE);
                                    showBoxNull.setVisibility(View.GONE);
                                } else {
                                    showsceneRecycler.setVisibility(View.GONE);
                                    showBoxNull.setVisibility(View.VISIBLE);
                                    showBoxNull.setText(R.string.show_scene_null);
                                }
                            }
                        } else {
                            ToastUtil.showErrorDialog(ShowDeviceActivity.this, title, showSceneBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(ShowDeviceActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(ShowDeviceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * 初始化设备列表的recyclerview
     */
    private void initRecycler() {
        // 设置列表的铺排方式为线性表样式
        showdeviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the device name, a type-specific icon tinted by theme, and a count line;
        // types other than "1", "3" and "4" get no icon or tint from this code.
        deviceAdapter = new BaseQuickAdapter<SelShareDevicesBean.DataBean, BaseViewHolder>(R.layout.item_showdevice, deviceList) {
            @Override
            protected void convert(BaseViewHolder helper, final SelShareDevicesBean.DataBean item) {
                helper.setText(R.id.item_showdevice_title, item.getDeviceName());
                ImageView deviceIcon = helper.getView(R.id.show_deviceicon);
                if ("1".equals(item.getDeviceType())) {
                    deviceIcon.setImageResource(R.drawable.mz0315);
                    // With theme 2 each device type gets its own color (darkgreen, darkviolet,
                    // darkpink); theme 1 and the default use one color for all types.
                    if (1 == theme) {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.theme_1));
                    } else if (2 == theme) {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.darkgreen));
                    } else {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.main));
                    }
                } else if ("4".equals(item.getDeviceType())) {
                    deviceIcon.setImageResource(R.drawable.mz0314);
                    if (1 == theme) {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.theme_1));
                    } else if (2 == theme) {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.darkviolet));
                    } else {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.main));
                    }
                } else if ("3".equals(item.getDeviceType())) {
                    deviceIcon.setImageResource(R.drawable.mz0313);
                    if (1 == theme) {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.theme_1));
                    } else if (2 == theme) {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.darkpink));
                    } else {
                        deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.main));
                    }
                }

                int count = item.getCount();
                int maxCount = item.getMaxCount();
                // showdevice_info is filled with count then maxCount, so with count 2 and maxCount
                // 5 the first placeholder gets 2 and the second gets 5.
                helper.setText(R.id.item_showdevice_info, String.format(ShowDeviceActivity.this.getResources().getString(R.string.showdevice_info), count, maxCount));
                //点击设备列表查看具体情况
                helper.getView(R.id.item_showdevice_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.i("点击了这里");
                        Intent intent = new Intent(ShowDeviceActivity.this, ShowDeviceToActivity.class);
                        // ShowDeviceToActivity receives the row's name, counts, id and type under
                        // these five keys.
                        intent.putExtra("deviceName", item.getDeviceName());
                        intent.putExtra("count", item.getCount());
                        intent.putExtra("maxCount", item.getMaxCount());
                        intent.putExtra("deviceId", item.getDeviceId());
                        intent.putExtra("deviceType", item.getDeviceType());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

                    }
                });
            }
        };
        showdeviceRecycler.setAdapter(deviceAdapter);
    }

    /**
     * 初始化情景列表的recyclerview
     */
    private void initSceneRecycler() {
        // 设置列表的铺排方式为线性表样式
        showsceneRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the device row layout; the icon comes from setIcon, and the tint depends only on
        // theme, not on the scene.
        sceneAdapter = new BaseQuickAdapter<ShowSceneBean.DataBean, BaseViewHolder>(R.layout.item_showdevice, sceneList) {
            @Override
            protected void convert(BaseViewHolder helper, final ShowSceneBean.DataBean item) {
                helper.setText(R.id.item_showdevice_title, item.getName());
                String iconUrl = item.getIconUrl();
                ImageView deviceIcon = helper.getView(R.id.show_deviceicon);
                // setIcon parses iconUrl as an integer, so a non-numeric value throws here while
                // the row is bound.
                setIcon(iconUrl, deviceIcon);
                if (1 == theme) {
                    deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.theme_1));
                } else if (2 == theme) {
                    deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.theme_2));
                } else {
                    deviceIcon.setColorFilter(ContextCompat.getColor(ShowDeviceActivity.this, R.color.main));
                }

                int count = item.getCount();
                int maxCount = item.getMaxCount();
                helper.setText(R.id.item_showdevice_info, String.format(ShowDeviceActivity.this.getResources().getString(R.string.showdevice_info), count, maxCount));
                //点击情景列表查看具体情况
                helper.getView(R.id.item_showdevice_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.i("点击了这里");
                        Intent intent = new Intent(ShowDeviceActivity.this, ShowSceneToActivity.class);
                        // Scene values go out under the device screen's key names: the scene id as
                        // deviceId and iconUrl as deviceType.
                        intent.putExtra("deviceName", item.getName());
                        intent.putExtra("count", item.getCount());
                        intent.putExtra("maxCount", item.getMaxCount());
                        intent.putExtra("deviceId", item.getId());
                        intent.putExtra("deviceType", item.getIconUrl());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                });
            }
        };
        showsceneRecycler.setAdapter(sceneAdapter);
    }


    /**
     * Closing the screen leads to onDestroy, which dismisses the loader and cancels both pending
     * requests.
     */
    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }
}
