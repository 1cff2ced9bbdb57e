/*
 * Shows a loading dialog, fetches the history with one GET, and fills a list adapter from the
 * reply. The adapter is built over recordList, the same list the callback clears and refills in
 * place, so notifyDataSetChanged is enough to redraw it. The empty view inspect_record_null is
 * toggled from that list's size. The request is tagged SECURITYHISTORY so that onDestroy can
 * cancel it, and the loading dialog is dismissed in both callbacks and again on destroy.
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

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.InspectRecordBean;
import com.zenrolio.wisdombox.http.Apis;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自检记录：lists the leakage self-test history of one box line (the "id" extra) from
 * SECURITYHISTORY, one row per test with its time, kind and outcome.
 */
public class InspectRecordActivity extends BaseActivity {

    private TextView title;
    private TextView recordNull;
    private RecyclerView recordRecycler;
    private BaseQuickAdapter<InspectRecordBean.DataBean, BaseViewHolder> adapter;
    /**
     * Handed to the adapter at construction, so it must be changed in place and never replaced, or
     * the adapter keeps showing the old list.
     */
    private List<InspectRecordBean.DataBean> recordList = new ArrayList<>();
    /**
     * Shown in onCreate before the request starts; both callbacks and onDestroy dismiss it.
     */
    private QMUITipDialog mProgressDialog;
    /**
     * Line id from the "id" extra, substituted into the history URL; 0 when the extra is missing.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_record);
        ImageButton back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        ChangeThemeUtil.setTitleBar(this, (RelativeLayout) findViewById(R.id.title_theme), back, title,
                (TextView) findViewById(R.id.right), (ImageView) findViewById(R.id.right_menu));
        title.setText(R.string.inspect_record);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
        recordNull = findViewById(R.id.inspect_record_null);
        recordRecycler = findViewById(R.id.inspect_record_recycler);

        id = getIntent().getIntExtra("id", 0);
        LogUtils.i("id ---> " + id);

        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        // item_inspect_record must provide the three text ids that convert fills for each row.
        adapter = new BaseQuickAdapter<InspectRecordBean.DataBean, BaseViewHolder>(R.layout.item_inspect_record, recordList) {
            @Override
            protected void convert(BaseViewHolder helper, InspectRecordBean.DataBean item) {
                // type 0 is a test started by hand, any other value a scheduled one; result 0 passed.
                helper.setText(R.id.item_inspect_time, item.getCreateTime())
                        .setText(R.id.item_inspect_type, getString(0 == item.getType() ? R.string.inspect_manual : R.string.inspect_auto))
                        .setText(R.id.item_inspect_result, getString(0 == item.getResult() ? R.string.inspect_pass : R.string.inspect_fail));
                // The colour follows the same result test as the text: green for a pass, orange
                // otherwise.
                helper.setTextColor(R.id.item_inspect_result, ContextCompat.getColor(InspectRecordActivity.this,
                        0 == item.getResult() ? R.color.green : R.color.orange));
            }
        };
        recordRecycler.setAdapter(adapter);

        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        // Touches outside the dialog do not dismiss it while the request runs.
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Shown before initData so that it is already up when even a fast reply dismisses it.
        mProgressDialog.show();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtil.cancalRequest("SECURITYHISTORY");
        // Dismissed again here in case the screen closes while the request is still pending.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initData() {
        // Apis.SECURITYHISTORY is a format string; the line id is substituted into its
        // placeholder.
        String url = String.format(Apis.SECURITYHISTORY, id);
        String token = SpUtil.getString(this, "token");
        // No query parameters are sent; the id travels in the path.
        Map<String, String> map = new HashMap<>(0);
        OkGoUtil.getRequets(url, "SECURITYHISTORY", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before any branch, so every outcome below leaves the loader closed.
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                String codeStr = String.valueOf(response.code());
                // Status is classified by its first digit. 401 forces a new login, any other 4xx
                // or any 5xx shows an error, and anything else is parsed as JSON.
                String codeResult = codeStr.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeResult)) {
                    if ("401".equals(codeStr)) {
                        // The stored token is blanked before login opens, so the rejected token is
                        // not reused.
                        SpUtil.putString(InspectRecordActivity.this, "token", "");
                        Intent intent = new Intent(InspectRecordActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(InspectRecordActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(InspectRecordActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        InspectRecordBean bean = new Gson().fromJson(response.body(), InspectRecordBean.class);
                        if (bean.getCode() == 0) {
                            // Cleared even when data is null, so an empty history replaces stale
                            // rows and shows the empty view.
                            recordList.clear();
                            if (null != bean.getData()) {
                                recordList.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // The empty view is updated only after a code 0 reply; errors leave it
                            // as it was.
                            recordNull.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A nonzero code keeps the previous rows and shows the server's err
                            // text.
                            ToastUtil.showErrorDialog(InspectRecordActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        // Parse failures end here with json_error, including a null bean from an
                        // empty body, whose getCode call throws.
                        ToastUtil.showErrorDialog(InspectRecordActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                // Network or transport failure: the list is left unchanged and only the generic
                // error is shown.
                ToastUtil.showErrorDialog(InspectRecordActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
