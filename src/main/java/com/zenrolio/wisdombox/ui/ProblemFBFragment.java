/*
 * Shows a feedback form where the user picks a device category from a bottom picker and types a
 * description, then posts both with the saved login token. The picker writes the chosen label into
 * problemTypes and a numeric code into questionType. Submit checks that both fields are filled,
 * shows the loading dialog and calls sendQeustion. The reply is sorted by status class: a 401
 * drops the token and opens the login screen, and a body with code 0 clears the form and posts a
 * ProblemBean on EventBus. The request tag and the dialog are released in onDestroyView.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.ProblemBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProblemFBFragment extends Fragment {

    @BindView(R.id.problem_types)
    TextView problemTypes;
    @BindView(R.id.problemfb_content)
    EditText problemfbContent;
    @BindView(R.id.problemfb_submit)
    TextView problemfbSubmit;
    private Unbinder unbinder;

    /**
     * Theme number read from preferences; 1 and 2 select alternate styles, and any other value
     * falls back to the main colour.
     */
    private int theme;
    /**
     * Accent colour set by initTheme and reused by the picker for its divider, centre text and
     * buttons, so initTheme must run before showBottomDialog.
     */
    private int color;

    /**
     * Picker labels; showBottomDialog turns the index of each entry into questionType, so
     * reordering this list changes the codes that are sent.
     */
    private List<String> devices = new ArrayList<>();
    /**
     * Stays 0 until a picker choice is made, and is set back to 0 after a successful submit.
     */
    private int questionType = 0;
    private QMUITipDialog mProgressDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_problemfb, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The list is a field that outlives the view, so without clearing it each recreation of
        // the view would append the four labels again.
        devices.clear();
        devices.add("电箱");
        devices.add("燃气报警器");
        devices.add("插座");
        devices.add("其他");
        // One dialog is built per view and shown while a submit runs; each outcome handled in
        // sendQeustion dismisses it.
        mProgressDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.sending))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Runs after ButterKnife.bind because it sets the background of the bound submit view.
        initTheme();

        return view;
    }

    private void initTheme() {
        theme = SpUtil.getInt(getActivity(),"theme");
        // Only themes 1 and 2 replace the submit background; otherwise the layout's own background
        // stays and only the colour changes.
        if(1 == theme){
            problemfbSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            color = ContextCompat.getColor(getActivity(),R.color.theme_1);
        }else if(2 == theme){
            problemfbSubmit.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            color = ContextCompat.getColor(getActivity(),R.color.theme_2);
        }else{
            color = ContextCompat.getColor(getActivity(),R.color.main);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The tag matches the one given to postRequest in sendQeustion, so the pending submit is
        // the request this call targets.
        OkGoUtil.cancalRequest("USERQUESTIONADD");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.problem_types, R.id.problemfb_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem_types:
                showBottomDialog();
                break;
            case R.id.problemfb_submit:
                // The type is checked before the content, so a completely empty form reports the
                // missing type first.
                if (TextUtils.isEmpty(problemTypes.getText().toString())) {
                    ToastUtil.showErrorDialog(getActivity(), problemTypes,
                            getResources().getString(R.string.choise_problem_types_d));
                } else if (TextUtils.isEmpty(problemfbContent.getText().toString())) {
                    ToastUtil.showErrorDialog(getActivity(), problemTypes,
                            getResources().getString(R.string.feedback_hint_d));
                } else {
                    //send
                    mProgressDialog.show();
                    sendQeustion();
                }
                break;
        }
    }

    private void sendQeustion() {
        // With no network the dialog shown by onViewClicked is dismissed here, because no request
        // callback will run to close it.
        boolean isNetWork = NetWorkUtil.isNetWorkAvailable(getActivity(), problemTypes);
        if (!isNetWork) {
            if (mProgressDialog!=null) {
                mProgressDialog.dismiss();
            }
            LogUtils.i("没网络");
            return;
        }
        String token = SpUtil.getString(getActivity(),"token");
        // Capacity 2 fits the two form fields sent as request parameters.
        Map<String, String> map = new HashMap<>(2);
        map.put("question", problemfbContent.getText().toString());
        map.put("questionType", String.valueOf(questionType));
        OkGoUtil.postRequest("https://service.example/mobile/customService/userQuestion/add", "USERQUESTIONADD", token, map,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(null != mProgressDialog){
                    mProgressDialog.dismiss();
                }
                // Sorting uses the first digit of the HTTP status: 401 gives "4" and takes the
                // login branch, 403 gives "4" and shows the no_rule message, and 500 gives "5".
                // Any other status, such as 200, has its body parsed.
                String code = String.valueOf(response.code());
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> "+response.code());
                if("4".equals(substring)){
                    if("401".equals(code)){
                        // The stored token is emptied before the login screen opens, so the
                        // rejected token is not kept.
                        SpUtil.putString(getActivity(),"token","");
                        Intent intent = new Intent(getActivity(),LoginPsdActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }else{
                        ToastUtil.showErrorDialogL(getActivity(),problemTypes,
                                getResources().getString(R.string.no_rule));
                    }
                }else if("5".equals(substring)){
                    ToastUtil.showErrorDialogL(getActivity(),problemTypes,
                            getResources().getString(R.string.weizhicuowu));
                }else{
                    try {
                        Gson gson = new Gson();
                        // A malformed body makes fromJson throw, and an empty one yields null so
                        // getCode throws; the catch turns either case into the generic error
                        // message.
                        FaultFeedbackBean feedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                        int codeFeedback = feedbackBean.getCode();
                        String err = feedbackBean.getErr();
                        // Code 0 in the body means success; the form and questionType are reset,
                        // so another submit needs a fresh picker choice, and an empty ProblemBean
                        // is posted to EventBus subscribers.
                        if(0 == codeFeedback){
                            problemTypes.setText("");
                            problemfbContent.setText("");
                            questionType = 0;
                            EventBus.getDefault().post(new ProblemBean());
                        }else{
                            // Any nonzero code shows the server's err text unchanged.
                            ToastUtil.showErrorDialog(getActivity(),problemTypes,err);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(getActivity(),problemTypes,getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if(null != mProgressDialog){
                    mProgressDialog.dismiss();
                }
                // Transport failures get the same generic message as 5xx replies and parse
                // failures.
                ToastUtil.showErrorDialog(getActivity(),problemTypes,getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    private void showBottomDialog() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String deviceType = devices.get(options1);
                problemTypes.setText(deviceType);
                // Index to code: 0 gives 2, 1 gives 4, 2 gives 3 and 3 gives 5, so picking the
                // second label sends questionType 4.
                if (0 == options1) {
                    questionType = 2;
                } else if (1 == options1){
                    questionType = 4;
                } else if (2 == options1){
                    questionType = 3;
                } else if (3 == options1){
                    questionType = 5;
                }
                LogUtils.i("questionType ---> " + questionType);
            }
        })
                .setDividerColor(color)
                .setTextColorCenter(color)
                //设置默认选中项
                .setSelectOptions(devices.size() / 2)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setCancelColor(color)
                .setSubmitColor(color)
                .build();
        pvOptions.setPicker(devices);
        pvOptions.show();
    }
}
