/*
 * Lists common questions in a pull-to-refresh list. onCreateView binds the views, builds the
 * adapter over faqList, sets up the refresh header and starts the first load; each pull repeats
 * the same load. The callback refills faqList with only the entries whose questionGroup is "2" and
 * then notifies the adapter. Tapping a row opens FaqActivity with that entry's question and id.
 * onDestroyView unbinds the views and cancels any request tagged "COMMQUESTION".
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.FaqBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqFragment extends Fragment {
    @BindView(R.id.faq_recycler)
    RecyclerView faqRecycler;
    @BindView(R.id.faq_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    private BaseQuickAdapter<FaqBean.DataBean, BaseViewHolder> faqAdapter;
    /**
     * This is the adapter's backing list and is cleared and refilled in place; replacing the
     * object would detach it from faqAdapter.
     */
    private List<FaqBean.DataBean> faqList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter must exist before initData, because the callback notifies it. All three
        // steps also need the fields that ButterKnife.bind filled just above.
        initRecycler();
        initRefresh();
        initData();
        return view;
    }

    private void initRecycler() {
        faqRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        faqAdapter = new BaseQuickAdapter<FaqBean.DataBean, BaseViewHolder>(R.layout.item_faq, faqList) {
            @Override
            protected void convert(BaseViewHolder helper, final FaqBean.DataBean item) {
                helper.setText(R.id.item_faq_content, item.getQuestion());

                RelativeLayout layout = helper.getView(R.id.item_faq_layout);
                // 设置奇偶项背景颜色
                if (helper.getAdapterPosition() % 2 == 0) {
                    layout.setBackgroundResource(R.color.cyan);
                } else {
                    layout.setBackgroundResource(R.color.white);
                }
                // 设置监听
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent faqIntent = new Intent(getActivity(), FaqActivity.class);
                        // These extra keys must match the ones FaqActivity.onCreate reads; an
                        // entry with a null id makes that screen request a path ending in "null".
                        faqIntent.putExtra("question", item.getQuestion());
                        faqIntent.putExtra("questionid", item.getId());
                        startActivity(faqIntent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                });
            }
        };
        faqRecycler.setAdapter(faqAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending list request is cancelled so its callback does not touch views that unbind
        // has just set to null.
        unbinder.unbind();
        OkGoUtil.cancalRequest("COMMQUESTION");
    }

    private void initRefresh() {
        // The pull header spins in the app's main color, and over-scroll bounces back within 300
        // ms.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();//启动刷新
                // The header closes after a fixed 1000 ms, whether or not the request has
                // answered; the list changes whenever the callback arrives.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    //请求数据
    private void initData() {
        // 有网络则请求
        if (NetWorkUtil.isNetWorkAvailable(getActivity(), faqRecycler)) {
            Map<String, String> params = new HashMap<>(0);
            String url = String.format("https://service.example/mobile/customService/commonQuestion/all");
            OkGoUtil.getRequets(url, "COMMQUESTION", SpUtil.getString(getActivity(), "token"), params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String code = String.valueOf(response.code());
                    // Status handling matches FaqActivity: 401 leads to login, other 4xx codes
                    // show no_rule, 5xx codes show the generic error, and anything else is parsed.
                    String s = code.substring(0, 1);
                    LogUtils.i("code ---> " + response.code());
                    if ("4".equals(s)) {
                        if ("401".equals(code)) {
                            // The token is emptied so that later requests do not reuse one the
                            // server has rejected.
                            SpUtil.putString(getActivity(), "token", "");
                            Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialogL(getActivity(), faqRecycler, getResources().getString(R.string.no_rule));
                        }
                    } else if ("5".equals(s)) {
                        ToastUtil.showErrorDialogL(getActivity(), faqRecycler, getResources().getString(R.string.weizhicuowu));
                    } else {
                        try {
                            Gson gson = new Gson();
                            String result = response.body();
                            FaqBean faqBean = gson.fromJson(result, FaqBean.class);
                            if (faqBean.getCode() == 0) {
                                // Clearing first makes a refresh replace the rows rather than
                                // append to them. A response with no group "2" entries leaves the
                                // list empty.
                                faqList.clear();
                                // 只保留分组为 "2" 的问题
                                for(FaqBean.DataBean dataBean : faqBean.getData()) {
                                    // Comparing from the literal side means an entry with a null
                                    // group is skipped without an exception.
                                    if ("2".equals(dataBean.getQuestionGroup())) {
                                        faqList.add(dataBean);
                                    }
                                }
                                // 刷新列表
                                faqAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showErrorDialog(getActivity(), faqRecycler, faqBean.getErr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showErrorDialog(getActivity(), faqRecycler, getResources().getString(R.string.weizhicuowu));
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.showErrorDialog(getActivity(), faqRecycler, getResources().getString(R.string.weizhicuowu));
                }
            });
        } else {
            LogUtils.i("没网络");
        }
    }

}
