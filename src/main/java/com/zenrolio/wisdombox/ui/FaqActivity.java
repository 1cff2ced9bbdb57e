/*
 * Shows one FAQ entry. onCreate reads the question text and id from the launching intent, shows
 * the question at once and sets up an empty link list, then asks the server for the answer by id.
 * The response callback fills in the answer text. When the answer carries a JSON array of links,
 * the callback parses it into the answers list that backs the adapter, and tapping a link opens it
 * in QuestionWebActivity. The request is tagged "COMMONQUESTIONINFO" so that onDestroy can cancel
 * it by that tag.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.AnswerUrlBean;
import com.zenrolio.wisdombox.bean.FaqInfoBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqActivity extends BaseActivity {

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
    @BindView(R.id.faq_question)
    TextView faqQuestion;
    @BindView(R.id.faq_answer)
    TextView faqAnswer;
    @BindView(R.id.faq_recycler)
    RecyclerView faqRecycler;

    private Intent faqIntent;
    private String question;
    private BaseQuickAdapter<AnswerUrlBean, BaseViewHolder> faqAdapter;
    /**
     * This is the adapter's backing list: initAnswerUrl appends to this same object and then
     * notifies, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<AnswerUrlBean> answers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        faqIntent = getIntent();
        // A missing extra yields null: the question view shows nothing and String.format turns a
        // null id into the text "null" in the request path.
        question = faqIntent.getStringExtra("question");
        String questionId = faqIntent.getStringExtra("questionid");

        title.setText(R.string.faq);
        faqQuestion.setText(question);

        // The adapter must exist before the request starts, because the response callback may
        // reach initAnswerUrl, which calls faqAdapter.notifyDataSetChanged.
        initFaqRecycler();
        initData(questionId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops a pending answer request, so its callback does not run against
        // this finished screen.
        OkGoUtil.cancalRequest("COMMONQUESTIONINFO");
    }

    //请求数据
    private void initData(String questionId) {
        // 有网络则请求
        if (NetWorkUtil.isNetWorkAvailable(this, title)) {
            Map<String, String> params = new HashMap<>(0);
            // The id goes in the path rather than in params; for example, id 12 requests
            // .../commonQuestion/get/12.
            String url = String.format("https://service.example/mobile/customService/commonQuestion/get/%s",questionId);
            OkGoUtil.getRequets(url, "COMMONQUESTIONINFO", SpUtil.getString(this, "token"), params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String code = String.valueOf(response.code());
                    // The status is sorted by its first digit: 401 gives "4" and takes the login
                    // branch, 403 gives "4" and shows no_rule, 503 gives "5" and shows the generic
                    // error, and 200 falls through to JSON parsing.
                    String s = code.substring(0, 1);
                    LogUtils.i("code ---> " + response.code());
                    if ("4".equals(s)) {
                        if ("401".equals(code)) {
                            // The stored token is emptied before the login screen opens, so later
                            // reads of "token" get an empty string until it is stored again.
                            SpUtil.putString(FaqActivity.this, "token", "");
                            Intent intent = new Intent(FaqActivity.this, LoginPsdActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialogL(FaqActivity.this, title, getResources().getString(R.string.no_rule));
                        }
                    } else if ("5".equals(s)) {
                        ToastUtil.showErrorDialogL(FaqActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    } else {
                        // Any exception while parsing or reading fields lands in the catch and
                        // shows the generic error dialog. This includes a null bean from an empty
                        // body and a null data object.
                        try {
                            Gson gson = new Gson();
                            String result = response.body();
                            FaqInfoBean faqInfoBean = gson.fromJson(result, FaqInfoBean.class);
                            // The HTTP status can be fine while the body reports failure; only
                            // code 0 counts as success, and any other code shows the server's err
                            // text.
                            if (faqInfoBean.getCode() == 0) {
                                faqAnswer.setText(faqInfoBean.getData().getAnswer());
                                // answerUrl is itself a JSON array in string form; a null or empty
                                // value hides the link list entirely.
                                if (TextUtils.isEmpty(faqInfoBean.getData().getAnswerUrl())) {
                                    faqRecycler.setVisibility(View.GONE);
                                } else {
                                    faqRecycler.setVisibility(View.VISIBLE);
                                    initAnswerUrl(faqInfoBean.getData().getAnswerUrl());
                                }
                            } else {
                                ToastUtil.showErrorDialog(FaqActivity.this, title, faqInfoBean.getErr());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showErrorDialog(FaqActivity.this, title, getResources().getString(R.string.weizhicuowu));
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.showErrorDialog(FaqActivity.this, title, getResources().getString(R.string.weizhicuowu));
                }
            });
        } else {
            LogUtils.i("没网络");
        }
    }

    private void initFaqRecycler() {
        faqRecycler.setLayoutManager(new LinearLayoutManager(this));
        faqAdapter = new BaseQuickAdapter<AnswerUrlBean, BaseViewHolder>(R.layout.item_faq2, answers) {
            @Override
            protected void convert(BaseViewHolder helper, final AnswerUrlBean item) {
                TextView content = helper.getView(R.id.item_faq2_content);
                // Theme values 1 and 2 pick a link color; any other value leaves the color the row
                // already has.
                if (1 == theme) {
                    content.setTextColor(ContextCompat.getColor(FaqActivity.this, R.color.theme_1));
                } else if (2 == theme) {
                    content.setTextColor(ContextCompat.getColor(FaqActivity.this, R.color.theme_2));
                }
                helper.setText(R.id.item_faq2_content, item.getName());
                // The listener is set on every bind so it captures this row's item; a recycled row
                // gets its listener replaced along with its text.
                helper.getView(R.id.item_faq2_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent faqIntent = new Intent(FaqActivity.this, QuestionWebActivity.class);
                        faqIntent.putExtra("title", item.getName());
                        faqIntent.putExtra("url", item.getUrl());
                        startActivity(faqIntent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                });
            }
        };
        faqRecycler.setAdapter(faqAdapter);
    }

    private void initAnswerUrl(String answerUrl) {
        LogUtils.i("answerUrl ---> "+answerUrl);
        // A two-element array yields two beans, appended in array order after anything already in
        // answers.
        ArrayList<AnswerUrlBean> list = jsonToArrayList(answerUrl, AnswerUrlBean.class);
        answers.addAll(list);
        faqAdapter.notifyDataSetChanged();
        LogUtils.i(list);
    }

    /**
     * 通过Gson把json转化为对象列表
     * @param json json数据
     * @param clazz 单个数据类
     * @param <T> 任意类
     * @return ArrayList<T>
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz)
    {
        // Parsing happens in two steps: the array is first read as plain JsonObjects, then each
        // one is mapped to clazz. A type token built on the generic T would lose T to erasure, and
        // Gson would then produce maps instead of beans.
        Type type = new TypeToken<ArrayList<JsonObject>>(){}.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects)
        {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    /**
     * The back button closes with the same fade animation that is used when screens are opened.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
