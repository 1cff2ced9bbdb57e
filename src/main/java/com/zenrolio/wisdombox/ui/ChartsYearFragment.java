/*
 * Shows one year of a device's energy use as a twelve-bar chart and reloads it whenever another
 * year is picked. onCreateView reads the device id and type from the arguments, requests the
 * current year through initData, and works out the bar colour from the stored theme. The response
 * callback in initData refills yearList and calls initCharts, which rebuilds the chart inside
 * chartsLayout. The year label opens a year-only picker, and its choice goes through the same
 * initData path. Every request uses one shared tag, so a new request and fragment teardown both
 * cancel whatever is still pending.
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
import com.zenrolio.wisdombox.bean.ChartsYearBean;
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

public class ChartsYearFragment extends Fragment
{
    @BindView(R.id.charts_year)
    TextView chartsYear;
    @BindView(R.id.charts_year_info)
    TextView chartsYearInfo;
    @BindView(R.id.charts_layout)
    RelativeLayout chartsLayout;
    Unbinder unbinder;
    /**
     * A new builder is made each time the picker opens, so its theme colour always matches the
     * current theme value.
     */
    private TimePickerBuilder puBuilder;
    private TimePickerView pvTime;
    /**
     * The four-digit year that is shown and requested; initCharts also puts it in the total line.
     */
    private String yearTime;
    /**
     * Sent as "id" when type is 3 and as "boxId" otherwise.
     */
    private int id;
    private int type;
    /**
     * Bar colour, set in onCreateView and read only when a chart is drawn.
     */
    private int color;
    private int theme;
    /**
     * Used as the bar labels, but initCharts builds only twelve bars, so only the first twelve
     * names are ever drawn.
     */
    private String[] titles = {
            "一月","二月","三月","四月","五月","六月",
            "七月","八月","九月","十月","十一月","十二月",
            "十三月","十四月","十五月"
    };
    /**
     * Each successful response replaces the whole list; initCharts reads entries 0 to 11 and the
     * last entry.
     */
    private List<ChartsYearBean.DataBean> yearList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_charts_year, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle; Bundle.getInt returns 0 for a
        // missing key, so no id or type fails quietly here.
        id = bundle.getInt("id");
        type =bundle.getInt("type");
        LogUtils.i("year id ---> " + id);
        yearTime = getTime(new Date());
        // Type 3 uses the socket-device endpoint and any other type uses the box endpoint. The
        // colour is set after this call, but it is read only in initCharts, which runs from the
        // response callback.
        if(3 == type)
            initData("https://service.example/mobile/socketDevice/getPowerByDate",yearTime);
            else
                initData("https://service.example/mobile/getBoxLinePowerByDate",yearTime);

        // Theme 1 and 2 get their own colours, and any other stored value falls back to the main
        // colour.
        theme = SpUtil.getInt(getActivity(), "theme");
        if(1 == theme)
        {
            color = ContextCompat.getColor(getActivity(), R.color.theme_1);
        }
        else if(2 == theme)
        {
            color = ContextCompat.getColor(getActivity(), R.color.theme_2);
        }
        else
        {
            color = ContextCompat.getColor(getActivity(), R.color.main);
        }
        return view;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Uses the same tag as every request in this fragment, so no pending response outlives it.
        OkGoUtil.cancalRequest("POWERBYDATE_YEAR");
    }
    private void initData(String url,String time)
    {
        chartsYear.setText(time);
        LogUtils.i("id ---> " + id);
        LogUtils.i("year ---> " + time);
        String token  = SpUtil.getString(getActivity(), "token");
        // Capacity 3 matches the three keys put below; "type" is always sent as "0".
        Map<String, String> params = new HashMap<>(3);
        if(3 == type)
            params.put("id", String.valueOf(id));
        else
            params.put("boxId", String.valueOf(id));
        params.put("year", time);
        params.put("type", String.valueOf(0));
        // Cancelling the previous request first means only the most recently chosen year can reach
        // initCharts.
        OkGoUtil.cancalRequest("POWERBYDATE_YEAR");
        OkGoUtil.postRequest(url, "POWERBYDATE_YEAR",token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response)
            {
                String code = String.valueOf(response.code());
                // Only the first digit decides the branch: 404 gives "4" and shows no_rule, 401
                // logs the user out, and 503 gives "5".
                String code_1 = code.substring(0,1);
                LogUtils.i("code ---> " + response.code());
                if("4".equals(code_1))
                {
                    if("401".equals(code))
                    {
                        // Overwrites the stored token before going to login, so the rejected token
                        // is not sent again.
                        SpUtil.putString(getActivity(), "token", "");
                        Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }
                    else
                        ToastUtil.showErrorDialogL(getActivity(),chartsYearInfo,getResources().getString(R.string.no_rule));
                }
                else if("5".equals(code_1))
                {
                    ToastUtil.showErrorDialogL(getActivity(),chartsYearInfo,getResources().getString(R.string.weizhicuowu));
                }
                else
                {
                    // Any other HTTP status is read as JSON. A body code of 0 draws the chart, -1
                    // shows the error and clears the chart, and any other code shows the error but
                    // keeps the previous chart.
                    try
                    {
                        ChartsYearBean chartsYearBean = new Gson().fromJson(response.body(),ChartsYearBean.class);
                        if(0 == chartsYearBean.getCode())
                        {
                            yearList.clear();
                            yearList.addAll(chartsYearBean.getData());
                            initCharts();
                        }
                        else if(-1 == chartsYearBean.getCode())
                        {
                            ToastUtil.showErrorDialog(getActivity(),chartsYearInfo,chartsYearBean.getErr());
                            // Removes the old chart so another year's bars are not left on screen
                            // under the error.
                            chartsLayout.removeAllViews();
                        }
                        else
                            ToastUtil.showErrorDialog(getActivity(),chartsYearInfo,chartsYearBean.getErr());
                    }
                    catch (Exception e)
                    {
                        // initCharts runs inside this try, so its exceptions land here too. A
                        // power string that Float.parseFloat rejects also ends in the json_error
                        // message.
                        e.printStackTrace();
                        LogUtils.i("error ---> " + e.getMessage());
                        ToastUtil.showErrorDialog(getActivity(),chartsYearInfo,getResources().getString(R.string.json_error));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Covers failures that reach onError rather than onSuccess; they show the same
                // message as a 5xx status.
                ToastUtil.showErrorDialog(getActivity(),chartsYearInfo,getResources().getString(R.string.weizhicuowu));
            }
        });
    }
    private void initCharts()
    {
        // Each draw starts from an empty layout, so repeated loads never stack charts.
        chartsLayout.removeAllViews();
        BarChart chart = new BarChart(this.getActivity());
        ViewGroup.LayoutParams params  =new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        chartsLayout.addView(chart,params);
        BarChartsUtil barChartsUtil = new BarChartsUtil(chart,titles,color);
        ArrayList<Float> xNumbers = new ArrayList<>();
        // One x position per month, 0 to 11.
        for(int i = 0 ;i < 12;i++)
        {
            xNumbers.add((float)i);
        }
        List<Float> yNumbers = new ArrayList<>();
        for(int i=0;i<12;i++)
        {
            float a = Float.parseFloat(yearList.get(i).getPower());
            // A value is plotted only when the list has more than twelve entries and the power is
            // positive. With thirteen entries, a power of "4.5" plots 4.5 and "-1" plots 0; with
            // exactly twelve entries every bar is 0.
            if(yearList.size() > 12&&a>0)
            {
                LogUtils.i("yNumber ---> " + a);
                yNumbers.add(Float.parseFloat(yearList.get(i).getPower()));
            }
            else
            {
                yNumbers.add(0.0f);
            }
        }
        // the last entry holds the yearly total
        chartsYearInfo.setText(yearTime + getResources().getString(R.string.totle) +yearList.get(yearList.size()-1).getPower() + " kW·h");
        List<String> titleLists = new ArrayList<>();
        for(int i=0;i<2;i++)
        {
            titleLists.add("title"+i);
        }
        // The same colour goes to the helper's constructor and to this call.
        barChartsUtil.showBarChart(xNumbers,yNumbers,"kW·h",color);
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        OkGoUtil.cancalRequest("POWERBYDATE_YEAR");
        // Cancel comes before unbind, so a late callback does not write to views that unbind has
        // released.
        unbinder.unbind();
    }
    @OnClick(R.id.charts_year)
    public void onViewClicked()
    {
        showYearDialog();
    }
    //时间控件
    private void showYearDialog()
    {
        // The picker range runs from a fixed start to the present moment, and setDate below opens
        // it on the current year.
        Calendar startDate=new GregorianCalendar(2018,1,1);
        Calendar endDate = new GregorianCalendar();
        endDate.setTime(new Date());
        puBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The pick is reduced to its year, then shown and requested in the same way as in
                // onCreateView.
                yearTime = getTime(date);
                chartsYear.setText(yearTime);
                if(3 == type)
                    initData("https://service.example/mobile/socketDevice/getPowerByDate",yearTime);
                else
                    initData("https://service.example/mobile/getBoxLinePowerByDate",yearTime);
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})// 只显示年
                .setCancelText(getResources().getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getResources().getString(R.string.confirm))//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.black))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(endDate)
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .isDialog(false);//是否显示为对话框样式
        // Same theme-to-colour mapping as in onCreateView, applied to the submit button.
        if(1 == theme)
        {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.theme_1));//确定按钮文字颜色
        }
        else if(2 == theme)
        {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.theme_2));//确定按钮文字颜色
        }
        else
        {
            puBuilder.setSubmitColor(ContextCompat.getColor(getActivity(), R.color.main));//确定按钮文字颜色
        }
        // A fresh picker view is built and shown on each click.
        pvTime = puBuilder.build();
        pvTime.show();
    }
    private String getTime(Date date)
    {
        // The pattern keeps only the year, in the default locale, so the string sent as "year" has
        // no month or day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }
}
