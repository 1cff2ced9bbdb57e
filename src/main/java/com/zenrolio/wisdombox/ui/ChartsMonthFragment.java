/*
 * Shows one month of power use as a bar chart for a device whose id and type arrive in the
 * fragment arguments. On creation it formats the current month as year-month and posts it with the
 * device id to one of two endpoints chosen by type. A good reply's entries are copied into
 * monthList and the chart is rebuilt from them. Tapping the month text opens a year-month picker
 * whose selection reruns the same request. All requests share one tag, which is cancelled before
 * each new post and again when the view or fragment is destroyed.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.ChartsMonthBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.BarChartsUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartsMonthFragment extends Fragment {
    @BindView(R.id.charts_month)
    TextView chartsMonth;
    @BindView(R.id.charts_month_info)
    TextView chartsMonthInfo;
    @BindView(R.id.charts_layout)
    RelativeLayout chartsLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so bound views
     * are only valid between those two calls.
     */
    Unbinder unbinder;

    // 月列表（最后一项为月总用电量）
    private List<ChartsMonthBean.DataBean> monthList;

    /**
     * Both picker fields are rebuilt on every showYearDialog call rather than reused.
     */
    private TimePickerBuilder puBuilder;
    private TimePickerView pvTime;

    /**
     * Currently selected month in yyyy-MM form; initData splits it into year and month, and
     * initCharts prints it beside the monthly total.
     */
    private String monthTime;

    /**
     * theme is read once from preferences in onCreateView; color is the matching bar color, and
     * theme also picks the picker's confirm color.
     */
    private int theme;
    private int color;

    // fragment传递的id
    private int id;
    private int type; // 3是插座，其余为集线箱

    public ChartsMonthFragment() {
        monthList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charts_month, container, false);

        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // getArguments must carry both ints; a fragment created without an arguments bundle fails
        // here.
        id = bundle.getInt("id");
        type = bundle.getInt("type");
        LogUtils.i("month id ---> " + id);

        monthTime = getTime(new Date());

        // type selects the endpoint here, and in initData it also decides whether the device is
        // sent as id or boxId.
        if (type == 3) { // 插座
            String url = "https://service.example/mobile/socketDevice/getPowerByDate";
            initData(url, monthTime);
        } else {
            String url = "https://service.example/mobile/getBoxLinePowerByDate";
            initData(url, monthTime);
        }

        // 主题变化
        theme = SpUtil.getInt(getActivity(), "theme");
        // Any stored theme value other than 1 or 2 falls back to the main color.
        if (theme == 1) {
            color = ContextCompat.getColor(getActivity(), R.color.theme_1);
        } else if (theme == 2) {
            color = ContextCompat.getColor(getActivity(), R.color.theme_2);
        } else {
            color = ContextCompat.getColor(getActivity(), R.color.main);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request may still be pending when the fragment is destroyed, so its tag is cancelled
        // here as well as in onDestroyView.
        OkGoUtil.cancalRequest("POWERBYDATE_MONTH");
    }

    /**
     * 获取月柱状图数据
     * @param url
     * @param time
     */
    private void initData(final String url, final String time) {
        // 显示时间
        chartsMonth.setText(time);

        LogUtils.i("id ---> " + id);
        LogUtils.i("time ---> " + time);

        // The yyyy-MM pattern gives exactly two parts, so split[0] is the year and split[1] the
        // month sent below.
        String[] split = time.split("-");
        LogUtils.i(split);

        String token = SpUtil.getString(getActivity(), "token");

        Map<String, String> params = new HashMap<>(4);
        // Sockets are identified by id and other devices by boxId; the remaining parameters are
        // the same for both.
        if (type == 3) { // 插座
            params.put("id", String.valueOf(id));
        } else {
            params.put("boxId", String.valueOf(id));
        }
        params.put("year", split[0]);
        params.put("month", split[1]);
        // This type parameter is always sent as 1, independent of the fragment's own type field.
        params.put("type", String.valueOf(1));

        // The shared tag is cancelled before each post, the same call made in onDestroy and
        // onDestroyView.
        OkGoUtil.cancalRequest("POWERBYDATE_MONTH");
        OkGoUtil.postRequest(url, "POWERBYDATE_MONTH", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The HTTP status is routed by its first digit: 401 gives "4" and forces a new
                // login, 404 gives "4" and shows the no_rule message, 503 gives "5", and 200 gives
                // "2" and falls through to JSON parsing.
                String res = String.valueOf(response.code());
                String sub = res.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(sub)) { // 4字头
                    if ("401".equals(res)) { // token过期
                        // 清除token
                        SpUtil.putString(getActivity(), "token", "");
                        // 跳转登录页面
                        Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                        // Login is opened without finishing the current activity; the token was
                        // blanked just above, so the next request reads an empty value instead of
                        // the expired one.
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(getActivity(), chartsMonthInfo, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(sub)) { // 5字头
                    ToastUtil.showErrorDialogL(getActivity(), chartsMonthInfo, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        ChartsMonthBean bean = gson.fromJson(response.body(), ChartsMonthBean.class);
                        // Code 0 replaces monthList wholesale and redraws; -1 also removes any
                        // chart already drawn; any other code shows the error but leaves the
                        // previous chart in place.
                        if (bean.getCode() == 0) {
                            monthList.clear();
                            monthList.addAll(bean.getData());

                            //初始化图表
                            initCharts();
                        } else if (-1 == bean.getCode()) {
                            ToastUtil.showErrorDialog(getActivity(), chartsMonthInfo, bean.getErr());
                            chartsLayout.removeAllViews();
                        } else {
                            ToastUtil.showErrorDialog(getActivity(), chartsMonthInfo, bean.getErr());
                        }
                    } catch (Exception e) {
                        // initCharts runs inside this try, so a non-numeric power value is
                        // reported with the same JSON error message as a malformed body.
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(getActivity(), chartsMonthInfo, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures show the same unknown-error message used for 5xx replies.
                ToastUtil.showErrorDialog(getActivity(), chartsMonthInfo, getResources().getString(R.string.weizhicuowu));
            }
        });

    }

    /**
     * 初始化图表
     */
    private void initCharts() {
        // Each call discards the previous chart before adding a new BarChart, so repeated
        // selections never stack charts in the layout.
        chartsLayout.removeAllViews();

        // Loops stop at size - 1 because the final entry holds the month's total, not a day; a
        // reply with 31 days plus the total has 32 entries and gives 31 bars at x values 0 to 30.
        String[] days = new String[monthList.size()];
        for (int i = 0; i < monthList.size() -1; i++) {
            days[i] = monthList.get(i).getKey() + getResources().getString(R.string.day);
        }

        // 月总用电量
        String s = monthTime+ getResources().getString(R.string.totle) + monthList.get(monthList.size() - 1).getPower() + " kW·h";
        chartsMonthInfo.setText(s);

        BarChart barChart = new BarChart(getActivity());
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        chartsLayout.addView(barChart, param);
        // The chart is attached to the layout before BarChartsUtil configures it with the day
        // labels and theme color.
        BarChartsUtil chartsUtil = new BarChartsUtil(barChart, days, color);

        ArrayList<Float> xValues = new ArrayList<>();
        for (int i = 0; i < monthList.size() -1; i++) {
            xValues.add((float) i);
        }

        // Power strings are parsed in list order, so labels, x positions and y values share the
        // same index.
        List<Float> yValues = new ArrayList<>();
        for (int i = 0; i < monthList.size() -1; i++) {
            yValues.add(Float.parseFloat(monthList.get(i).getPower()));
        }

        chartsUtil.showBarChart(xValues, yValues, "kW·h", color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGoUtil.cancalRequest("POWERBYDATE_MONTH");
        // Cancellation comes before unbind because callbacks in initData write to the bound views
        // that unbind clears.
        unbinder.unbind();
    }

    @OnClick(R.id.charts_month)
    public void onViewClicked() {
        showYearDialog();
    }

    private void showYearDialog() {
        // The picker allows months from this fixed start up to the current month;
        // GregorianCalendar months are zero-based, so the middle argument 1 is the second month of
        // the year.
        Calendar startDate = new GregorianCalendar(2018, 1 ,1);
        Calendar selectedDate = new GregorianCalendar();
        Date date = new Date();
        selectedDate.setTime(date);

        // 时间选择器
        puBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // monthTime is updated before the request so initCharts labels the total with the
                // chosen month.
                monthTime = getTime(date);

                //控制日期显示
                chartsMonth.setText(monthTime);

                if (type == 3) { // 插座
                    String url = "https://service.example/mobile/socketDevice/getPowerByDate";
                    initData(url, monthTime);
                } else {
                    String url = "https://service.example/mobile/getBoxLinePowerByDate";
                    initData(url, monthTime);
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false}) // 只选择年月
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.confirm))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.black))
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false);//是否显示为对话框样式

        // Only the confirm button follows the theme; the cancel button is always black.
        if (theme == 1) {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.theme_1));
        } else if (theme == 2) {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.theme_2));
        } else {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.main));
        }

        pvTime = puBuilder.build();

        pvTime.show();
    }

    /**
     * 获取时间
     */
    private String getTime(Date date) {
        // Uses the default locale and time zone; changing the pattern would break the two-part
        // year and month split in initData.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
