/*
 * Home screen of the app: a two-column grid of the user's own and shared devices, three tabs that
 * filter that grid, a scrolling strip of fault messages, and a greeting with an avatar. Device
 * data moves in a chain: onResume or a pull-to-refresh calls initData, which fetches the user's
 * devices. On code 0 it hands them to getShowDevices, which appends shared devices and splits the
 * merged list by device type. It then copies the active tab's slice into selectList, the list
 * given to the adapter. The loading dialog is shown once in onCreateView and is dismissed on every
 * end path of that request chain. Each request carries a tag so onDestroyView can cancel it.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseFragment;
import com.zenrolio.wisdombox.bean.GetErrorBean2;
import com.zenrolio.wisdombox.bean.IndexEquipmentBean;
import com.zenrolio.wisdombox.bean.ShowDevicesBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.GridSpacingItemDecoration;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeBean;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexFragment extends BaseFragment {


    @BindView(R.id.index_other)
    TextView index_other;
    @BindView(R.id.index_other2)
    ImageView index_other2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.index_add_layout)
    RelativeLayout centerAdd;
    @BindView(R.id.index_equipment_recycler)
    RecyclerView equipmentRecycler;
    @BindView(R.id.index_boxinfo)
    TextView indexBoxinfo;
    @BindView(R.id.index_radio1)
    RadioButton indexRadio1;
    @BindView(R.id.index_line1)
    ImageView indexLine1;
    @BindView(R.id.index_radio2)
    RadioButton indexRadio2;
    @BindView(R.id.index_line2)
    ImageView indexLine2;
    @BindView(R.id.index_radio3)
    RadioButton indexRadio3;
    @BindView(R.id.index_line3)
    ImageView indexLine3;
    @BindView(R.id.index_group)
    RadioGroup indexGroup;
    @BindView(R.id.index_error)
    MarqueeView error;
    @BindView(R.id.index_add_icon)
    ImageView indexAddIcon;
    @BindView(R.id.index_info_layout)
    RelativeLayout indexInfoLayout;
    @BindView(R.id.index_avatar)
    ImageView indexAvatar;
    @BindView(R.id.index_name)
    TextView indexName;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.index_center_ad)
    ImageView indexCenterAd;
    private Unbinder unbinder;
    /**
     * Marquee entries from the fault-message request. The click listener reads this list by
     * position, so it must stay in the same order as the list passed to startWithList.
     */
    private List<MarqueeBean> messages = new ArrayList<>();
    private BaseQuickAdapter<IndexEquipmentBean.DataBean, BaseViewHolder> equipmentAdapter;
    /**
     * This is the list instance handed to the adapter in initDevice. Every refresh clears and
     * refills it in place and then calls notifyDataSetChanged, instead of assigning a new list.
     */
    private List<IndexEquipmentBean.DataBean> selectList = new ArrayList<>();
    /**
     * The user's own devices followed by shared devices. It is rebuilt only when the
     * shared-devices request succeeds with code 0.
     */
    private List<IndexEquipmentBean.DataBean> equipmentList = new ArrayList<>();
    /**
     * Entries of equipmentList whose deviceType is 1. Each other entry goes to otherList, so the
     * two lists together hold every merged device.
     */
    private List<IndexEquipmentBean.DataBean> boxList = new ArrayList<>();
    private List<IndexEquipmentBean.DataBean> otherList = new ArrayList<>();
    /**
     * Created and shown in onCreateView. Later request paths test it for null before dismissing,
     * because onResume can run initData again after the dialog is gone.
     */
    private QMUITipDialog mProgressDialog;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay
     * empty and public.
     */
    public IndexFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View indexView = inflater.inflate(R.layout.fragment_index, container, false);
        // Views must be bound before any init method below, because each one touches the bound
        // views.
        unbinder = ButterKnife.bind(this, indexView);
        // initDevice has to run before initRadio. The radio listener calls
        // equipmentAdapter.notifyDataSetChanged, and the adapter is only created here.
        initDevice();
        initRefresh();
        initRadio();
        initAppBar();
        error.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView, MarqueeBean bean) {
                LogUtils.i("name ---> " + messages.get(position).getName());
                LogUtils.i("content ---> " + messages.get(position).getContent());
                LogUtils.i("deviceType ---> " + messages.get(position).getDeviceType());
                LogUtils.i("share ---> " + messages.get(position).isShare());
                // deviceType is a string in MarqueeBean. Only "4" opens the gas screen, so the
                // parseInt below always receives "4" and passes the int 4. Every other type opens
                // the fault feedback screen with the type kept as a string.
                if ("4".equals(messages.get(position).getDeviceType())) {
                    Intent intent2 = new Intent(getActivity(),
                            GasActivity.class);
                    intent2.putExtra("name",
                            messages.get(position).getName());
                    intent2.putExtra("id",
                            messages.get(position).getId());
                    intent2.putExtra("deviceType",
                            Integer.parseInt(messages.get(position).getDeviceType()));
                    startActivity(intent2);
                    getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    Intent intent = new Intent(getActivity(),
                            FaultFeedbackActivity.class);
                    intent.putExtra("id",
                            messages.get(position).getId());
                    intent.putExtra("type",
                            messages.get(position).getDeviceType());
                    intent.putExtra("share",
                            messages.get(position).isShare());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }

            }
        });
        // The dialog appears as soon as the view is built. initData (called from onResume) and
        // getShowDevices are responsible for dismissing it. initError never touches it.
        mProgressDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(getResources().getString(R.string.loading)).create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Fault messages are loaded only here and on pull-to-refresh, not on every resume like the
        // device list.
        initError();
        return indexView;
    }

    /**
     * Each tab shows one slice of the merged list. It highlights its own underline, hides the
     * other two, and copies equipmentList, boxList or otherList into selectList. If the lists are
     * still empty, the grid is simply empty until getShowDevices fills them.
     */
    private void initRadio() {
        indexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {


                switch (checkid) {
                    case R.id.index_radio1:
                        indexLine1.setVisibility(View.VISIBLE);
                        indexLine2.setVisibility(View.INVISIBLE);
                        indexLine3.setVisibility(View.INVISIBLE);
                        selectList.clear();
                        selectList.addAll(equipmentList);
                        equipmentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.index_radio2:
                        indexLine1.setVisibility(View.INVISIBLE);
                        indexLine2.setVisibility(View.VISIBLE);
                        indexLine3.setVisibility(View.INVISIBLE);
                        selectList.clear();
                        selectList.addAll(boxList);
                        equipmentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.index_radio3:
                        indexLine1.setVisibility(View.INVISIBLE);
                        indexLine2.setVisibility(View.INVISIBLE);
                        indexLine3.setVisibility(View.VISIBLE);
                        selectList.clear();
                        selectList.addAll(otherList);
                        equipmentAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Hides the centre ad image once the app bar is fully collapsed and shows it at any other
     * offset. For example, with a total scroll range of 300, an offset of -300 hides it, while
     * -150 or 0 keeps it visible.
     */
    private void initAppBar() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.i("verticalOffset ---> " + verticalOffset);
                if (verticalOffset == 0) {
                    indexCenterAd.setVisibility(View.VISIBLE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    indexCenterAd.setVisibility(View.GONE);
                } else {
                    indexCenterAd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads fault messages for the marquee. The first digit of the HTTP status picks the branch.
     * 401 clears the stored token and opens the login screen. Any other 4xx, such as 404, shows
     * the no_rule message. 5xx shows a general error. Anything else is parsed as JSON.
     */
    private void initError() {
        OkGoUtil.getRequets("https://app.example/mobile/message/get", "GETERRORINFO", SpUtil.getString(getActivity(), "token"), new HashMap<>(0),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String codeString = String.valueOf(response.code());
                        // Takes the first character of the numeric status, for example "2" for 200
                        // or "4" for 403, so whole status classes can be checked at once.
                        String headCode = codeString.substring(0, 1);
                        LogUtils.i("code ---> " + response.code());
                        LogUtils.i("response.body() ---> " + response.body());
                        if ("4".equals(headCode)) {
                            if ("401".equals(codeString)) {
                                SpUtil.putString(getActivity(), "token", "");
                                Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                ToastUtil.showErrorDialogL(getActivity(), centerAdd, getResources().getString(R.string.no_rule));
                            }
                        } else if ("5".equals(headCode)) {
                            ToastUtil.showErrorDialogL(getActivity(), centerAdd, getResources().getString(R.string.weizhicuowu));
                        } else {
                            try {
                                GetErrorBean2 bean = new Gson().fromJson(response.body(), GetErrorBean2.class);
                                // Only code 0 changes the marquee. Other codes, and any exception
                                // from parsing or from null data, leave the previous messages on
                                // screen; they are only logged.
                                if (bean.getCode() == 0) {
                                    // The list is cleared first so a refresh replaces the old
                                    // messages rather than appending duplicates.
                                    messages.clear();
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        messages.add(new MarqueeBean(bean.getData().get(i).getBoxId(),
                                                bean.getData().get(i).getTitle(),
                                                bean.getData().get(i).getDeviceType(),
                                                bean.getData().get(i).getContent(),
                                                bean.getData().get(i).isShare()));
                                    }

                                    // When there are faults, the marquee takes the place of the
                                    // box and other-device summary lines. When there are none,
                                    // those summaries come back and the marquee is hidden.
                                    if (messages.size() > 0) {
                                        error.setVisibility(View.VISIBLE);
                                        error.startWithList(messages);
                                        LogUtils.i("error --- visible");
                                        indexBoxinfo.setVisibility(View.GONE);
                                        index_other.setVisibility(View.GONE);
                                        index_other2.setVisibility(View.GONE);
                                    } else {
                                        error.setVisibility(View.GONE);
                                        LogUtils.i("error --- gone");
                                        indexBoxinfo.setVisibility(View.VISIBLE);
                                        index_other.setVisibility(View.VISIBLE);
                                        index_other2.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.i("error --->" + response.body());
                    }

                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The device list is reloaded on every resume, so changes made in screens opened from here
        // show up on return. The greeting is refreshed too, since the nickname or avatar may have
        // been edited elsewhere.
        initData();
        initAvatar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show get no onResume call, so the greeting is refreshed
        // here when the fragment becomes visible again.
        if (!hidden) {
            initAvatar();
        }
    }

    /**
     * Greeting and avatar come from stored preferences. The greeting uses the nickname and falls
     * back to the stored mobile number when the nickname is empty. The avatar uses the stored URL,
     * or a bundled drawable when the URL is empty, and either way it is cropped to a circle.
     */
    private void initAvatar() {
        String nickname = SpUtil.getString(getActivity(), "nickname");
        String avatar = SpUtil.getString(getActivity(), "avatar");
        if (!TextUtils.isEmpty(nickname)) {
            String nick = String.format(getResources().getString(R.string.hello), nickname);
            indexName.setText(nick);
        } else {
            String nickname2 = SpUtil.getString(getActivity(), "mobile");
            String nick = String.format(getResources().getString(R.string.hello), nickname2);
            indexName.setText(nick);
        }
        if (!TextUtils.isEmpty(avatar)) {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(avatar).apply(options).into(indexAvatar);
        } else {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(R.drawable.mz0126).apply(options).into(indexAvatar);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Pull-to-refresh reloads both the devices and the fault messages.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                initError();
                // The refresh animation ends after a fixed 1000 ms delay, whether or not the two
                // requests have finished.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    /**
     * First step of the device chain. Without a network it only dismisses the loading dialog and
     * returns, leaving the current list unchanged. With a network it uses the same status-class
     * branching as initError. Every branch that does not continue to getShowDevices dismisses the
     * dialog itself.
     */
    private void initData() {
        if (!NetWorkUtil.isNetWorkAvailable(getActivity(), centerAdd)) {
            LogUtils.i("没网络");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            return;
        }
        OkGoUtil.getRequets("https://app.example/mobile/getAllBox2", "GETALLBOX", SpUtil.getString(getActivity(), "token"), new HashMap<>(0),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String codeString = String.valueOf(response.code());
                        String headCode = codeString.substring(0, 1);
                        LogUtils.i("code ---> " + response.code());
                        if ("4".equals(headCode)) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            if ("401".equals(codeString)) {
                                SpUtil.putString(getActivity(), "token", "");
                                Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                ToastUtil.showErrorDialogL(getActivity(), centerAdd, getResources().getString(R.string.no_rule));
                            }
                        } else if ("5".equals(headCode)) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            ToastUtil.showErrorDialogL(getActivity(), centerAdd, getResources().getString(R.string.weizhicuowu));
                        } else {
                            try {
                                IndexEquipmentBean bean = new Gson().fromJson(response.body(), IndexEquipmentBean.class);
                                // Code 0 does not touch the UI here. The user's devices are passed
                                // on, and the dialog stays up until the shared-devices request
                                // answers.
                                if (bean.getCode() == 0) {
                                    getShowDevices(bean.getData());
                                } else if (bean.getCode() == -1) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    centerAdd.setVisibility(View.VISIBLE);
                                    equipmentRecycler.setVisibility(View.GONE);
                                } else {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    ToastUtil.showErrorDialog(getActivity(), centerAdd, bean.getErr());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                ToastUtil.showErrorDialog(getActivity(), centerAdd, getResources().getString(R.string.json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showErrorDialog(getActivity(), centerAdd, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }

    /**
     * Second step of the device chain, called only from initData with the user's own devices. It
     * dismisses the dialog on entry to both callbacks, so the loading state ends whatever the
     * outcome. The user's devices reach the grid only through the code 0 branch below.
     */
    private void getShowDevices(List<IndexEquipmentBean.DataBean> dataSelf) {
        OkGoUtil.getRequets("https://app.example/mobile/friend/getShareDevices", "GETSHAREDEVICES", SpUtil.getString(getActivity(), "token"), new HashMap<>(0),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        String codeString = String.valueOf(response.code());
                        String headCode = codeString.substring(0, 1);
                        LogUtils.i("code ---> " + response.code());
                        if ("4".equals(headCode)) {
                            if ("401".equals(codeString)) {
                                SpUtil.putString(getActivity(), "token", "");
                                Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                ToastUtil.showErrorDialogL(getActivity(), centerAdd, getResources().getString(R.string.no_rule));
                            }
                        } else if ("5".equals(headCode)) {
                            ToastUtil.showErrorDialogL(getActivity(), centerAdd, getResources().getString(R.string.weizhicuowu));
                        } else {
                            try {
                                ShowDevicesBean bean = new Gson().fromJson(response.body(), ShowDevicesBean.class);
                                if (bean.getCode() == 0) {
                                    // The merged list is rebuilt from scratch: own devices first,
                                    // then each shared device converted to the same bean type.
                                    equipmentList.clear();
                                    equipmentList.addAll(dataSelf);
                                    for (ShowDevicesBean.DataBean device2 : bean.getData()) {
                                        IndexEquipmentBean.DataBean device1 = new IndexEquipmentBean.DataBean();
                                        device1.setId(device2.getId());
                                        device1.setName(device2.getName());
                                        device1.setSwitchState(device2.getSwitchState());
                                        device1.setRoomId(device2.getRoomId());
                                        device1.setIcon(device2.getIcon());
                                        device1.setOnOffStatus(device2.getOnOffStatus());
                                        device1.setType(device2.getType());
                                        device1.setDeviceType(device2.getDeviceType());
                                        device1.setLineType(device2.getLineType());
                                        device1.setTotalPower(device2.getTotalPower());
                                        device1.setDeviceName(device2.getDeviceName());
                                        // Shared devices are flagged with show set to true. That
                                        // flag makes the grid draw the share tag card, and it is
                                        // sent as the "share" extra when an item is opened.
                                        device1.setShow(true);
                                        equipmentList.add(device1);
                                    }
                                    // An empty merged list swaps the grid for the add-device
                                    // prompt.
                                    if (equipmentList != null && equipmentList.size() > 0) {
                                        centerAdd.setVisibility(View.GONE);
                                        equipmentRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        centerAdd.setVisibility(View.VISIBLE);
                                        equipmentRecycler.setVisibility(View.GONE);
                                    }

                                    boxList.clear();
                                    otherList.clear();
                                    int boxOnline = 0;
                                    int otherOnline = 0;
                                    // Splits the devices and counts those whose status is exactly
                                    // "ONLINE". For example, boxes with ONLINE and OFFLINE plus
                                    // three other devices that are all offline give boxOnline 1 of
                                    // 2 and otherOnline 0 of 3. Those numbers fill the two summary
                                    // strings below.
                                    for (IndexEquipmentBean.DataBean device : equipmentList) {
                                        if (1 == device.getDeviceType()) {
                                            boxList.add(device);
                                            if ("ONLINE".equals(device.getOnOffStatus())) {
                                                boxOnline++;
                                            }
                                        } else {
                                            otherList.add(device);
                                            if ("ONLINE".equals(device.getOnOffStatus())) {
                                                otherOnline++;
                                            }
                                        }
                                    }
                                    indexBoxinfo.setText(String.format(getResources().getString(R.string.boxinfo2), boxOnline, boxList.size()));
                                    index_other.setText(String.format(getResources().getString(R.string.otherinfo2), otherOnline, otherList.size()));
                                    // The refreshed grid follows whichever tab is checked. If
                                    // neither tab two nor tab three is checked, it shows the whole
                                    // list.
                                    selectList.clear();
                                    if (indexRadio2.isChecked()) {
                                        selectList.addAll(boxList);
                                    } else if (indexRadio3.isChecked()) {
                                        selectList.addAll(otherList);
                                    } else {
                                        selectList.addAll(equipmentList);
                                    }
                                    equipmentAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showErrorDialog(getActivity(), centerAdd, bean.getErr());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(e.getMessage());
                                ToastUtil.showErrorDialog(getActivity(), centerAdd, getResources().getString(R.string.json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        LogUtils.i("error --->" + response.body());
                        ToastUtil.showErrorDialog(getActivity(), centerAdd, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }
    /**
     * Builds the two-column grid and its adapter over selectList. Each cell picks an icon by
     * deviceType (4, 3, or anything else), shows the share tag only for shared devices, and styles
     * itself as online or offline. The same type split also decides which screen a tap opens.
     */
    private void initDevice() {
        equipmentRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        equipmentRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 30, false, 0));
        equipmentAdapter = new BaseQuickAdapter<IndexEquipmentBean.DataBean, BaseViewHolder>(R.layout.item_index_equipment, selectList) {
            @Override
            protected void convert(BaseViewHolder helper, IndexEquipmentBean.DataBean item) {
                String status = item.getOnOffStatus();
                RelativeLayout equipmentLayout = helper.getView(R.id.item_index_equipment_layout);
                ImageView icon = helper.getView(R.id.item_index_equipment_icon);
                ImageView info = helper.getView(R.id.item_index_equipment_lineinfo);
                TextView name = helper.getView(R.id.item_index_equipment_name);
                TextView type = helper.getView(R.id.item_index_equipment_info);
                CardView showcard = helper.getView(R.id.item_index_show);
                TextView showinfo = helper.getView(R.id.item_index_show_tag);
                if (4 == item.getDeviceType()) {
                    icon.setImageResource(R.drawable.ranqi);
                } else if (3 == item.getDeviceType()) {
                    icon.setImageResource(R.drawable.chazhuo);
                } else {
                    icon.setImageResource(R.drawable.dianxiang);
                }
                // The tag colour also follows the online state, so a shared device that is offline
                // gets a muted tag.
                if (item.isShow()) {
                    showcard.setVisibility(View.VISIBLE);
                    if ("ONLINE".equals(status)) {
                        showinfo.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.index_show));
                        showinfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {
                        showinfo.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.hint));
                        showinfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    }
                } else {
                    showcard.setVisibility(View.GONE);
                }
                name.setText(item.getName());
                // Any status other than exactly "ONLINE", including null, is drawn as offline.
                if ("ONLINE".equals(status)) {
                    equipmentLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_white);
                    info.setImageResource(R.drawable.icon_online);
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    type.setTextColor(ContextCompat.getColor(getActivity(), R.color.main));
                    type.setText(R.string.online);
                } else {
                    equipmentLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_cream);
                    info.setImageResource(R.drawable.icon_offline);
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint));
                    type.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint));
                    type.setText(R.string.offline);
                }
                // The listener is reattached on every bind, so each recycled cell opens the item
                // it currently shows.
                equipmentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (4 == item.getDeviceType()) {
                            Intent intent = new Intent(getActivity(),
                                    GasActivity.class);
                            intent.putExtra("name", item.getName());
                            intent.putExtra("id", item.getId());
                            // The gas screen receives deviceType as an int under "deviceType". The
                            // type-3 screen below uses the key "type", and adds the switch state
                            // and an icon id when one is present.
                            intent.putExtra("deviceType", item.getDeviceType());
                            intent.putExtra("share", item.isShow());
                            intent.putExtra("mac", item.getDeviceName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else if (3 == item.getDeviceType()) {
                            Intent intent3 = new Intent(getActivity(),
                                    DeviceActivity.class);
                            intent3.putExtra("name", item.getName());
                            intent3.putExtra("id", item.getId());
                            intent3.putExtra("type", item.getDeviceType());
                            intent3.putExtra("switchstate", item.getSwitchState());
                            intent3.putExtra("share", item.isShow());
                            intent3.putExtra("mac", item.getDeviceName());
                            // The iconId extra is added only when the icon string is non-empty, so
                            // the receiving screen can tell when no icon was set.
                            if (!TextUtils.isEmpty(item.getIcon())) {
                                intent3.putExtra("iconId", item.getIcon());
                            }
                            startActivity(intent3);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            Intent intent2 = new Intent(getActivity(),
                                    DeviceAllActivity.class);
                            intent2.putExtra("name", item.getName());
                            intent2.putExtra("id", item.getId());
                            intent2.putExtra("deviceType", item.getDeviceType());
                            intent2.putExtra("share", item.isShow());
                            intent2.putExtra("mac", item.getDeviceName());
                            startActivity(intent2);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        }
                    }
                });
            }
        };

        equipmentRecycler.setAdapter(equipmentAdapter);
    }

    /**
     * Unbinds the views and cancels the three requests by the same tags used in initError,
     * initData and getShowDevices. The dialog is dismissed so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        OkGoUtil.cancalRequest("GETERRORINFO");
        OkGoUtil.cancalRequest("GETALLBOX");
        OkGoUtil.cancalRequest("GETSHAREDEVICES");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Both the add layout and the "more" button open the add-device screen, and both do so only
     * when a network is available. The video and theme entries open without any network check.
     */
    @OnClick({R.id.index_equipment_more, R.id.right_menu, R.id.index_add_layout, R.id.index_equipment_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index_add_layout:
                if (!NetWorkUtil.isNetWorkAvailable(getActivity(), centerAdd)) {
                    LogUtils.i("没网络");
                } else {
                    startActivity(new Intent(getActivity(),
                            AddDeviceActivity.class));
                    getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
            case R.id.index_equipment_more:
                if (!NetWorkUtil.isNetWorkAvailable(getActivity(), centerAdd)) {
                    LogUtils.i("没网络");
                } else {
                    startActivity(new Intent(getActivity(),
                            AddDeviceActivity.class));
                    getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
            case R.id.index_equipment_video:
                startActivity(new Intent(getActivity(),
                        VideoListActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.right_menu:
                startActivity(new Intent(getActivity(),
                        ChangeThemeActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }
}
