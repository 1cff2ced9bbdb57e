/*
 * Shows one combustible gas sensor: the current concentration as a pie chart and two switchable
 * lists, alarms and history, all filled from one HTTP GET keyed by the device id in the launching
 * Intent. onCreate reads the Intent extras, builds the chart, adapters and pull-to-refresh, and
 * shows a loading dialog. Each onResume and each pull then calls initData, whose callback
 * dismisses the dialog, stores values for the menu screen, refills historyList and alarmList in
 * place and picks which list or the empty text is visible. The radio group applies the same choice
 * on tab change, and an EventBus subscription keeps the title and name in step with renames.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.ChangeGasNameEvent;
import com.zenrolio.wisdombox.bean.GasInfoBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可燃气设备首页
 */
public class GasActivity extends BaseActivity {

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
    @BindView(R.id.gas_chart)
    PieChart chart;
    @BindView(R.id.gas_rad01)
    RadioButton gasRad01;
    @BindView(R.id.gas_rad02)
    RadioButton gasRad02;
    @BindView(R.id.gas_radgroup)
    RadioGroup gasRadgroup;
    @BindView(R.id.gas_info)
    TextView gasInfo;
    @BindView(R.id.gas_alarm_recycler)
    RecyclerView gasAlarmRecycler;
    @BindView(R.id.gas_history_recycler)
    RecyclerView gasHistoryRecycler;
    @BindView(R.id.gas_null)
    TextView gasNull;
    @BindView(R.id.gas_refreshLayout)
    SmartRefreshLayout gasRefreshLayout;
    /**
     * Launching Intent; name, mac, id, deviceType and share are read from it once in onCreate and
     * later forwarded to GasMenuActivity.
     */
    private Intent gasIntent;
    private String name;
    private String mac = "";
    private int id;
    private int deviceType;
    /**
     * When true, onCreate hides the right menu, so the GasMenuActivity branch of onViewClicked
     * cannot be clicked from the title bar.
     */
    private boolean share;
    private QMUITipDialog mProgressDialog;
    /**
     * These are the adapters' backing lists; they are cleared and refilled in place rather than
     * replaced, so the adapters keep the same instances.
     */
    private List<GasInfoBean.DataBean.HistoryBean> historyList = new ArrayList<>();
    private List<GasInfoBean.DataBean.AlarmBean> alarmList = new ArrayList<>();
    private BaseQuickAdapter<GasInfoBean.DataBean.HistoryBean, BaseViewHolder> gasHistoryAdapter;
    private BaseQuickAdapter<GasInfoBean.DataBean.AlarmBean, BaseViewHolder> gasAlarmAdapter;
    /**
     * Set only by a load whose body code is 0 and passed to GasMenuActivity; they stay null if the
     * menu is opened before such a load.
     */
    private String switchState;
    private String version;
    private String version_last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        // Paired with the unregister in onDestroy, so onMessageEvent stops being delivered once
        // the activity is destroyed.
        EventBus.getDefault().register(this);
        gasIntent = getIntent();
        name = gasIntent.getStringExtra("name");
        mac = gasIntent.getStringExtra("mac");
        title.setText(name);
        // Defaults to 0 when the extra is missing, in which case initData requests id 0.
        id = gasIntent.getIntExtra("id", 0);
        LogUtils.i("id ---> " + id);
        deviceType = gasIntent.getIntExtra("deviceType", 0);
        share = gasIntent.getBooleanExtra("share", false);
        if (share) {
            rightMenu.setVisibility(View.GONE);
        } else {
            rightMenu.setVisibility(View.VISIBLE);
        }
        initChartView();
        initRecycler();
        // initTheme runs after this, so for themes 1 and 2 its header replaces the R.color.main
        // header set here.
        initRefresh();
        // Switching tabs hides the other list and shows the checked one only if it has rows,
        // otherwise the shared gasNull text; e.g. checking gas_rad02 with an empty historyList
        // hides both recyclers and shows gasNull.
        gasRadgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gas_rad01:
                        gasHistoryRecycler.setVisibility(View.GONE);
                        if (alarmList.size() > 0) {
                            gasAlarmRecycler.setVisibility(View.VISIBLE);
                            gasNull.setVisibility(View.GONE);
                        } else {
                            gasAlarmRecycler.setVisibility(View.GONE);
                            gasNull.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.gas_rad02:
                        gasAlarmRecycler.setVisibility(View.GONE);
                        if (historyList.size() > 0) {
                            gasHistoryRecycler.setVisibility(View.VISIBLE);
                            gasNull.setVisibility(View.GONE);
                        } else {
                            gasHistoryRecycler.setVisibility(View.GONE);
                            gasNull.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        // Shown once here and dismissed in both initData callbacks, so it covers only the first
        // load; later resumes and pulls reload without it.
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        initTheme();

    }

    /**
     * Replaces the radio drawables, text colours and refresh header colour for the inherited theme
     * value 1 or 2; any other value keeps the layout defaults and the header from initRefresh.
     */
    private void initTheme() {
        if (1 == theme) {
            gasRad01.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            gasRad02.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            gasRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
            gasRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));

            gasRefreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_1)));

        } else if (2 == theme) {
            gasRad01.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            gasRad02.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            gasRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
            gasRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));

            gasRefreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.theme_2)));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from GasMenuActivity or FaultContentActivity shows
        // fresh data; the first call, right after onCreate, is the one the loading dialog waits
        // on.
        initData();
    }

    /**
     * Sets a default header in R.color.main plus bounce and over-drag; a pull calls initData and
     * closes the header after 1000 ms whether or not the request has returned.
     */
    private void initRefresh() {
        gasRefreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.main)));
        gasRefreshLayout.setEnableOverScrollBounce(true);//是否启用越界弹回
        gasRefreshLayout.setReboundDuration(300); //回弹动画时长（毫秒）
        gasRefreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动
        gasRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Uses the same "GASGETINFO" tag as initData, so the request cancelled is this screen's
        // load.
        OkGoUtil.cancalRequest("GASGETINFO");
        // Also dismissed here in case the activity closes before any response arrives.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initData() {
        LogUtils.i("id ---> " + id);
        // The device id is formatted into the path, e.g. id 12 gives .../getInfo/12; the empty map
        // passes no parameters.
        String url = String.format("https://api.gasbox.example/mobile/gasSensor/getInfo/%d", id);
        LogUtils.i("url ---> " + url);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(0);
        OkGoUtil.getRequets(url, "GASGETINFO", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // The dialog is dismissed before any branch, so it never stays on top of an error
                // dialog shown below.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // Classifies by the first digit of the HTTP status: "4" is a client error with 401
                // treated as an expired token, "5" a server error, and anything else is parsed as
                // JSON; e.g. 403 starts with "4" but is not "401", so the no_rule dialog is shown.
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        //Token失效
                        SpUtil.putString(GasActivity.this, "token", "");
                        // The stored token is cleared before LoginPsdActivity opens; this activity
                        // is not finished, so it stays on the back stack.
                        Intent intent = new Intent(GasActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(GasActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(substring)) {
                    ToastUtil.showErrorDialogL(GasActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        // A parse failure, a non-numeric level or a null data or list field throws
                        // into the catch below, which shows json_error instead of crashing.
                        GasInfoBean infoBean = new Gson().fromJson(response.body(), GasInfoBean.class);
                        if (infoBean.getCode() == 0) {
                            // An empty or missing level leaves the chart as it was; otherwise a
                            // string such as "235" is parsed and passed to initChartData.
                            if (!TextUtils.isEmpty(infoBean.getData().getGas_Level())){
                                initChartData(Float.parseFloat(infoBean.getData().getGas_Level()));
                            }
                            switchState = infoBean.getData().getSwitchState();
                            version = infoBean.getData().getVersion();
                            version_last = infoBean.getData().getVersion_last();
                            // Clearing before addAll keeps rows from earlier loads from piling up
                            // on each resume or pull.
                            historyList.clear();
                            historyList.addAll(infoBean.getData().getHistory());
                            gasHistoryAdapter.notifyDataSetChanged();
                            alarmList.clear();
                            alarmList.addAll(infoBean.getData().getAlarm());
                            // After each load, visibility is set from the list of the checked tab.
                            if (gasRad02.isChecked()) {
                                gasHistoryRecycler.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
                                gasNull.setVisibility(historyList.size() > 0 ? View.GONE : View.VISIBLE);
                            } else if (alarmList.size() > 0) {
                                gasAlarmRecycler.setVisibility(View.VISIBLE);
                                gasNull.setVisibility(View.GONE);
                            } else {
                                gasAlarmRecycler.setVisibility(View.GONE);
                                gasNull.setVisibility(View.VISIBLE);
                            }
                            gasAlarmAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero code in the body shows the server's err text and leaves
                            // the lists unchanged.
                            ToastUtil.showErrorDialog(GasActivity.this, title, infoBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(GasActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures and error responses routed here show the generic weizhicuowu
                // message; the dialog is still dismissed so it is not left on screen.
                super.onError(response);

                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(GasActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Converts the raw level in tenths of a percent to percent LEL and draws it against the
     * remainder: 235 gives level 23.5 and total 76.5, so the text reads concentration + "23.5%
     * LEL".
     */
    private void initChartData(float levelBefor) {
        float level = (float) levelBefor / 10;
        float total = 100 - level;

        gasInfo.setText(getResources().getString(R.string.concentration) + level + "% LEL");

        List<PieEntry> values = new ArrayList<PieEntry>();
        // Each slice is labelled with its own value plus "%"; the first colour added below paints
        // the gas slice and the second paints the remainder.
        values.add(new PieEntry(level, level + "%"));
        values.add(new PieEntry(total, total + "%"));

        PieDataSet dataSet = new PieDataSet(values, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        if (1 == theme) {
            colors.add(ContextCompat.getColor(this, R.color.pink));
            colors.add(ContextCompat.getColor(this, R.color.theme_1));
        } else if (2 == theme) {
            colors.add(ContextCompat.getColor(this, R.color.darkpink));
            colors.add(ContextCompat.getColor(this, R.color.darkviolet));
        } else {
            colors.add(ContextCompat.getColor(this, R.color.orange));
            colors.add(ContextCompat.getColor(this, R.color.main));
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Values are hidden, so the text size and colour set next only matter if value drawing is
        // turned back on.
        data.setDrawValues(false);
        data.setValueTextSize(14F);
        data.setValueTextColor(ContextCompat.getColor(this, R.color.white));

        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Both adapters read the activity's lists directly, so after a notify they show whatever
     * initData last loaded.
     */
    private void initRecycler() {
        gasHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        gasHistoryAdapter = new BaseQuickAdapter<GasInfoBean.DataBean.HistoryBean, BaseViewHolder>(R.layout.item_gas_histroy, historyList) {
            @Override
            protected void convert(BaseViewHolder helper, GasInfoBean.DataBean.HistoryBean item) {
                // Times are epoch milliseconds formatted by getTime; a non-numeric time string
                // throws NumberFormatException while the row binds.
                helper.setText(R.id.item_gas_histroy_time, getTime(Long.parseLong(item.getTime())));
                // The value string is divided by 10 and rounded half up to one decimal (BigDecimal
                // rounding mode 4): "237" gives 23.7% LEL.
                helper.setText(R.id.item_gas_histroy_lel, new BigDecimal(Double.parseDouble(item.getValue()) / 10).setScale(1, 4).doubleValue() + "% LEL");
                LinearLayout layout = helper.getView(R.id.item_gas_histroy_layout);
                // Rows alternate by adapter position: 0, 2, 4 are white and 1, 3, 5 cyan.
                if (helper.getAdapterPosition() % 2 == 0) {
                    layout.setBackgroundResource(R.color.white);
                } else {
                    layout.setBackgroundResource(R.color.cyan);
                }
            }
        };
        gasHistoryRecycler.setAdapter(gasHistoryAdapter);

        gasAlarmRecycler.setLayoutManager(new LinearLayoutManager(this));
        gasAlarmAdapter = new BaseQuickAdapter<GasInfoBean.DataBean.AlarmBean, BaseViewHolder>(R.layout.item_gas_alarm, alarmList) {
            @Override
            protected void convert(BaseViewHolder helper, GasInfoBean.DataBean.AlarmBean item) {
                TextView content = helper.getView(R.id.item_gas_alarm_content);
                // Status 1 marks an alarm drawn in orange and clickable; any other status is drawn
                // in black and its click does nothing.
                if (1 == item.getStatus()) {
                    content.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.orange));
                } else {
                    content.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.black));
                }
                helper.setText(R.id.item_gas_alarm_content, item.getName());
                helper.setText(R.id.item_gas_alarm_time, getTime(Long.parseLong(item.getTime())));
                TextView lel = helper.getView(R.id.item_gas_alarm_lel);
                lel.setVisibility(View.VISIBLE);
                // Here the value is numeric, so dividing by 10.0 keeps the decimal; e.g. 57 gives
                // 5.7% LEL.
                helper.setText(R.id.item_gas_alarm_lel, new BigDecimal(item.getValue() / 10.0).setScale(1, 4).doubleValue() + "% LEL");
                helper.setTextColor(R.id.item_gas_alarm_time, ContextCompat.getColor(GasActivity.this, R.color.main_gray));
                LinearLayout layout = helper.getView(R.id.item_gas_alarm_layout);
                if (helper.getAdapterPosition() % 2 == 0) {
                    layout.setBackgroundResource(R.color.white);
                } else {
                    layout.setBackgroundResource(R.color.cyan);
                }
                // A new listener is set on every bind, replacing the one from the row's previous
                // item, so the captured item matches the row shown.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == item.getStatus()){
                            Intent alarmIntent = new Intent(GasActivity.this, FaultContentActivity.class);
                            alarmIntent.putExtra("id", item.getId());
                            // The title is read at click time, so a rename received by
                            // onMessageEvent is what FaultContentActivity gets.
                            String deviceName = title.getText().toString().trim();
                            alarmIntent.putExtra("title", deviceName);
                            alarmIntent.putExtra("msg", item.getName());
                            startActivity(alarmIntent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        }
                    }
                });
            }
        };
        gasAlarmRecycler.setAdapter(gasAlarmAdapter);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone and locale, e.g. 0 shows
     * 1970-01-01 00:00:00 only when that zone is UTC.
     */
    private String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Sets up a pie with percent values, no description, legend, touch rotation or tap highlight,
     * and a 1000 ms eased Y animation; the radii set to 0 at the end override the 58 and 61 set
     * earlier, so the pie is drawn without a centre hole.
     */
    private void initChartView() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 5, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawEntryLabels(true);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(false);

        // Starts the first slice, the gas level, at 270 degrees, which is the top of the circle.
        chart.setRotationAngle(270);
        // no rotation of the chart by touch
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        //饼状图绘制时间
        chart.animateY(1000, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);
        l.setEnabled(false);
        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(14f);
        chart.setHoleRadius(0);//内环半径
        chart.setTransparentCircleRadius(0f);//半透隐藏区域半径

    }

    /**
     * The menu branch forwards the Intent extras, the values from the last successful load and the
     * current name, which reflects any rename.
     */
    @OnClick({R.id.back, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_menu:
                Intent menuIntent = new Intent(GasActivity.this, GasMenuActivity.class);
                menuIntent.putExtra("id", id);
                menuIntent.putExtra("name", name);
                menuIntent.putExtra("switchState", switchState);
                menuIntent.putExtra("deviceType", deviceType);
                menuIntent.putExtra("version", version);
                menuIntent.putExtra("version_last", version_last);
                menuIntent.putExtra("share", share);
                menuIntent.putExtra("mac", mac);
                startActivity(menuIntent);
                break;
        }
    }

    /**
     * Runs on the main thread; an empty or null name is ignored, otherwise both the title and the
     * name later sent to GasMenuActivity change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeGasNameEvent event) {
        if (!TextUtils.isEmpty(event.getName())) {
            name = event.getName();
            title.setText(event.getName());
        }
    }
}
