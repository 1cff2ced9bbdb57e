/*
 * Shows a paged list of fault messages from the server and lets the user mark them read, delete
 * them, and confirm or give feedback on those with status 1. onCreate reads the id, type and share
 * extras, builds the adapter over the shared list, sets up the refresh layout and loads the first
 * page; pull-to-refresh starts again from page 0, while load-more continues from the current page.
 * Tapping a row sends a read request and, for status 1 items, opens a dialog that either confirms
 * through the server or opens FaultContentActivity, whose result sets the item's status to 2.
 * Every network callback routes the response by the first digit of its HTTP status, and onDestroy
 * cancels all four request tags.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.GetErrorBean;
import com.zenrolio.wisdombox.bean.GetErrorInfoBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：故障反馈
 */
public class FaultFeedbackActivity extends BaseActivity {


    /**
     * Views bound by ButterKnife in onCreate; title, back, right and rightMenu are handed to
     * ChangeThemeUtil, and title is also the anchor view for every error dialog shown through
     * ToastUtil.
     */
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
    /**
     * faultfeedbackNull and recycler are switched in opposite ways after each successful load: the
     * empty text is visible only when list holds no items.
     */
    @BindView(R.id.faultfeedback_null)
    TextView faultfeedbackNull;
    @BindView(R.id.faultfeedback_recycler)
    RecyclerView recycler;
    @BindView(R.id.faultfeedback_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared by the adapter, the load callback, row clicks, onActivityResult and
     * sendconfirm; the adapter is built over this same instance, so every change to it is followed
     * by notifyDataSetChanged.
     */
    private List<GetErrorBean.DataBeanX.DataBean> list = new ArrayList<>();
    private BaseQuickAdapter<GetErrorBean.DataBeanX.DataBean, BaseViewHolder> adapter;
    /**
     * Zero-based index of the next page to request; it moves forward only when a page comes back
     * non-empty, and only pull-to-refresh resets it to 0.
     */
    private int pageIndex = 0;
    private Intent faultIntent;
    /**
     * id, type and share come from the launching intent and are sent unchanged with every list
     * request; share chooses which of the two list endpoints is called.
     */
    private int id = 0;
    private String type;
    private boolean share = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faultfeedback);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.fault_feedback);

        // When the intent is null or an extra is absent, the defaults stay: id 0, type null, share
        // false.
        faultIntent = getIntent();
        if (faultIntent != null) {
            id = faultIntent.getIntExtra("id", 0);
            type = faultIntent.getStringExtra("type");
            share = faultIntent.getBooleanExtra("share", false);
            LogUtils.i("share ---> " + share);
        }

        // Order matters: the adapter must exist before initData's callback calls
        // notifyDataSetChanged, and initTheme runs after initRefresh so that its themed header
        // replaces the main-colored header set there.
        initRecycler();
        initRefresh();
        initTheme();
        initData();

    }

    private void initTheme() {
        // theme comes from BaseActivity; the values 1 and 2 each pick their own color, and any
        // other value falls back to R.color.main, the same color initRefresh uses.
        if (1 == theme) {
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_1)));
        } else if (2 == theme) {
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_2)));
        } else {
            refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones passed to OkGoUtil by initData, sendconfirm, sendRead and
        // sendDeleteSwitch, so pending requests of all four kinds are cancelled.
        OkGoUtil.cancalRequest("GETERRORINFO");
        OkGoUtil.cancalRequest("CONFIRM");
        OkGoUtil.cancalRequest("ERRORREAD");
        OkGoUtil.cancalRequest("ERRORDELETE");
    }

    /**
     * Requests one page of messages and merges it into list. It is called for the first load, for
     * pull-to-refresh after pageIndex has been reset to 0, and for load-more with the current
     * pageIndex.
     */
    private void initData() {

        LogUtils.i("type ---> " + type);
        LogUtils.i("id ---> " + id);
        LogUtils.i("pageIndex ---> " + pageIndex);

        String url = "https://api.service-host.example/mobile/message/get";
        //如果为分享过来的请求,就换个接口去请求
        if (share) {
            url = "https://api.service-host.example/mobile/message/getShare";
        }
        String token = SpUtil.getString(this, "token");
        // Body sent with every page request: the page size is fixed at 20 and read at 2, plus
        // pageIndex and the intent's type and id.
        Map<String, String> map = new HashMap<>(5);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(20));
        map.put("type", type);
        map.put("read", String.valueOf(2));
        map.put("id", String.valueOf(id));

        OkGoUtil.postRequest(url, "GETERRORINFO", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Routing by the first digit of the HTTP status: a 401 clears the stored token and
                // opens the login screen, any other 4xx shows no_rule, a 5xx shows the weizhicuowu
                // string, and any other status is parsed as JSON. sendconfirm, sendRead and
                // sendDeleteSwitch use the same routing.
                String code = String.valueOf(response.code());
                String answer = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(answer)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(FaultFeedbackActivity.this, "token", "");
                        Intent intent = new Intent(FaultFeedbackActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(answer)) {
                    ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    // A null body, malformed JSON or a missing data field throws inside this block
                    // and ends in the json_error dialog, leaving list and pageIndex as they were.
                    try {
                        Gson gson = new Gson();
                        GetErrorBean getErrorBean = gson.fromJson(response.body(), GetErrorBean.class);

                        if (getErrorBean.getCode() == 0) {

                            // A first page replaces the list and later pages append to it.
                            // Example: a first call that returns 20 items leaves list at 20 and
                            // pageIndex at 1; a load-more that returns 5 gives 25 and pageIndex 2;
                            // an empty page changes neither, so the next load-more asks for the
                            // same page again.
                            if (pageIndex == 0) {
                                list.clear();
                            }

                            if (getErrorBean.getData().getData().size() > 0) {
                                pageIndex++;
                            }

                            list.addAll(getErrorBean.getData().getData());

                            if (list.size() > 0) {
                                faultfeedbackNull.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                            } else {
                                faultfeedbackNull.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.GONE);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero server code shows the server's err text, and list is left
                            // unchanged.
                            ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getErrorBean.getErr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getResources().getString(R.string.json_error));
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));

            }
        });

    }

    /**
     * Builds the row adapter over list. Each bound row gets its own click listeners, which capture
     * that row's item and holder.
     */
    private void initRecycler() {

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GetErrorBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_faultfeedback, list) {
            @Override
            protected void convert(BaseViewHolder helper, GetErrorBean.DataBeanX.DataBean item) {
                helper.setText(R.id.item_faultfeedback_name, item.getTitle());

                // The info view is the unread marker: it is visible while isIsReaded is false.
                if (!item.isIsReaded()) {
                    helper.setVisible(R.id.item_faultfeedback_info, true);
                } else {
                    helper.setVisible(R.id.item_faultfeedback_info, false);
                }
                // messageparam holds a JSON string that is parsed on each bind only to read the
                // device name for the tag text; a new Gson is created for every bind.
                String messageparam = item.getMessageparam();
                Gson gson = new Gson();
                GetErrorInfoBean getErrorInfoBean = gson.fromJson(messageparam, GetErrorInfoBean.class);
                helper.setText(R.id.item_faultfeedback_tag, getErrorInfoBean.getDeviceName());
                // createTime is treated as epoch milliseconds and shown through getTime as
                // month-day hour:minute, without a year.
                helper.setText(R.id.item_faultfeedback_time, getTime(item.getCreateTime()));
                TextView view = helper.getView(R.id.item_faultfeedback_error);
                // Status 1 rows get orange error text and open the confirm dialog when tapped; any
                // other status is black, and tapping it only marks the row read. A confirmation
                // changes the status to 2.
                if (1 == item.getStatus()) {
                    view.setTextColor(ContextCompat.getColor(FaultFeedbackActivity.this, R.color.orange));
                } else {
                    view.setTextColor(ContextCompat.getColor(FaultFeedbackActivity.this, R.color.black));
                }
                helper.setText(R.id.item_faultfeedback_error, item.getContent());

                RelativeLayout layout = helper.getView(R.id.item_faultfeedback_layout);
                // Rows alternate background by adapter position: even positions are cyan and odd
                // ones white. Every list change triggers a full notify, so the stripes are worked
                // out again after a removal.
                if (helper.getAdapterPosition() % 2 == 0) {
                    layout.setBackgroundResource(R.color.cyan);
                } else {
                    layout.setBackgroundResource(R.color.white);
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击了故障反馈 item.getId() : " + item.getId());

                        // The read request goes out only for unread rows, but the local read flag
                        // is set in either case before the server answers, so the marker
                        // disappears at once.
                        if (!item.isIsReaded()) {
                            sendRead(item.getId());
                        }

                        if (1 == item.getStatus()) {
                            // The holder's current adapter position is passed on so that
                            // sendconfirm or onActivityResult can later find the same entry in
                            // list.
                            showDialog(item.getId(), item.getTitle(), item.getContent(), helper.getAdapterPosition());
                        }
                        list.get(helper.getAdapterPosition()).setIsReaded(true);
                        adapter.notifyDataSetChanged();
                    }
                });

                helper.getView(R.id.item_faultfeedback_btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击了删除 ---> " + helper.getAdapterPosition());
                        // Removal is by item, not by position, and happens locally before the
                        // delete request is sent; the response can only show an error text and
                        // does not touch list.
                        list.remove(item);
                        adapter.notifyDataSetChanged();
                        sendDeleteSwitch(item.getId());
                    }
                });
            }
        };

        recycler.setAdapter(adapter);
    }

    /**
     * Asks the server to delete message id with a GET on the delete path, an empty parameter map
     * and the ERRORDELETE tag.
     */
    private void sendDeleteSwitch(int id) {
        String url = "https://api.service-host.example/mobile/message/delete/" + id;
        LogUtils.i("url ---> " + url);
        OkGoUtil.getRequets(url, "ERRORDELETE", SpUtil.getString(this, "token"), new HashMap<>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Same status routing as the list load; a body with a non-zero code only shows its
                // err text, and a parse failure shows the json_error message.
                String code = String.valueOf(response.code());
                String answer = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(answer)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(FaultFeedbackActivity.this, "token", "");
                        Intent intent = new Intent(FaultFeedbackActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(answer)) {
                    ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                        if (faultFeedbackBean.getCode() != 0) {
                            ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, faultFeedbackBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * The title parameter hides the title TextView field, so inside this method title is the
     * message title used for the dialog and the extras. The error_feedback action opens
     * FaultContentActivity with request code 101, and the confirm action calls sendconfirm; both
     * then dismiss the dialog.
     */
    private void showDialog(final int errorid, final String title, final String msg, final int position) {

        LogUtils.i("position ---> " + position);

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(msg)
                .addAction(getResources().getString(R.string.error_feedback), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        // FaultContentActivity receives id, title, msg and position; position has
                        // to come back in the result intent for onActivityResult to update the
                        // row.
                        Intent intent = new Intent(FaultFeedbackActivity.this, FaultContentActivity.class);
                        intent.putExtra("id", errorid);
                        intent.putExtra("title", title);
                        intent.putExtra("msg", msg);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 101);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        //已确认
                        sendconfirm(errorid, position);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 for request 101 counts, and a missing position extra gives -1,
        // which returns with no change. Otherwise the entry at that position gets status 2, the
        // same value sendconfirm sets, so its text turns black and tapping it no longer opens the
        // dialog.
        if (requestCode == 101 && resultCode == 101) {
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                return;
            }

            if (list.get(position) != null) {
                list.get(position).setStatus(2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks message id as read on the server. The row click has already updated list locally, so
     * this callback only reports problems.
     */
    private void sendRead(int id) {
        String url = "https://api.service-host.example/mobile/message/read/" + id;
        LogUtils.i("url ---> " + url);
        OkGoUtil.getRequets(url, "ERRORREAD", SpUtil.getString(this, "token"), new HashMap<>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String answer = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(answer)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(FaultFeedbackActivity.this, "token", "");
                        Intent intent = new Intent(FaultFeedbackActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(answer)) {
                    ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                        if (faultFeedbackBean.getCode() != 0) {
                            ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, faultFeedbackBean.getErr());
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

    /**
     * Posts status 2 for message id. The entry at position is set to status 2 and the list redrawn
     * only when the server answers with code 0, so a failed confirm leaves the row orange.
     */
    private void sendconfirm(int id, final int position) {

        String url = "https://api.service-host.example/mobile/message/confirm/" + id;
        LogUtils.i("url ---> " + url);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(1);
        map.put("status", String.valueOf(2));

        OkGoUtil.postRequest(url, "CONFIRM", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String answer = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(answer)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(FaultFeedbackActivity.this, "token", "");
                        Intent intent = new Intent(FaultFeedbackActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(answer)) {
                    ToastUtil.showErrorDialogL(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                        if (faultFeedbackBean.getCode() == 0) {
                            if (list.get(position) != null) {
                                list.get(position).setStatus(2);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, faultFeedbackBean.getErr());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getResources().getString(R.string.json_error));
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(FaultFeedbackActivity.this, title, getResources().getString(R.string.weizhicuowu));

            }
        });
    }

    /**
     * Formats epoch milliseconds as "MM-dd HH:mm" in the device's default locale and time zone; a
     * new formatter is made on each call.
     */
    private String getTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String date = simpleDateFormat.format(new Date(time));
        return date;
    }

    /**
     * Installs the header, the footer and the over-scroll behavior. Refresh resets pageIndex to 0,
     * so the load callback clears list before adding to it, while load-more keeps pageIndex. Both
     * stop their animation after a fixed 1000 ms instead of when the request completes.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setAnimatingColor(ContextCompat.getColor(this, R.color.main)).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * The back button finishes the activity, and onDestroy then cancels any pending requests.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
