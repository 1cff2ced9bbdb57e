/*
 * Shows the user's scenes as a swipeable card banner and, under it, the devices of the scene on
 * screen, and lets the user open, close, edit, add or delete scenes. initData fetches the scene
 * list into list; the selected page (selectPoint) then drives initInfoData, which fetches that
 * scene's devices and regroups them into infoList under box and socket header rows. Open and close
 * go through a confirmation dialog, or through GestureLoginActivity when the saved gesture flag is
 * on, and both end in sendSceneOp, which updates the rows at once and reloads them after a delay.
 * Every request shares one status handling: 401 clears the token and opens the login screen, other
 * 4xx and 5xx codes show an error, and anything else is parsed with Gson.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseFragment;
import com.zenrolio.wisdombox.bean.EditSceneBean;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.SceneBean;
import com.zenrolio.wisdombox.bean.SceneOpBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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
 * Both adapters are built over the list and infoList objects themselves, so those lists are only
 * cleared and refilled in place; assigning a new list to either field would leave its adapter
 * showing the old rows.
 */
public class SceneFragment extends BaseFragment {
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.banner)
    ViewPager2 banner;
    @BindView(R.id.scene_info_recycler)
    RecyclerView infoRecycler;
    @BindView(R.id.scene_add_layout)
    RelativeLayout sceneAddLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are only valid between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    /**
     * Banner adapter; one page per entry of list.
     */
    private BaseQuickAdapter<SceneBean.DataBean, BaseViewHolder> sceneAdapter;
    /**
     * Device adapter under the banner; one row per entry of infoList, header rows included.
     */
    private BaseQuickAdapter<EditSceneBean.DataBean, BaseViewHolder> infoAdapter;
    /**
     * Scenes from the last successful getAllRoom response, in server order; banner page positions
     * index straight into it.
     */
    private List<SceneBean.DataBean> list = new ArrayList<>();
    private List<EditSceneBean.DataBean> boxList = new ArrayList<>();
    private List<EditSceneBean.DataBean> socketList = new ArrayList<>();
    /**
     * Cleared on each device reload but never filled; only boxList and socketList take part in the
     * grouping.
     */
    private List<EditSceneBean.DataBean> deviceList = new ArrayList<>();
    /**
     * Flattened rows for the device list: box headers each followed by their devices, then an
     * optional socket header with all sockets.
     */
    private List<EditSceneBean.DataBean> infoList = new ArrayList<>();
    /**
     * Loading dialog shown only while a scene operation request runs; it can't be dismissed by
     * touching outside.
     */
    private QMUITipDialog mProgressDialog;
    /**
     * Index into list of the banner page last selected; initData clamps it to the new list size
     * and the delayed reload in sendSceneOp reads it.
     */
    private int selectPoint = 0;
    /**
     * Copy of the saved "isIsStartGesture" preference, refreshed on resume and when the fragment
     * is shown; when true, open and close need a gesture check first.
     */
    private boolean isIsStartGesture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The shared title bar is reused: no back button, a white title, and the right menu icon
        // turned into an add button.
        back.setVisibility(View.GONE);
        title.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        title.setText(R.string.scene_control);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.add_white_20dp);
        initRefresh();
        initBanner();
        initInfoRecycler();
        mProgressDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.doing)).create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * Builds the banner adapter, whose pages each carry a scene image plus open and close buttons,
     * and hooks page changes to loading that scene's devices.
     */
    private void initBanner() {
        sceneAdapter = new BaseQuickAdapter<SceneBean.DataBean, BaseViewHolder>(R.layout.item_scenebanner, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SceneBean.DataBean item) {
                CardView showLayout = helper.getView(R.id.item_scenebanner_show);
                // Shared scenes show an extra marker card; other types hide it, which matters
                // because page views are recycled.
                if ("share".equals(item.getType())) {
                    showLayout.setVisibility(View.VISIBLE);
                } else {
                    showLayout.setVisibility(View.GONE);
                }
                ImageView image = helper.getView(R.id.item_scenebanner_image);
                setImage(item.getRoom().getIconUrl(), image);
                // A tap on a shared scene only shows an error; an own scene opens
                // EditSceneActivity with its id, icon code and name.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("share".equals(item.getType())) {
                            ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.no_rule));
                        } else {
                            Intent intent = new Intent(getActivity(), EditSceneActivity.class);
                            intent.putExtra("sceneId", item.getRoom().getId());
                            intent.putExtra("sceneIconId", item.getRoom().getIconUrl());
                            intent.putExtra("sceneName", item.getRoom().getName());
                            startActivity(intent);
                        }
                    }
                });
                // Returning true consumes the long press for own scenes; for shared ones false
                // lets the press fall through with no delete dialog.
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!"share".equals(item.getType())) {
                            showDeleteDialog(item);
                            return true;
                        }
                        return false;
                    }
                });
                helper.setText(R.id.item_scenebanner_name, item.getRoom().getName());
                // The close button uses request code 102, which onActivityResult maps to
                // sendSceneOp(false, id); without the gesture flag the confirmation dialog is used
                // instead.
                helper.getView(R.id.item_scenebanner_closed).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("1111111111111111");
                        if (isIsStartGesture) {
                            Intent intent = new Intent(getActivity(), GestureLoginActivity.class);
                            intent.putExtra("id", item.getRoom().getId());
                            startActivityForResult(intent, 102);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            showDialog(false, item.getRoom().getName(), item.getRoom().getId());
                        }
                    }
                });
                // The open button uses request code 101, mapped in onActivityResult to
                // sendSceneOp(true, id).
                helper.getView(R.id.item_scenebanner_opened).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("2222222222222222");
                        if (isIsStartGesture) {
                            Intent intent = new Intent(getActivity(), GestureLoginActivity.class);
                            intent.putExtra("id", item.getRoom().getId());
                            startActivityForResult(intent, 101);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            showDialog(true, item.getRoom().getName(), item.getRoom().getId());
                        }
                    }
                });
            }
        };
        banner.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        banner.setAdapter(sceneAdapter);
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; 60 px side
        // padding with clipping off lets the neighbouring cards show at both edges.
        RecyclerView recyclerView = (RecyclerView) banner.getChildAt(0);
        recyclerView.setPadding(60, 0, 60, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.i("position ---> " + position);
                if (list != null && list.size() > 0) {
                    selectPoint = position;
                    initInfoData(list.get(position).getRoom().getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Confirm sends the delete request and removes the scene from the banner at once, without
     * waiting for the server's answer; cancel only closes the dialog.
     */
    private void showDeleteDialog(SceneBean.DataBean bean) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setMessage(R.string.delete_scene)
                .setCanceledOnTouchOutside(false).addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                sendDelScene(bean);
                list.remove(bean);
                sceneAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Maps the scene's icon code "1" to "6" to a built-in drawable; any other value, null
     * included, leaves the ImageView's current drawable unchanged.
     */
    private void setImage(String iconId, ImageView imageView) {
        if ("1".equals(iconId)) {
            imageView.setImageResource(R.drawable.img_scene_work);
        } else if ("2".equals(iconId)) {
            imageView.setImageResource(R.drawable.img_scene_offwork);
        } else if ("3".equals(iconId)) {
            imageView.setImageResource(R.drawable.img_scene_cooking);
        } else if ("4".equals(iconId)) {
            imageView.setImageResource(R.drawable.img_scene_go);
        } else if ("5".equals(iconId)) {
            imageView.setImageResource(R.drawable.img_scene_awaken);
        } else if ("6".equals(iconId)) {
            imageView.setImageResource(R.drawable.img_scene_rest);
        }
    }

    /**
     * Fetches all devices of scene id and rebuilds infoList from them, grouped by box, then
     * notifies both adapters.
     */
    private void initInfoData(int id) {
        OkGoUtil.getRequets(String.format("https://api.example/mobile/room/getAllDevice/%d", id), "SCENEINFO", SpUtil.getString(getActivity(), "token"),
                new HashMap<String, String>(0), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The first digit of the HTTP status picks the branch: 401 logs out, 404
                        // gives "4" and shows the no_rule error, 503 gives "5" and shows the
                        // unknown error, and 200 falls through to parsing.
                        String code = String.valueOf(response.code());
                        String codeGroup = code.substring(0, 1);
                        LogUtils.i("code ---> " + response.code());
                        if ("4".equals(codeGroup)) {
                            if ("401".equals(code)) {
                                // The stored token is blanked before the login screen opens, so
                                // later requests don't reuse the rejected one.
                                SpUtil.putString(getActivity(), "token", "");
                                Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.no_rule));
                            }
                        } else if ("5".equals(codeGroup)) {
                            ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                        } else {
                            try {
                                Gson gson = new Gson();
                                EditSceneBean bean = gson.fromJson(response.body(), EditSceneBean.class);
                                // A body code of 0 means success; any other code shows the
                                // server's err text and leaves the current rows unchanged.
                                if (bean.getCode() == 0) {
                                    // Every list is emptied first, so reloading the same scene
                                    // never stacks duplicate rows.
                                    infoList.clear();
                                    boxList.clear();
                                    socketList.clear();
                                    deviceList.clear();
                                    // Type 1 entries are boxes and type 3 entries are sockets;
                                    // entries of other types only reach infoList through the boxId
                                    // match below.
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        if (bean.getData().get(i).getDeviceType() == 1) {
                                            boxList.add(bean.getData().get(i));
                                        } else if (bean.getData().get(i).getDeviceType() == 3) {
                                            socketList.add(bean.getData().get(i));
                                        }
                                    }
                                    // each box gets a header row followed by the devices attached to it
                                    for (int i = 0; i < boxList.size(); i++) {
                                        // The header row is a fresh bean with type 1, which the
                                        // device adapter draws as a header from the type check
                                        // alone.
                                        EditSceneBean.DataBean dataBean = new EditSceneBean.DataBean();
                                        dataBean.setDeviceType(1);
                                        dataBean.setName(boxList.get(i).getName());
                                        dataBean.setOnOffStatus("OFFLINE");
                                        infoList.add(dataBean);
                                        for (int j = 0; j < bean.getData().size(); j++) {
                                            if (boxList.get(i).getId() == bean.getData().get(j).getBoxId()) {
                                                infoList.add(bean.getData().get(j));
                                            }
                                        }
                                    }
                                    // The socket group and its header are added only when at least
                                    // one type 3 entry came back.
                                    if (socketList != null && socketList.size() > 0) {
                                        EditSceneBean.DataBean dataBean = new EditSceneBean.DataBean();
                                        dataBean.setDeviceType(1);
                                        dataBean.setName(getResources().getString(R.string.socket));
                                        dataBean.setOnOffStatus("OFFLINE");
                                        infoList.add(dataBean);
                                        infoList.addAll(socketList);
                                    }
                                    LogUtils.i(infoList);
                                    sceneAdapter.notifyDataSetChanged();
                                    infoAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showErrorDialog(getActivity(), title, bean.getErr());
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or grouping, including a null data
                                // list, ends here and shows the json_error message.
                                e.printStackTrace();
                                LogUtils.i(e.getMessage());
                                ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.i("error --->" + response.body());
                        ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        isIsStartGesture =  SpUtil.getBoolean(getActivity(),"isIsStartGesture",false);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
          isIsStartGesture =  SpUtil.getBoolean(getActivity(),"isIsStartGesture",false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGoUtil.cancalRequest("GETALLROOM");
        OkGoUtil.cancalRequest("DELETEROOM");
        OkGoUtil.cancalRequest("SCENEOPERATION");
        OkGoUtil.cancalRequest("SCENEINFO");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Pulling down reloads the scene list; finishRefresh(1000) ends the spinner after 1000 ms
     * whether or not the request has finished.
     */
    private void initRefresh() {
        MaterialHeader header = new MaterialHeader(getActivity());
        refreshLayout.setRefreshHeader(header.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });

    }

    /**
     * Fetches all scenes, clamps selectPoint to the new size, marks that scene as selected, then
     * loads its devices and toggles the empty-state layout.
     */
    private void initData() {
        OkGoUtil.getRequets("https://api.example/mobile/room/getAllRoom", "GETALLROOM", SpUtil.getString(getActivity(), "token"),
                new HashMap<String, String>(0), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String code = String.valueOf(response.code());
                        String codeGroup = code.substring(0, 1);
                        LogUtils.i("code ---> " + response.code());
                        if ("4".equals(codeGroup)) {
                            if ("401".equals(code)) {
                                SpUtil.putString(getActivity(), "token", "");
                                Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.no_rule));
                            }
                        } else if ("5".equals(codeGroup)) {
                            ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                        } else {
                            try {
                                Gson gson = new Gson();
                                SceneBean bean = gson.fromJson(response.body(), SceneBean.class);
                                if (bean.getCode() == 0) {
                                    list.clear();
                                    // A page past the end of a shorter list falls back to its last scene.
                                    selectPoint = Math.max(0, Math.min(selectPoint, bean.getData().size() - 1));
                                    // With an empty response the clamp gives max(0, min(s, -1)) =
                                    // 0, so the loop runs zero times and the list.get below is
                                    // skipped by the size check.
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        // Exactly one scene, the one at selectPoint, gets the
                                        // selected flag; all others are reset to false.
                                        if (i == selectPoint) {
                                            bean.getData().get(i).setSelectPoint(true);
                                        } else {
                                            bean.getData().get(i).setSelectPoint(false);
                                        }
                                    }
                                    list.addAll(bean.getData());
                                    // With scenes the device list shows and the add prompt hides;
                                    // with none the prompt shows and the device list hides.
                                    if (list.size() > 0) {
                                        initInfoData(list.get(selectPoint).getRoom().getId());
                                        sceneAddLayout.setVisibility(View.GONE);
                                        infoRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        sceneAddLayout.setVisibility(View.VISIBLE);
                                        infoRecycler.setVisibility(View.GONE);
                                    }
                                    sceneAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showErrorDialog(getActivity(), title, bean.getErr());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(e.getMessage());
                                ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.i("error --->" + response.body());
                        ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }

    /**
     * Sets up the vertical device list; the adapter reads infoList directly, so initInfoData and
     * sendSceneOp change rows by mutating that list and notifying.
     */
    private void initInfoRecycler() {
        infoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoAdapter = new BaseQuickAdapter<EditSceneBean.DataBean, BaseViewHolder>(R.layout.item_scene_info, infoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, EditSceneBean.DataBean item) {
                RelativeLayout itemLayout = helper.getView(R.id.item_scene_layout);
                TextView infoText = helper.getView(R.id.scene_info_info);
                TextView autoflag = helper.getView(R.id.scene_info_autoflag);
                TextView name = helper.getView(R.id.scene_info_name);
                name.setText(item.getName());
                String status = item.getOnOffStatus();
                String state = item.getSwitchState();
                // Device type 1 marks a header row: white background, larger text in the main
                // colour, an empty white status badge and no manual-mode label.
                if (item.getDeviceType() == 1) {
                    itemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.main));
                    name.setTextSize(16);
                    infoText.setText("");
                    infoText.setBackgroundResource(R.color.white);
                    autoflag.setVisibility(View.GONE);
                } else {
                    // Device rows reset the name style on each bind because rows recycled from
                    // headers would otherwise keep the larger main-colour text.
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    name.setTextSize(13);
                    // Only an "ONLINE" status leads to the warning and switch-state checks; any
                    // other value, null included, takes the offline branch.
                    if ("ONLINE".equals(status)) {
                        // Only this exact warning string counts as no fault; any other warning
                        // text is itself shown on a red badge with a cyan row.
                        if ("正常".equals(item.getWarning())) {
                            // An autoflag of "1" shows the manual-mode label; sendSceneOp also
                            // skips these rows when it sets switch states locally.
                            if ("1".equals(item.getAutoflag())) {
                                autoflag.setText(R.string.model_manul);
                                autoflag.setVisibility(View.VISIBLE);
                                itemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                            } else {
                                autoflag.setVisibility(View.GONE);
                            }
                            // Switch state "0" shows a closed badge on a cyan row and "1" an open
                            // badge on a white row; these override the white background set just
                            // above.
                            if ("0".equals(state)) {
                                infoText.setText(getResources().getString(R.string.current_close));
                                infoText.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
                                infoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                itemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cyan));
                            } else if ("1".equals(state)) {
                                infoText.setText(getResources().getString(R.string.current_open));
                                infoText.setBackgroundResource(R.drawable.sharp_corner_round_15_yellow);
                                infoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                itemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                            }
                        } else {
                            infoText.setText(item.getWarning());
                            infoText.setBackgroundResource(R.drawable.sharp_corner_round_15_red);
                            infoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            itemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cyan));
                        }

                    } else {
                        infoText.setText(getResources().getString(R.string.offline));
                        infoText.setBackgroundResource(R.drawable.sharp_corner_hint_15);
                        infoText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        itemLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                }

            }
        };
        infoRecycler.setAdapter(infoAdapter);
    }

    /**
     * Asks the server to delete the scene whose id is in the path; on success the scene leaves
     * list and the device rows are cleared.
     */
    private void sendDelScene(SceneBean.DataBean item) {
        LogUtils.i("id ---> " + item.getRoom().getId());
        OkGoUtil.getRequets(String.format("https://api.example/mobile/room/deleteRoom/%d", item.getRoom().getId()), "DELETEROOM",
                SpUtil.getString(getActivity(), "token"),
                new HashMap<String, String>(0), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String code = String.valueOf(response.code());
                        String codeGroup = code.substring(0, 1);
                        LogUtils.i("code ---> " + response.code());
                        if ("4".equals(codeGroup)) {
                            if ("401".equals(code)) {
                                SpUtil.putString(getActivity(), "token", "");
                                Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.no_rule));
                            }
                        } else if ("5".equals(codeGroup)) {
                            ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                        } else {
                            try {
                                Gson gson = new Gson();
                                FaultFeedbackBean bean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                                if (bean.getCode() == 0) {
                                    // infoList is emptied, so no devices stay on screen after the
                                    // scene is gone until another page selection or reload fills
                                    // it.
                                    list.remove(item);
                                    infoList.clear();
                                    infoAdapter.notifyDataSetChanged();
                                    sceneAdapter.notifyDataSetChanged();
                                    // The add prompt shows again once the last scene has been
                                    // deleted.
                                    if (list.size() > 0) {
                                        sceneAddLayout.setVisibility(View.GONE);
                                    } else {
                                        sceneAddLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtil.showErrorDialog(getActivity(), title, bean.getErr());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.i(e.getMessage());
                                ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.json_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.i("error --->" + response.body());
                        ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.right_menu, R.id.scene_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scene_add:
            case R.id.right_menu:
                startActivity(new Intent(getActivity(), AddSceneIconActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        if (requestCode == 101 && resultCode == GestureLoginActivity.RESULT_GESTURE) {
            int result = data.getIntExtra("result", 0);
            int id = data.getIntExtra("id", 0);
            LogUtils.i("result ---> " + result);
            LogUtils.i("id ---> " + id);
            if (result == 1) {
                sendSceneOp(true, id);
            } else {
                ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.gesture_error));
            }
        } else if (requestCode == 102 && resultCode == GestureLoginActivity.RESULT_GESTURE) {
            int result = data.getIntExtra("result", 0);
            int id = data.getIntExtra("id", 0);
            LogUtils.i("result ---> " + result);
            LogUtils.i("id ---> " + id);
            if (result == 1) {
                sendSceneOp(false, id);
            } else {
                ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.gesture_error));
            }
        }
    }

    /**
     * Asks the user to confirm opening or closing the named scene; confirm calls sendSceneOp with
     * the same flag and id.
     */
    private void showDialog(boolean isOpen, String name, int id) {
        String message;
        if (isOpen) {
            message = String.format(getResources().getString(R.string.sceneop_info_open), name);
        } else {
            message = String.format(getResources().getString(R.string.sceneop_info_close), name);
        }
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(R.string.sceneop).setMessage(message).addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                sendSceneOp(isOpen, id);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Posts the open (b true) or close (b false) command for scene id with type set to "true" or
     * "false", shows the loading dialog until a response arrives, and on success updates the rows.
     */
    private void sendSceneOp(boolean b, int id) {
        mProgressDialog.show();
        LogUtils.i("id ---> " + id);
        String url = String.format("https://api.example/mobile/room/operation/%d", id);
        String token = SpUtil.getString(getActivity(), "token");
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("type", String.valueOf(b));
        OkGoUtil.postRequest(url, "SCENEOPERATION", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog is closed before the status is checked, so it goes away on
                // every outcome, errors included.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                String code = String.valueOf(response.code());
                String codeGroup = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeGroup)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(getActivity(), "token", "");
                        Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeGroup)) {
                    ToastUtil.showErrorDialogL(getActivity(), title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        SceneOpBean bean = gson.fromJson(response.body(), SceneOpBean.class);
                        if (bean.getCode() == 0) {
                            ToastUtil.showSuccessDialog(getActivity(), title, getResources().getString(R.string.op_success));
                            LogUtils.i("延时刷新");
                            // Rows are updated locally before the server reports real states: each
                            // row whose autoflag isn't "1" gets switch state "1" for open or "0"
                            // for close, header rows included, though headers never show it.
                            for (EditSceneBean.DataBean dataBean : infoList) {
                                if (!"1".equals(dataBean.getAutoflag())) {
                                    if (b) {
                                        dataBean.setSwitchState("1");
                                    } else {
                                        dataBean.setSwitchState("0");
                                    }
                                }
                            }
                            infoAdapter.notifyDataSetChanged();
                            // After 5000 ms the device list of the page now on screen is
                            // reloaded from the server so the rows show real states, unless the
                            // fragment has gone or that page no longer holds a scene. The Handler
                            // is created on the main thread, so the delay runs there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //延时执行的代码
                                    if (isAdded() && selectPoint < list.size()) {
                                        initInfoData(list.get(selectPoint).getRoom().getId());
                                    }
                                }
                            }, 5000);
                        } else {
                            ToastUtil.showErrorDialog(getActivity(), title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request also closes the loading dialog and shows the generic error; the
                // device rows keep their previous states.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(getActivity(), title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
