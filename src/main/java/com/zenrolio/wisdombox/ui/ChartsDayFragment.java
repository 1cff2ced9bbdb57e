/*
 * Shows one day's energy use for a device or box as three bar charts at different time
 * resolutions. onCreateView reads id and type from the arguments, requests today's data and wires
 * a radio group that shows one of three chart layouts. initData posts the date to one of two
 * endpoints under the POWERBYDATE_DAY tag. On success it fills dayList from the response and
 * derives pair and four-slot sums in day2List and day3List. The three initCharts methods then
 * rebuild each chart from those lists. Tapping the date opens a picker, and its choice repeats the
 * request.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zenrolio.wisdombox.bean.ChartsDayBean;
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

public class ChartsDayFragment extends Fragment {
    @BindView(R.id.charts_day)
    TextView chartsDay;
    @BindView(R.id.charts_day_info)
    TextView chartsDayInfo;
    Unbinder unbinder;
    @BindView(R.id.day_group_60)
    RadioButton dayGroup60;
    @BindView(R.id.day_group_30)
    RadioButton dayGroup30;
    @BindView(R.id.day_group_15)
    RadioButton dayGroup15;
    @BindView(R.id.day_group)
    RadioGroup dayGroup;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    /**
     * Current query date in yyyy-MM-dd form. It is set to today when the view is created and
     * replaced by each picker choice.
     */
    private String dayTime;
    private int id;
    /**
     * dayList holds the raw per-slot values; day2List and day3List hold sums of each two and each
     * four consecutive slots. All three are cleared and refilled on every successful response.
     */
    private List<Float> dayList = new ArrayList<>();
    private List<Float> day2List = new ArrayList<>();
    private List<Float> day3List = new ArrayList<>();
    private TimePickerView pvTime;
    private TimePickerBuilder puBuilder;
    /**
     * Colour used for the bars, chosen from the stored theme in onCreateView.
     */
    private int color;
    private int theme;
    /**
     * Argument type. A value of 3 selects the socket-device endpoint with an id parameter; any
     * other value selects the box endpoint with boxId.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charts_day, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must be set before the fragment is attached. Without them getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        id = bundle.getInt("id");
        type = bundle.getInt("type");
        LogUtils.i("day id ---> " + id);
        // Starts on today's date, formatted in the device's default time zone.
        dayTime = getTime(new Date(System.currentTimeMillis()));
        if (3 == type) {
            initData("https://power.example/mobile/socketDevice/getPowerByDate", dayTime);
        } else {
            initData("https://power.example/mobile/getBoxLinePowerByDate", dayTime);
        }
        initGroup();
        // theme is read from preferences here, separately from the activity. Values 1 and 2 pick
        // their theme colours; anything else falls back to main.
        theme = SpUtil.getInt(getActivity(), "theme");
        if (1 == theme) {
            color = ContextCompat.getColor(getActivity(), R.color.theme_1);
        } else if (2 == theme) {
            color = ContextCompat.getColor(getActivity(), R.color.theme_2);
        } else {
            color = ContextCompat.getColor(getActivity(), R.color.main);
        }
        return view;
    }

    private void initGroup() {
        dayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Exactly one layout is visible at a time: day_group_60 shows layout1 (24 labels),
                // day_group_30 shows layout2 (48) and day_group_15 shows layout3 (96).
                switch (i) {
                    case R.id.day_group_60:
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                        break;
                    case R.id.day_group_30:
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        break;
                    case R.id.day_group_15:
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under the shared tag.
        OkGoUtil.cancalRequest("POWERBYDATE_DAY");
    }

    private void initData(String url, final String time) {
        chartsDay.setText(time);
        // Splits yyyy-MM-dd into three parts. The year, month and day params below read indexes 0
        // to 2, so month and day are sent zero-padded.
        String[] times = time.split("-");
        LogUtils.i(times);
        String token = SpUtil.getString(getActivity(), "token");
        // A capacity of 5 fits exactly the entries added: id or boxId, year, month, day and type.
        Map<String, String> params = new HashMap<>(5);
        if (3 == type) {
            params.put("id", String.valueOf(id));
        } else {
            params.put("boxId", String.valueOf(id));
        }
        params.put("year", times[0]);
        params.put("month", times[1]);
        params.put("day", times[2]);
        // The type parameter is always sent as 2, whatever the argument type is.
        params.put("type", String.valueOf(2));
        // Cancelling first drops a request from an earlier date choice before the new one starts,
        // since both use the same tag.
        OkGoUtil.cancalRequest("POWERBYDATE_DAY");
        OkGoUtil.postRequest(url, "POWERBYDATE_DAY", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The first digit of the HTTP status picks the branch: 4xx and 5xx show errors,
                // and everything else is parsed as JSON. A 401 clears the stored token and opens
                // the login screen, while any other 4xx, such as 403, only shows no_rule.
                String code = String.valueOf(response.code());
                String currentError = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(currentError)) {
                    if ("401".equals(code)) {
                        SpUtil.putString(getActivity(), "token", "");
                        Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(getActivity(), chartsDayInfo, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(currentError)) {
                    ToastUtil.showErrorDialogL(getActivity(), chartsDayInfo, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        ChartsDayBean data = gson.fromJson(response.body(), ChartsDayBean.class);
                        // Code 0 is success. Code -1 shows the server message and empties all
                        // three chart layouts. Any other code shows the message but leaves earlier
                        // charts in place.
                        if (data.getCode() == 0) {
                            // Needs at least two data entries. Entry 1 holds the total and entry 0
                            // the per-slot list; a shorter list throws and lands in the catch.
                            // The total is labelled with the date this request was made for.
                            chartsDayInfo.setText(time + getResources().getString(R.string.totle) + data.getData().get(1).getPower() + " kW·h");
                            dayList.clear();
                            day2List.clear();
                            day3List.clear();
                            dayList.addAll(data.getData().get(0).getDay());
                            // Walks dayList once, adding a pair sum at each even index and a
                            // four-slot sum at each index divisible by four. For example, 96
                            // values give 48 pair sums and 24 four-slot sums, matching the labels
                            // built in initCharts2 and initCharts. The length must be a multiple
                            // of four; otherwise the read past the end throws and the catch shows
                            // json_error.
                            for (int i = 0; i < dayList.size(); i++) {
                                if (i % 2 == 0) {
                                    day2List.add(dayList.get(i) + dayList.get(i + 1));
                                }
                                if (i % 4 == 0) {
                                    day3List.add(dayList.get(i) + dayList.get(i + 1) + dayList.get(i + 2) + dayList.get(i + 3));
                                }
                            }
                            // Each chart method removes its old chart first, so repeated successes
                            // replace the charts instead of stacking them.
                            initCharts();
                            initCharts2();
                            initCharts3();
                        } else if (-1 == data.getCode()) {
                            ToastUtil.showErrorDialog(getActivity(), chartsDayInfo, data.getErr());
                            layout1.removeAllViews();
                            layout2.removeAllViews();
                            layout3.removeAllViews();
                        } else {
                            ToastUtil.showErrorDialog(getActivity(), chartsDayInfo, data.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(getActivity(), chartsDayInfo, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(getActivity(), chartsDayInfo, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void initCharts3() {
        layout3.removeAllViews();
        // Builds 96 quarter-hour labels. For hour i the four slots read i:15, i:30, i:45 and
        // (i+1):00, so k runs from 0 to 95 and the last label is 24:00. Bars come from dayList,
        // one per raw slot.
        String[] times3 = new String[96];
        int k = 0;
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 4; j++) {
                if (j == 0) {
                    times3[k] = String.valueOf(i) + ":15";
                } else if (j == 1) {
                    times3[k] = String.valueOf(i) + ":30";
                } else if (j == 2) {
                    times3[k] = String.valueOf(i) + ":45";
                } else if (j == 3) {
                    times3[k] = String.valueOf(i + 1) + ":00";
                }
                k++;
            }
        }
        BarChart barChart3 = new BarChart(getActivity());
        // Each call creates a fresh BarChart that fills the layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout3.addView(barChart3, params);
        BarChartsUtil barChartsUtil3 = new BarChartsUtil(barChart3, times3, color);
        // The x positions are bar indexes 0 to n-1, paired with a copy of the values passed to
        // showBarChart.
        List<Float> pf = new ArrayList<>();
        for (int i = 0; i < dayList.size(); i++) {
            pf.add((float) i);
        }
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < dayList.size(); i++) {
            list.add(dayList.get(i));
        }
        barChartsUtil3.showBarChart(pf, list, "kW·h", color);
    }

    private void initCharts2() {
        layout2.removeAllViews();
        // Builds 48 half-hour labels. Hour i yields i:30 then (i+1):00, giving 0:30, 1:00 and so
        // on up to 24:00. Bars come from day2List.
        String[] times2 = new String[48];
        int k = 0;
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    times2[k] = String.valueOf(i) + ":30";
                } else {
                    times2[k] = String.valueOf(i + 1) + ":00";
                }
                k++;
            }
        }
        BarChart barChart2 = new BarChart(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout2.addView(barChart2, params);
        BarChartsUtil barChartsUtil2 = new BarChartsUtil(barChart2, times2, color);
        LogUtils.i(day2List);
        List<Float> pf = new ArrayList<>();
        for (int i = 0; i < day2List.size(); i++) {
            pf.add((float) i);
        }
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < day2List.size(); i++) {
            list.add(day2List.get(i));
        }
        barChartsUtil2.showBarChart(pf, list, "kW·h", color);
    }

    private void initCharts() {
        layout1.removeAllViews();
        // Builds 24 hourly labels from 1:00 to 24:00. Bars come from day3List, where each bar is
        // the sum of four consecutive slots.
        String[] times = new String[24];
        for (int i = 0; i < 24; i++) {
            times[i] = String.valueOf((i + 1)) + ":00";
        }
        BarChart barChart1 = new BarChart(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout1.addView(barChart1, params);
        BarChartsUtil barChartsUtil1 = new BarChartsUtil(barChart1, times, color);
        LogUtils.i(day3List);
        List<Float> pf = new ArrayList<>();
        for (int i = 0; i < day3List.size(); i++) {
            pf.add((float) i);
        }
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < day3List.size(); i++) {
            list.add(day3List.get(i));
        }
        barChartsUtil1.showBarChart(pf, list, "kW·h", color);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled before unbinding, because its callback writes to the bound
        // views.
        OkGoUtil.cancalRequest("POWERBYDATE_DAY");
        unbinder.unbind();
    }

    @OnClick(R.id.charts_day)
    public void onViewClicked() {
        showYearDialog();
    }

    private void showYearDialog() {
        // The picker range starts at this fixed point (Calendar months count from zero) and ends
        // now, and the picker opens on the current date.
        Calendar startDate = new GregorianCalendar(2018, 1, 1);
        Calendar endDate = new GregorianCalendar();
        endDate.setTime(new Date(System.currentTimeMillis()));
        // A selection replaces dayTime and reruns the request on the endpoint that matches type,
        // the same choice onCreateView makes. The six setType flags enable only the first three
        // columns, so the user picks just a date, matching getTime's yyyy-MM-dd output.
        puBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dayTime = getTime(date);
                LogUtils.i("dayTime ---> " + dayTime);
                chartsDay.setText(dayTime);
                if (3 == type) {
                    initData("https://power.example/mobile/socketDevice/getPowerByDate", dayTime);
                } else {
                    initData("https://power.example/mobile/getBoxLinePowerByDate", dayTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.confirm))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.black))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false);//是否显示为对话框样式
        // The submit button colour follows the same theme rule as the chart colour.
        if (1 == theme) {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.theme_1));
        } else if (2 == theme) {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.theme_2));
        } else {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.main));
        }

        // A new builder and picker are created on every tap; nothing is reused between taps.
        pvTime = puBuilder.build();
        pvTime.show();
    }

    private String getTime(Date date) {
        // initData splits this output on '-', so the pattern and that split must stay in step.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
