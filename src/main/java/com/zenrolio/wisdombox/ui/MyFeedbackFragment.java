/*
 * Lists the signed-in user's submitted questions, fetched with the stored token, and opens
 * MyFeedbackActivity for a tapped question. The list loads when the view is created, on
 * pull-to-refresh, and whenever the fragment is shown again after being hidden. Each successful
 * load replaces the whole list behind the adapter. The first digit of the response code steers the
 * result: 401 clears the token and opens the password login, while other 4xx and 5xx codes show
 * error dialogs. Any other code is parsed as a MyFeedbackBean. The request is tagged so
 * onDestroyView can cancel it.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenrolio.wisdombox.bean.MyFeedbackBean;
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

public class MyFeedbackFragment extends Fragment{
    /**
     * Backs the adapter by reference. It changes only through clear and addAll, so the adapter
     * sees the new contents after notifyDataSetChanged.
     */
    private List<MyFeedbackBean.DataBean> faqList = new ArrayList();
    private BaseQuickAdapter<MyFeedbackBean.DataBean, BaseViewHolder> faqAdapter;
    private Unbinder unbinder;

    @BindView(R.id.faq_recycler)
    RecyclerView faqRecycler;
    @BindView(R.id.faq_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.faq_box_null)
    TextView faqBoxNull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        // The returned unbinder is released in onDestroyView. The init calls below use the bound
        // views, and initData's callback uses the adapter that initRecycler creates, so this order
        // is required.
        unbinder = ButterKnife.bind(this, view);

        /**
         * 初始化问题列表
         */
        initRecycler();

        /**
         * 初始化刷新控件
         */
        initRefresh();

        /**
         * 初始化问题列表
         */
        initData();

        return view;
    }

    /**
     * 获取不同可见性
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is hidden or shown, not on creation. Becoming visible
        // therefore adds a reload on top of the one in onCreateView.
        if (hidden) {
            return;
        } else {
            LogUtils.i("其他界面返回到此界面");
            initData();
        }
    }


    /**
     * 初始化问题列表
     */
    private void initRecycler() {
        faqRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        faqAdapter = new BaseQuickAdapter<MyFeedbackBean.DataBean, BaseViewHolder>(R.layout.item_faq, faqList) {
            @Override
            protected void convert(BaseViewHolder helper, MyFeedbackBean.DataBean item) {
                //设置ITEM数据
                helper.setText(R.id.item_faq_content, item.getQuestion());
                RelativeLayout itemFaqLayout = helper.getView(R.id.item_faq_layout);

                //设置双色ITEM
                if (helper.getAdapterPosition() % 2 == 0) {
                    itemFaqLayout.setBackgroundResource(R.color.cyan);
                } else {
                    itemFaqLayout.setBackgroundResource(R.color.white);
                }

                //设置ITEM点击事件
                itemFaqLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myFeedbackIntent = new Intent(getActivity(), MyFeedbackActivity.class);
                        myFeedbackIntent.putExtra("question", item.getQuestion());
                        // Status "1" forwards the reply and its link JSON, and "2" substitutes the
                        // in-processing text. Any other status sends only the question, so the
                        // detail screen shows an empty answer and hides its link list.
                        if ("1".equals(item.getQuestionStatus())) {
                            myFeedbackIntent.putExtra("answer", item.getAnswer());
                            myFeedbackIntent.putExtra("answerUrl", item.getAnswerUrl());
                        } else if ("2".equals(item.getQuestionStatus())) {
                            myFeedbackIntent.putExtra("answer", getResources().getString(R.string.in_processing));
                        }
                        startActivity(myFeedbackIntent);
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
        // Nulls the bound view fields. The cancel tag matches the one given to the request in
        // initData.
        unbinder.unbind();
        OkGoUtil.cancalRequest("USERQUESTION");
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main)));
        refreshLayout.setEnableOverScrollBounce(true); // 是否启用越界回弹
        // The rebound animation lasts 300 ms.
        refreshLayout.setReboundDuration(300);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // Closes the refresh header after a fixed 1000 ms delay, whether or not the
                // request has finished.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    /**
     * 初始化问题列表
     */
    private void initData() {
        // With no network, the method returns before any request and leaves the current list and
        // visibility unchanged.
        if (!NetWorkUtil.isNetWorkAvailable(getActivity(), faqRecycler)) {
            LogUtils.i("没网络");
            return;
        }
        String url = "https://api.service.example/mobile/customService/userQuestion/all";
        HashMap paramMap = new HashMap(0);

        // The tag USERQUESTION ties this request to the cancel in onDestroyView. The token is read
        // through SpUtil under the key "token".
        OkGoUtil.getRequets(url, "USERQUESTION", SpUtil.getString(getActivity(), "token"), paramMap, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Classifies the status by its first digit. 401 gives "4" and takes the re-login
                // branch, and 404 also gives "4" but shows the no-permission message. 503 gives
                // "5" and the unknown-error message, while 200 falls through to parsing.
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                Gson gson = new Gson();

                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        // Clears the stored token before opening the login screen, so later loads
                        // do not resend the rejected value.
                        SpUtil.putString(getActivity(), "token", "");
                        Intent netIntent = new Intent(getActivity(), LoginPsdActivity.class);
                        startActivity(netIntent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(getActivity(), faqRecycler, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(getActivity(), faqRecycler, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        MyFeedbackBean questionBean = gson.fromJson(response.body(), MyFeedbackBean.class);
                        // A body code of 0 means success. Any other code shows the server's err
                        // text and leaves the list as it was.
                        if (questionBean.getCode() == 0) {
                            faqList.clear();
                            faqList.addAll(questionBean.getData());
                            faqAdapter.notifyDataSetChanged();
                            // An empty result hides the recycler and shows the empty-box text. A
                            // non-empty result does the reverse.
                            if (faqList.size() > 0) {
                                faqRecycler.setVisibility(View.VISIBLE);
                                faqBoxNull.setVisibility(View.GONE);
                            } else {
                                faqRecycler.setVisibility(View.GONE);
                                faqBoxNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showErrorDialog(getActivity(), faqRecycler, questionBean.getErr());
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
                // Request failures show the same unknown-error dialog and do not change the list.
                ToastUtil.showErrorDialog(getActivity(), faqRecycler, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
