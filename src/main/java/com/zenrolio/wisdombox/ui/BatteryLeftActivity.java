/*
 * Shows how much power one box and its sub-units have used: the screen takes a box id from its
 * launch intent, fetches that box's figures over HTTP, and fills both a list and a pie chart from
 * the reply. onCreate binds the views, themes the title bar, and sets up the chart and the list
 * before the request is sent, because the response callback writes into both. The shared list,
 * together with the hasMain flag, is the state that the adapter and the chart code both read.
 * Leaving the screen cancels the request by its tag.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.BatteryLeftBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.PieCharValueFormat;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatteryLeftActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.batterleft_time)
    TextView batterleftTime;
    @BindView(R.id.batterleft_chart)
    PieChart chart;
    @BindView(R.id.batterleft_recycler)
    RecyclerView recycler;
    /**
     * Box id read from the launch intent, or 0 when the extra is absent; it is sent as the only
     * query parameter.
     */
    private int id;
    private BaseQuickAdapter<BatteryLeftBean.DataBean.ResultBean.SonListBean, BaseViewHolder> adapter;
    /**
     * Backing list of the adapter, refilled in place on each successful reply; when hasMain is
     * true, entry 0 is the parent built from the result and the rest are its sons.
     */
    private List<BatteryLeftBean.DataBean.ResultBean.SonListBean> list = new ArrayList<>();
    /**
     * True when the last reply carried a parent with a positive id, meaning row 0 is that parent
     * and must be left out of the chart totals and percent column.
     */
    private boolean hasMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batterleft);
        // Binding must happen before any view field below is used, or those fields are still null.
        ButterKnife.bind(this);
        //application theme
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        title.setText(R.string.battery_left);
        id = getIntent().getIntExtra("id", 0);
        initChartView();
        // The adapter has to exist before initData, since the success callback calls
        // notifyDataSetChanged on it.
        initRecycler();
        // Header shows the current year and month using the pattern in getTime.
        batterleftTime.setText(getTime(new Date()));
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag must match the one passed in initData for the pending request to be cancelled.
        OkGoUtil.cancalRequest("SINGLEBOXPOWER");
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String time = format.format(date);
        return time;
    }

    private void initData() {
        LogUtils.i("id ---> " + id);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(1);
        map.put("id", String.valueOf(id));
        OkGoUtil.getRequets("https://server.example/mobile/singleBoxPower", "SINGLEBOXPOWER", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                // The HTTP status is turned into text and its first digit picks the branch, e.g.
                // 401 gives "4" and 503 gives "5"; anything else is parsed as data.
                String result = String.valueOf(response.code());
                String code = result.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)) {
                    // On 401 the stored token is blanked and the login screen is opened; this
                    // screen is not finished.
                    if ("401".equals(result)) {
                        SpUtil.putString(BatteryLeftActivity.this, "token", "");
                        Intent intent = new Intent(BatteryLeftActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(BatteryLeftActivity.this, title,
                                BatteryLeftActivity.this.getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code)) {
                    ToastUtil.showErrorDialogL(BatteryLeftActivity.this, title,
                            BatteryLeftActivity.this.getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        // A parse failure or a null part of the bean throws inside the try and
                        // ends in the json_error dialog below.
                        BatteryLeftBean bean = gson.fromJson(response.body(), BatteryLeftBean.class);
                        // A code of 0 in the body means success; any other code shows the server's
                        // err text.
                        if (bean.getCode() == 0) {
                            // Clearing first keeps a repeated reply from duplicating rows.
                            list.clear();
                            BatteryLeftBean.DataBean.ResultBean.SonListBean listBean = new BatteryLeftBean.DataBean.ResultBean.SonListBean();
                            // A result id above 0 marks a real parent, which is copied into a
                            // son-shaped row so it can sit at position 0 of the same list.
                            if (bean.getData().getResult().getId() > 0) {
                                listBean.setId(bean.getData().getResult().getId());
                                listBean.setName(bean.getData().getResult().getName());
                                listBean.setPower(bean.getData().getResult().getPower());
                                listBean.setLevel(bean.getData().getResult().getLevel());
                                listBean.setPercent(bean.getData().getResult().getPercent());
                                list.add(listBean);
                                hasMain = true;
                            } else {
                                hasMain = false;
                            }

                            // Sons follow the parent, so with hasMain the son indices start at 1.
                            list.addAll(bean.getData().getResult().getSonList());
                            adapter.notifyDataSetChanged();
                            // The chart is built after the list and hasMain are set, because it
                            // reads both.
                            initChartData();
                        } else {
                            ToastUtil.showErrorDialog(BatteryLeftActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(BatteryLeftActivity.this, title,
                                BatteryLeftActivity.this.getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(BatteryLeftActivity.this, title,
                        BatteryLeftActivity.this.getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bound from the shared list; the parent row, if any, uses the same layout as its
        // sons.
        adapter = new BaseQuickAdapter<BatteryLeftBean.DataBean.ResultBean.SonListBean, BaseViewHolder>(R.layout.item_batteryleft, list) {
            @Override
            protected void convert(BaseViewHolder helper, BatteryLeftBean.DataBean.ResultBean.SonListBean item) {
                helper.setText(R.id.item_batteryleft_name, item.getName());
                // Power is shown with two decimals and a kW·h unit, e.g. 3.456 becomes "3.46kW·h".
                helper.setText(R.id.item_batteryleft_power, String.format("%.2f", item.getPower()) + "kW·h");
                // The parent row in position 0 has its percent left blank; every son row shows its own.
                if (!hasMain || helper.getAdapterPosition() > 0) {
                    helper.setText(R.id.item_batteryleft_percent, String.format("%.2f", item.getPercent()) + "%");
                } else {
                    helper.setText(R.id.item_batteryleft_percent, "");
                }
                RelativeLayout layout = helper.getView(R.id.item_batterleft_layout);
                // Even adapter positions get a cyan background and odd ones white, giving
                // alternating stripes.
                if (helper.getAdapterPosition() % 2 == 0) {
                    layout.setBackgroundResource(R.color.cyan);
                } else {
                    layout.setBackgroundResource(R.color.white);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail chart for the tapped row with its name and id; for the
                        // parent row this is the result's own id.
                        Intent intent = new Intent(BatteryLeftActivity.this, ChartsActivity.class);
                        intent.putExtra("name", item.getName());
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    private void initChartView() {
        // Slices are drawn as shares of the total, and the value formatter set later receives the
        // chart.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 0, 5, 0);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setDrawEntryLabels(false);
        chart.setHoleColor(ContextCompat.getColor(this, R.color.cyan));
        chart.setTransparentCircleColor(ContextCompat.getColor(this, R.color.cyan));
        chart.setTransparentCircleAlpha(110);
        // The hole radius of 58 sits just inside the transparent ring of 61, leaving a thin
        // translucent band around the centre text.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);
        chart.setDrawCenterText(true);
        // Starting at 270 degrees with rotation and tap highlight off keeps the chart fixed.
        chart.setRotationAngle(270);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.animateY(1400, Easing.EaseInOutQuad);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);
        legend.setDrawInside(false);
        legend.setXEntrySpace(6);
        legend.setTextSize(10);
        legend.setYEntrySpace(2f);
        legend.setYOffset(2f);
    }

    private SpannableString generateCenterSpannableText(String power) {
        // Builds a four-character heading, the value and the unit on three lines, e.g. power
        // "12.50" gives a 15-character text.
        SpannableString spannableString = new SpannableString("总耗电量" + "\n" + power + "\n" + "kW·h");
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 4, 0);
        // The middle span runs from index 4 to length minus 4, covering both newlines and the
        // value (4 to 11 for "12.50"), and draws it 1.4 times larger.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 4, spannableString.toString().length() - 4, 0);
        // The last four characters are exactly "kW·h", shrunk to 0.8.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.toString().length() - 4, spannableString.toString().length(), 0);
        return spannableString;
    }

    private void initChartData() {

        List<PieEntry> entries = new ArrayList<>();
        // The total is summed over the rows in the chart; with hasMain the parent at index 0 is
        // skipped so it is not counted twice.
        float sum = 0;
        if (hasMain) {
            for (int i = 1; i < list.size(); i++) {
                sum += list.get(i).getPower();
                LogUtils.i("list.get(i).getPower() ---> " + list.get(i).getPower());
            }
            // The sum > 0 test stops a division by zero; when all powers are zero no slices are
            // added and the centre still shows "0.00".
            for (int i = 1; sum > 0 && i < list.size(); i++) {
                // Each slice value is the row's share of sum, and its label adds the share as a
                // percent, e.g. sons of 3 and 1 kW·h give sum 4 and slices 0.75 "name  75.0%" and
                // 0.25 "name  25.0%".
                entries.add(new PieEntry((float) list.get(i).getPower() / sum, list.get(i).getName() + "  " + String.format("%.1f", (float) list.get(i).getPower() / sum * 100) + "%", getResources().getDrawable(R.drawable.mz0133)));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                sum += list.get(i).getPower();
                LogUtils.i("list.get(i).getPower() ---> " + list.get(i).getPower());
            }
            for (int i = 0; sum > 0 && i < list.size(); i++) {
                entries.add(new PieEntry((float) list.get(i).getPower() / sum, list.get(i).getName() + "  " + String.format("%.1f", (float) list.get(i).getPower() / sum * 100) + "%", getResources().getDrawable(R.drawable.mz0133)));
            }
        }

        // Centre text shows the same sum as the slices, with two decimals.
        chart.setCenterText(generateCenterSpannableText(String.format("%.2f", sum)));
        PieDataSet dataSet = new PieDataSet(entries, "");

        // The icon passed to each entry is not drawn, since icons are switched off here.
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Material colours plus holo blue form the palette, and slices beyond its length reuse it
        // from the start.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.MATERIAL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieCharValueFormat(chart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // The new data replaces any earlier data, so a second reply redraws the chart from
        // scratch.
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Redraws the chart with the new data and centre text.
        chart.invalidate();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Closes the screen with the same fade used when opening screens here.
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
