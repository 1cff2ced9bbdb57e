/*
 * Shows one submitted question and its reply, taken from the launching intent's extras question,
 * answer and answerUrl. When answerUrl is non-empty, it is parsed as a JSON array into
 * AnswerUrlBean items. These are added to the list behind the recycler's adapter and shown as
 * tappable rows. Each row opens QuestionWebActivity with that item's name and url. initFaqRecycler
 * must run before initAnswerUrl, because the latter notifies the adapter the former creates.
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
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.AnswerUrlBean;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyFeedbackActivity extends BaseActivity {
    /**
     * Shared with the adapter by reference, so items added here appear after notifyDataSetChanged.
     * It starts empty.
     */
    private List<AnswerUrlBean> answers = new ArrayList();
    private Intent faqIntent;
    private BaseQuickAdapter<AnswerUrlBean, BaseViewHolder> faqAdapter;
    private String question;
    private String answer;
    private String answerUrl;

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
    @BindView(R.id.faq_question)
    TextView faqQuestion;
    @BindView(R.id.faq_answer)
    TextView faqAnswer;
    @BindView(R.id.faq_recycler)
    RecyclerView faqRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        /**
         * 设置问题及答案
         */
        faqIntent = getIntent();
        // Any of these extras may be absent. A missing question or answer leaves its text view
        // empty, and a missing answerUrl takes the hidden-list branch below.
        question = faqIntent.getStringExtra("question");
        answer = faqIntent.getStringExtra("answer");
        answerUrl = faqIntent.getStringExtra("answerUrl");

        /**
         * 修改标题文字
         */
        title.setText(R.string.my_feedback);

        /**
         * 动态设置问题及答案
         */
        faqQuestion.setText(question);
        faqAnswer.setText(answer);

        /**
         * 初始化答案列表
         */
        initFaqRecycler();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the list and skips
        // parsing.
        if (!TextUtils.isEmpty(answerUrl)) {
            faqRecycler.setVisibility(View.VISIBLE);
            initAnswerUrl();
        } else {
            faqRecycler.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化答案列表
     */
    private void initFaqRecycler() {
        faqRecycler.setLayoutManager(new LinearLayoutManager(this));
        faqAdapter = new BaseQuickAdapter<AnswerUrlBean, BaseViewHolder>(R.layout.item_faq2, answers) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerUrlBean item) {
                TextView itemFaq2Content = helper.getView(R.id.item_faq2_content);
                // Theme values 1 and 2 each pick a matching text color. Any other value keeps the
                // color defined in the item layout.
                if (1 == theme) {
                    itemFaq2Content.setTextColor(ContextCompat.getColor(MyFeedbackActivity.this, R.color.theme_1));
                } else if (2 == theme) {
                    itemFaq2Content.setTextColor(ContextCompat.getColor(MyFeedbackActivity.this, R.color.theme_2));
                }
                helper.setText(R.id.item_faq2_content, item.getName());
                // The listener is set again on every bind, so a recycled row always opens the item
                // it currently shows.
                helper.getView(R.id.item_faq2_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent questionWebIntent = new Intent(MyFeedbackActivity.this, QuestionWebActivity.class);
                        questionWebIntent.putExtra("title", item.getName());
                        questionWebIntent.putExtra("url", item.getUrl());
                        startActivity(questionWebIntent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                });
            }
        };
        faqRecycler.setAdapter(faqAdapter);
    }

    private void initAnswerUrl() {
        LogUtils.i("answerUrl ---> " + answerUrl);
        // Gson throws on text that is not a JSON array of objects, and nothing in this method
        // catches it.
        ArrayList<AnswerUrlBean> answerUrlBean = jsonToArrayList(answerUrl, AnswerUrlBean.class);
        answers.addAll(answerUrlBean);
        faqAdapter.notifyDataSetChanged();
        LogUtils.i(answerUrlBean);
    }

    /**
     * Parses in two steps: first the whole array into generic JsonObjects, then each object
     * separately into clazz. The TypeToken fixes the element type at JsonObject because T is
     * erased at runtime, so Gson could not build T elements from ArrayList<T> alone. For example,
     * a three-element array yields a three-element list in the same order.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Closes this screen and returns to the one that launched it.
        finish();
    }
}
