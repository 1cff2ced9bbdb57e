/*
 * On create, the screen sets up its themed title bar and a list bound to tempList, shows a loading
 * dialog that cannot be dismissed by touching outside it, and starts one GET request for the
 * line's temperatures. The request's callback always dismisses the dialog first and then branches
 * on the HTTP status: 401 clears the saved token and opens password login, other 4xx and any 5xx
 * show an error, and anything else is parsed as JSON into rows. onDestroy cancels the request
 * using the same tag and dismisses the dialog.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenrolio.wisdombox.bean.DeviceInfoBean;
import com.zenrolio.wisdombox.bean.TempCheckBean;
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
 * 温度检测：shows the temperature points of one box line (the "id" extra), read from GETTEMP.
 * Each of tmpr_1 to tmpr_6 that the server sends becomes one row; absent points are left out.
 */
public class TempCheckActivity extends BaseActivity {

    private TextView title;
    private TextView tempNull;
    private RecyclerView tempRecycler;
    /**
     * Built over tempList itself, so the list is changed in place and notifyDataSetChanged redraws
     * it.
     */
    private BaseQuickAdapter<DeviceInfoBean, BaseViewHolder> adapter;
    private List<DeviceInfoBean> tempList = new ArrayList<>();
    private QMUITipDialog mProgressDialog;
    /**
     * The line id from the intent; it is 0 when the extra is absent and is still sent as is.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempcheck);
        ImageButton back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        ChangeThemeUtil.setTitleBar(this, (RelativeLayout) findViewById(R.id.title_theme), back, title,
                (TextView) findViewById(R.id.right), (ImageView) findViewById(R.id.right_menu));
        title.setText(R.string.temp_check);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Fade animations replace the default exit transition.
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
        tempNull = findViewById(R.id.temp_null);
        tempRecycler = findViewById(R.id.temp_recycler);

        id = getIntent().getIntExtra("id", 0);
        LogUtils.i("id ---> " + id);

        tempRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each DeviceInfoBean row is a label and its value, as built in initData.
        adapter = new BaseQuickAdapter<DeviceInfoBean, BaseViewHolder>(R.layout.item_deviceinfo, tempList) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceInfoBean item) {
                helper.setText(R.id.item_deviceinfo_info, item.getInfo())
                        .setText(R.id.item_deviceinfo_content, item.getContent());
            }
        };
        tempRecycler.setAdapter(adapter);

        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Shown before the request starts; only the callbacks and onDestroy dismiss it.
        mProgressDialog.show();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag that initData gives its request.
        OkGoUtil.cancalRequest("GETTEMP");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initData() {
        // The id is formatted into the GETTEMP pattern to make the request URL.
        String url = String.format(Apis.GETTEMP, id);
        String token = SpUtil.getString(this, "token");
        // No query parameters are sent.
        Map<String, String> map = new HashMap<>(0);
        OkGoUtil.getRequets(url, "GETTEMP", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                String codeStr = String.valueOf(response.code());
                // Only the first digit of the status is tested: 404 gives "4", 503 gives "5", and
                // 200 or any 3xx falls through to the parse branch.
                String codeResult = codeStr.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(codeResult)) {
                    if ("401".equals(codeStr)) {
                        // The token is cleared before LoginPsdActivity opens; this screen itself
                        // is not finished.
                        SpUtil.putString(TempCheckActivity.this, "token", "");
                        Intent intent = new Intent(TempCheckActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(TempCheckActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(codeResult)) {
                    ToastUtil.showErrorDialogL(TempCheckActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        TempCheckBean bean = new Gson().fromJson(response.body(), TempCheckBean.class);
                        // Only body code 0 counts as success; any other code shows the server's
                        // err text.
                        if (bean.getCode() == 0) {
                            TempCheckBean.DataBean data = bean.getData();
                            // Cleared before refilling so a repeated load does not duplicate rows;
                            // when data is null, the list stays empty and the empty view shows.
                            tempList.clear();
                            if (null != data) {
                                String[] temps = {data.getTmpr_1(), data.getTmpr_2(), data.getTmpr_3(),
                                        data.getTmpr_4(), data.getTmpr_5(), data.getTmpr_6()};
                                // Labels follow the slot, not the row: with tmpr_1 empty and
                                // tmpr_2 "36.5", one row appears, numbered 2 and showing "36.5℃".
                                for (int i = 0; i < temps.length; i++) {
                                    if (!TextUtils.isEmpty(temps[i])) {
                                        tempList.add(new DeviceInfoBean(String.format(getResources().getString(R.string.temp_point), i + 1), temps[i] + "℃"));
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            tempNull.setVisibility(tempList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showErrorDialog(TempCheckActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(TempCheckActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures and other errors get the same message as a 5xx status.
                super.onError(response);
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showErrorDialog(TempCheckActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
