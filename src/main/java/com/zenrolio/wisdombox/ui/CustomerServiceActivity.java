/*
 * Runs a customer-service chat screen that answers from a server-side list of common questions. A
 * connectivity broadcast receiver loads that list into faqList whenever a change reports a usable
 * network, and shows a no-network dialog otherwise. As the user types, up to three matching
 * questions are offered as suggestions; tapping one, or a question choice inside a reply, fetches
 * its answer and appends a user bubble and a reply bubble to msgList. Sending free text adds
 * either a reply listing the current suggestions or a fixed reply, and each reply row draws its
 * links, question choices or a feedback entry in a nested list.
 */
package com.zenrolio.wisdombox.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.AnswerUrlBean;
import com.zenrolio.wisdombox.bean.ChatBean;
import com.zenrolio.wisdombox.bean.FaqBean;
import com.zenrolio.wisdombox.bean.FaqInfoBean;
import com.zenrolio.wisdombox.bean.ProblemFBBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ActivityUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.NetWorkUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CustomAdapt so AutoSize scales this screen by height, with 667 dp as the design
 * height (see isBaseOnWidth and getSizeInDp).
 */
public class CustomerServiceActivity extends AppCompatActivity implements CustomAdapt {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.customerservice_input_info)
    TextView customerserviceInputInfo;
    @BindView(R.id.customerservice_inputlist)
    RecyclerView customerserviceInputlist;
    @BindView(R.id.customerservice_input_layout)
    RelativeLayout customerserviceInputLayout;
    @BindView(R.id.customerservice_msglist)
    RecyclerView customerserviceMsglist;
    @BindView(R.id.input_text)
    EditText inputText;
    @BindView(R.id.send)
    TextView send;
    /**
     * Full question list from the server, cleared and refilled on each successful load. Entry 0 is
     * never offered as a suggestion; its question text instead becomes the reply when a send finds
     * no suggestions and the list holds more than one entry.
     */
    private List<FaqBean.DataBean> faqList = new ArrayList<>();
    private BaseQuickAdapter<FaqBean.DataBean, BaseViewHolder> inputAdapter;
    /**
     * Suggestions under the input, at most three, rebuilt on every text change and used directly
     * as inputAdapter's backing list. The send handler copies it before the input is cleared,
     * because clearing empties this list.
     */
    private List<FaqBean.DataBean> inputList = new ArrayList<>();
    /**
     * Chat history backing msgAdapter. Entries are always appended in pairs: a user bubble (type
     * 0), then a reply (type 1).
     */
    private List<ChatBean> msgList = new ArrayList<>();
    private BaseQuickAdapter<ChatBean, BaseViewHolder> msgAdapter;
    /**
     * Theme number from preferences. Values 1 and 2 pick themed colours; any other value keeps the
     * layout defaults.
     */
    private int theme;
    private QMUIDialog dialog;
    /**
     * True while the keyboard was judged open on the previous layout pass, so the chat scrolls to
     * the bottom only once each time the keyboard opens.
     */
    private boolean isShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerservice);
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(CustomerServiceActivity.this, titleTheme, back, title, right, rightMenu);
        theme = SpUtil.getInt(CustomerServiceActivity.this, "theme");
        //设置标题
        title.setText(R.string.xiaoming_service);
        setStatusBarColor(CustomerServiceActivity.this);

        ActivityUtil.getInstance().addActivity(this);
        // The layout listener detects the soft keyboard by comparing the visible frame to the
        // screen height, and scrolls the chat to its last message when the keyboard opens.
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Scrolls the chat to its last message before every edit, so the newest reply
                // stays in view while typing.
                setScrollBottom();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i("onTextChanged ---> " + s);
                // Whitespace-only input counts as empty and hides the suggestions.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    inputList.clear();
                    // At least two entries are needed because the loop starts at index 1; with
                    // zero or one entry no suggestion can appear.
                    if (faqList != null && faqList.size() > 1) {
                        //第一个问答去掉
                        for (int i = 1; i < faqList.size(); i++) {
                            // Case-sensitive substring match of the trimmed input against each
                            // question. Input "pass" matches a question containing "password".
                            // Scanning continues after three hits but adds nothing more, so the
                            // first three matches in list order win.
                            int index = faqList.get(i).getQuestion().indexOf(inputText.getText().toString().trim());
                            if (-1 != index && inputList.size() < 3) {
                                inputList.add(faqList.get(i));
                            }
                        }
                    }
                    if (inputList.size() > 0) {
                        customerserviceInputLayout.setVisibility(View.VISIBLE);
                    } else {
                        customerserviceInputLayout.setVisibility(View.GONE);
                    }
                    // inputAdapter reads inputList directly, so it must be told the list changed
                    // or it keeps showing the old rows.
                    inputAdapter.notifyDataSetChanged();
                } else {
                    inputList.clear();
                    customerserviceInputLayout.setVisibility(View.GONE);
                    inputAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These create inputAdapter and msgAdapter, which the watcher above calls; the watcher is
        // attached earlier but only fires on later edits.
        initInputList();
        initMsgList();

        //监听手机网络
        initReceiver();
        //初始化无网络提示框
        setNoNetDialog();

        //初始化主题
        initTheme();
    }

    /**
     * Applies themed colours to the send button and the suggestion header. For themes other than 1
     * and 2 the layout's own styling stays.
     */
    private void initTheme() {
        if (1 == theme) {
            send.setBackgroundResource(R.drawable.sharp_corner_round_theme1);
            customerserviceInputInfo.setTextColor(ContextCompat.getColor(CustomerServiceActivity.this, R.color.theme_1));
        } else if (2 == theme) {
            send.setBackgroundResource(R.drawable.sharp_corner_round_theme2);
            customerserviceInputInfo.setTextColor(ContextCompat.getColor(CustomerServiceActivity.this, R.color.theme_2));
        }
    }

    /**
     * Builds the no-network dialog once. The receiver later only shows or dismisses this same
     * instance, and a tap outside does not close it.
     */
    private void setNoNetDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage(R.string.neterror)
                .setCanceledOnTouchOutside(false)//外面触摸
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
    }

    /**
     * Subscribes to Ethernet, connectivity and Wi-Fi broadcasts. onReceive acts only on
     * CONNECTIVITY_ACTION; the other actions arrive and are ignored.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        //以太网开启/关闭
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        //以太网连接状态改变
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        //网络连接改变
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //wifi开启/关闭
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //wifi连接状态改变
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //wifi更改
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Unregistered in onDestroy, where netReceiver is then set to null.
        registerReceiver(netReceiver, filter);
    }

    /**
     * On a connectivity change with an available network it dismisses the dialog and loads the FAQ
     * list; with none it shows the dialog. This is the only place initData is called, so
     * suggestions depend on at least one such broadcast arriving.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other registered action falls through with no effect.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                //判断网络是否可用
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    //当前可以上网
                    int netType = activeNetInfo.getType();
                    LogUtils.i("typeName ---> " + activeNetInfo.getTypeName());
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Runs on every connectivity change that has a network, so the list may be
                    // fetched several times; initData clears faqList before refilling, so repeats
                    // do not duplicate entries.
                    initData();
                    // The type switch only logs; behaviour is the same for every network type.
                    switch (netType) {
                        case ConnectivityManager.TYPE_MOBILE:
                            //移动网络
                            LogUtils.i("有移动网络");
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            //WIFI上网方式
                            LogUtils.i("有wifi");
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            //以太网上网
                            LogUtils.i("有网线连接");
                            break;
                    }
                } else {
                    LogUtils.i("无网络");
                    //当前网络不可用
                    if (null != dialog) {
                        dialog.show();
                    }
                }
            }
        }
    };

    /**
     * Binds each ChatBean: type 0 shows the user side, any other type the reply side. A reply's
     * nested list is chosen in order: answer links parsed from its url, else question choices from
     * its own faqList, else one feedback entry when its text equals the question_beck string, else
     * nothing.
     */
    private void initMsgList() {
        customerserviceMsglist.setLayoutManager(new LinearLayoutManager(CustomerServiceActivity.this));
        msgAdapter = new BaseQuickAdapter<ChatBean, BaseViewHolder>(R.layout.item_customer_msg, msgList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatBean item) {
                RelativeLayout toLayout = helper.getView(R.id.to_layout);
                RelativeLayout fromLayout = helper.getView(R.id.from_layout);
                ImageView toHeader = helper.getView(R.id.to_header);
                ImageView fromHeader = helper.getView(R.id.from_header);
                RecyclerView fromRecycler = helper.getView(R.id.from_recycler);

                // Only the two layouts swap visibility; both sides are in every row, so one view
                // type serves user and reply bubbles.
                if (0 == item.getType()) {
                    toLayout.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        RequestOptions options = RequestOptions.circleCropTransform();
                        Glide.with(CustomerServiceActivity.this)
                                .load(item.getAvatar())
                                .apply(options)
                                .into(toHeader);
                    }
                    helper.setText(R.id.to_content, item.getContent());
                } else {
                    toLayout.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        RequestOptions options = RequestOptions.circleCropTransform();
                        Glide.with(CustomerServiceActivity.this)
                                .load(item.getAvatar())
                                .apply(options)
                                .into(fromHeader);
                    }
                    helper.setText(R.id.from_content, item.getContent());
                    // A recycled row may still hold the links of another reply.
                    fromRecycler.setAdapter(null);

                    // getAnswerData stores the server's answerUrl here, while the send handler
                    // stores an empty string, which routes send replies to the question-choice or
                    // feedback branches.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        LogUtils.i("item.getUrl() ---> " + item.getUrl());
                        // The url holds a JSON array whose objects Gson maps onto AnswerUrlBean;
                        // each parsed entry becomes one clickable link row.
                        List<AnswerUrlBean> answerList = jsonToArrayList(item.getUrl(), AnswerUrlBean.class);
                        // Type 2 marks link entries, as opposed to 1 for question choices and 0
                        // for the feedback entry built further down.
                        for (AnswerUrlBean bean : answerList) {
                            bean.setType(2);
                        }
                        fromRecycler.setLayoutManager(new LinearLayoutManager(CustomerServiceActivity.this));
                        fromRecycler.setAdapter(new BaseQuickAdapter<AnswerUrlBean, BaseViewHolder>(R.layout.item_customer_from, answerList) {
                            @Override
                            protected void convert(BaseViewHolder helper, AnswerUrlBean item) {
                                helper.setText(R.id.item_customer_from_content, item.getName());

                                // Link text follows the theme colour; other themes keep the item
                                // layout's colour.
                                if (1 == theme) {
                                    helper.setTextColor(R.id.item_customer_from_content, ContextCompat.getColor(CustomerServiceActivity.this, R.color.theme_1));
                                } else if (2 == theme) {
                                    helper.setTextColor(R.id.item_customer_from_content, ContextCompat.getColor(CustomerServiceActivity.this, R.color.theme_2));
                                }

                                RelativeLayout fromLayout = helper.getView(R.id.item_customer_from_layout);
                                fromLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogUtils.i("点击了这里。");
                                        // Opens the link in QuestionWebActivity, passing the
                                        // entry's name as the title and its url as the page.
                                        Intent intent = new Intent(CustomerServiceActivity.this, QuestionWebActivity.class);
                                        intent.putExtra("title", item.getName());
                                        intent.putExtra("url", item.getUrl());
                                        CustomerServiceActivity.this.startActivity(intent);
                                        CustomerServiceActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                                    }
                                });
                            }
                        });
                    } else {
                        // This local faqList hides the field; it is the snapshot of suggestions
                        // the send handler stored with this reply.
                        List<FaqBean.DataBean> faqList = item.getFaqList();
                        if (null != faqList && faqList.size() > 0) {
                            List<AnswerUrlBean> urlList = new ArrayList<>();
                            for (FaqBean.DataBean bean : faqList) {
                                AnswerUrlBean urlBean = new AnswerUrlBean();
                                urlBean.setName(bean.getQuestion());
                                urlBean.setType(1);
                                // The question id travels in the url slot so the click handler can
                                // pass it to getAnswerData.
                                urlBean.setUrl(bean.getId());
                                urlList.add(urlBean);
                            }
                            fromRecycler.setLayoutManager(new LinearLayoutManager(CustomerServiceActivity.this));
                            fromRecycler.setAdapter(new BaseQuickAdapter<AnswerUrlBean, BaseViewHolder>(R.layout.item_customer_from, urlList) {
                                @Override
                                protected void convert(BaseViewHolder helper, AnswerUrlBean item) {
                                    helper.setText(R.id.item_customer_from_content, item.getName());
                                    RelativeLayout fromLayout = helper.getView(R.id.item_customer_from_layout);
                                    fromLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LogUtils.i("点击了问题类型");
                                            // Requests that question's answer, which appends a new
                                            // pair of bubbles, and clears the input so the watcher
                                            // hides the suggestions.
                                            getAnswerData(item.getUrl(), item.getName());
                                            inputText.setText("");
                                        }
                                    });
                                }
                            });
                        } else {
                            // The send handler uses the question_beck string as the reply when
                            // faqList has one entry or fewer; only a reply with exactly that text
                            // gets the single feedback link.
                            if (item.getContent().equals(getResources().getString(R.string.question_beck))) {
                                List<AnswerUrlBean> urlList = new ArrayList<>();
                                AnswerUrlBean urlBean = new AnswerUrlBean();
                                urlBean.setName(getResources().getString(R.string.problem_feedback));
                                urlBean.setType(0);
                                urlList.add(urlBean);
                                fromRecycler.setLayoutManager(new LinearLayoutManager(CustomerServiceActivity.this));
                                fromRecycler.setAdapter(new BaseQuickAdapter<AnswerUrlBean, BaseViewHolder>(R.layout.item_customer_from, urlList) {
                                    @Override
                                    protected void convert(BaseViewHolder helper, AnswerUrlBean item) {
                                        helper.setText(R.id.item_customer_from_content, item.getName());
                                        RelativeLayout fromLayout = helper.getView(R.id.item_customer_from_layout);
                                        fromLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                LogUtils.i("点击了问题反馈");
                                                // Closes the chat with the fade animation and posts
                                                // a ProblemFBBean on the default EventBus for
                                                // subscribers elsewhere in the app to react to.
                                                CustomerServiceActivity.this.finish();
                                                CustomerServiceActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                                                EventBus.getDefault().post(new ProblemFBBean());
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
        customerserviceMsglist.setAdapter(msgAdapter);
    }

    /**
     * Parses a JSON array in two steps, first into JsonObject elements, then each element into
     * clazz with its own Gson call. Going through JsonObject sidesteps Java type erasure, which
     * would stop a TypeToken for ArrayList<T> from knowing T. An empty array gives an empty list.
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

    /**
     * Binds each suggestion with the typed text highlighted, and makes tapping a suggestion fetch
     * its answer.
     */
    private void initInputList() {
        customerserviceInputlist.setLayoutManager(new LinearLayoutManager(this));
        inputAdapter = new BaseQuickAdapter<FaqBean.DataBean, BaseViewHolder>(R.layout.item_customer_input, inputList) {
            @Override
            protected void convert(BaseViewHolder helper, FaqBean.DataBean item) {
                String question = item.getQuestion();
                // The typed text is wrapped in a font tag and every exact occurrence in the
                // question is replaced; question "reset password" with input "pass" becomes "reset
                // <font ...>pass</font>word", shown as HTML.
                String inputFormat = "<font color='#EA6900'>" + inputText.getText().toString() + "</font>";
                String content = question.replace(inputText.getText().toString(), inputFormat);
                // The two-argument fromHtml exists from API 24 (N); older versions use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    helper.setText(R.id.item_customer_input_content, Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    helper.setText(R.id.item_customer_input_content, Html.fromHtml(content));
                }
                RelativeLayout layout = helper.getView(R.id.item_customer_layout);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击了 ---> " + item.getQuestion());
                        getAnswerData(item.getId(), item.getQuestion());
                        // Clearing the input fires the watcher's empty branch, which empties and
                        // hides the suggestions.
                        inputText.setText("");
                    }
                });
            }
        };
        customerserviceInputlist.setAdapter(inputAdapter);
    }

    /**
     * Fetches one question's answer by id; on code 0 it appends the question as a user bubble and
     * the answer as a reply carrying answerUrl. Without network the check returns before any
     * request is made.
     */
    private void getAnswerData(String questionID, String questionMsg) {
        if (!NetWorkUtil.isNetWorkAvailable(this, title)) {
            LogUtils.i("没网络");
            return;
        }
        String url = String.format("https://app-server.example/mobile/customService/commonQuestion/get/%s", questionID);
        // The tag COMMONQUESTIONINFO lets onDestroy cancel this request; the stored token is
        // passed along and the empty map adds no parameters.
        OkGoUtil.getRequets(url, "COMMONQUESTIONINFO", SpUtil.getString(CustomerServiceActivity.this, "token"), new HashMap<>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                // The first digit of the HTTP status picks the branch: 404 gives "4", 503 gives
                // "5", and any other status, such as 200, goes on to parse the body.
                String head = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(head)) {
                    //登出回到登录界面
                    if ("401".equals(code)) {
                        SpUtil.putString(CustomerServiceActivity.this, "token", "");
                        Intent intent = new Intent(CustomerServiceActivity.this, LoginPsdActivity.class);
                        CustomerServiceActivity.this.startActivity(intent);
                        CustomerServiceActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(CustomerServiceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(head)) {
                    ToastUtil.showErrorDialogL(CustomerServiceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaqInfoBean bean = new Gson().fromJson(response.body(), FaqInfoBean.class);
                        // Code 0 in the body means success; any other code shows the server's err
                        // text and adds no bubbles.
                        if (bean.getCode() == 0) {
                            ChatBean chatBeanF = new ChatBean();
                            chatBeanF.setContent(questionMsg);
                            chatBeanF.setType(0);
                            chatBeanF.setAvatar(SpUtil.getString(CustomerServiceActivity.this, "avatar"));

                            ChatBean chatBeanT = new ChatBean();
                            chatBeanT.setContent(bean.getData().getAnswer());
                            chatBeanT.setType(1);
                            chatBeanT.setUrl(bean.getData().getAnswerUrl());
                            chatBeanT.setAvatar("");
                            // The question is added before the answer so the pair reads in order.
                            msgList.add(chatBeanF);
                            msgList.add(chatBeanT);
                            LogUtils.i(msgList);
                            msgAdapter.notifyDataSetChanged();
                            setScrollBottom();
                        } else {
                            ToastUtil.showErrorDialog(CustomerServiceActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(CustomerServiceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(CustomerServiceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Scrolls to the last row at count minus one; with six messages it targets position 5.
     */
    private void setScrollBottom() {
        customerserviceMsglist.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    /**
     * Loads the full question list into faqList. The list is cleared only on a code-0 response, so
     * any failure keeps the previous list.
     */
    private void initData() {
        if (!NetWorkUtil.isNetWorkAvailable(this, title)) {
            LogUtils.i("没网络");
            return;
        }
        // The tag COMMQUESTION2 lets onDestroy cancel this request.
        OkGoUtil.getRequets("https://app-server.example/mobile/customService/commonQuestion/all", "COMMQUESTION2", SpUtil.getString(CustomerServiceActivity.this, "token"), new HashMap<>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = String.valueOf(response.code());
                String head = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(head)) {
                    //登出回到登录界面
                    if ("401".equals(code)) {
                        SpUtil.putString(CustomerServiceActivity.this, "token", "");
                        Intent intent = new Intent(CustomerServiceActivity.this, LoginPsdActivity.class);
                        CustomerServiceActivity.this.startActivity(intent);
                        CustomerServiceActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(CustomerServiceActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(head)) {
                    ToastUtil.showErrorDialogL(CustomerServiceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        FaqBean bean = new Gson().fromJson(response.body(), FaqBean.class);
                        if (bean.getCode() == 0) {
                            // Clearing first stops reloads from duplicating entries. The
                            // suggestion list is not refreshed here; new data shows up on the next
                            // keystroke.
                            faqList.clear();
                            for (FaqBean.DataBean dataBean : bean.getData()) {
                                faqList.add(dataBean);
                            }
                        } else {
                            ToastUtil.showErrorDialog(CustomerServiceActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(CustomerServiceActivity.this, title, getResources().getString(R.string.weizhicuowu));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(CustomerServiceActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the FAQ-list request tag and the answer request tag (COMMONQUESTIONINFO) are
        // cancelled here.
        OkGoUtil.cancalRequest("COMMQUESTION2");
        OkGoUtil.cancalRequest("COMMONQUESTIONINFO");
        // The null check and reset make unregistering run at most once.
        if (null != netReceiver) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * false makes AutoSize scale this screen by height rather than width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        // Design height in dp used by that height-based scaling.
        return 667;
    }

    /**
     * 修改状态栏颜色，支持5.0以上版本
     *
     * @param activity
     */
    public static void setStatusBarColor(Activity activity) {
        // Below API 21 the window's status bar is left untouched.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            //取消透明状态栏，由窗口绘制状态栏背景
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clearing translucency and adding this flag make the window paint the status bar
            // itself, which setStatusBarColor needs to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Read from preferences again because this static method has no access to the instance
            // field. Theme 1 gets its theme colour; every other value gets white.
            int theme = SpUtil.getInt(activity, "theme");
            if (1 == theme) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.theme_1));
            } else if (2 == theme) {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
            }
            // The light-status-bar flag is set whatever colour was chosen above.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Back closes the screen with the fade animation; send adds a pair of bubbles for non-blank
     * input.
     */
    @OnClick({R.id.back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.send:
                // The emptiness test and the bubble both use the trimmed text.
                if (!TextUtils.isEmpty(inputText.getText().toString().trim())) {
                    // With suggestions showing, the reply lists them. A copy goes into the
                    // ChatBean because clearing the input below fires the watcher, which empties
                    // inputList.
                    if (inputList.size() > 0) {
                        ChatBean beanF = new ChatBean();
                        beanF.setContent(inputText.getText().toString().trim());
                        beanF.setType(0);
                        beanF.setAvatar(SpUtil.getString(CustomerServiceActivity.this, "avatar"));

                        ChatBean bean = new ChatBean();
                        bean.setContent(getResources().getString(R.string.input_text));
                        bean.setType(1);
                        bean.setUrl("");
                        bean.setAvatar("");
                        List<FaqBean.DataBean> templist = new ArrayList<>();
                        templist.addAll(inputList);
                        bean.setFaqList(templist);
                        LogUtils.i(templist);
                        msgList.add(beanF);
                        msgList.add(bean);
                        // Fires the watcher, which clears inputList and hides the suggestion
                        // panel; the copied list keeps this reply's choices.
                        inputText.setText("");
                        msgAdapter.notifyDataSetChanged();
                        setScrollBottom();
                    } else {
                        ChatBean beanF = new ChatBean();
                        beanF.setContent(inputText.getText().toString().trim());
                        beanF.setType(0);
                        beanF.setAvatar(SpUtil.getString(CustomerServiceActivity.this, "avatar"));

                        ChatBean bean = new ChatBean();
                        // With more than one question loaded, entry 0's question text becomes the
                        // reply; with one or none the question_beck string is used, which the row
                        // binder turns into a feedback link.
                        if (null != faqList && faqList.size() > 1) {
                            bean.setContent(faqList.get(0).getQuestion());
                        } else {
                            bean.setContent(getResources().getString(R.string.question_beck));
                        }
                        bean.setType(1);
                        bean.setUrl("");
                        bean.setAvatar("");
                        msgList.add(beanF);
                        msgList.add(bean);
                        inputText.setText("");
                        msgAdapter.notifyDataSetChanged();
                        setScrollBottom();
                    }
                }
                break;
        }
    }

    /**
     * Treats the keyboard as open when the visible frame's bottom sits more than a fifth of the
     * screen height above the screen's bottom. On a 2000 px screen a bottom of 1200 differs by
     * 800, above 400, and counts as open; a bottom of 1900 differs by 100 and does not.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            CustomerServiceActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            //这里就是获取的可视高度(屏高-虚拟键盘)
            int visibleHeight = r.bottom;
            if (Math.abs(screenHeight - visibleHeight) > screenHeight / 5) {
                if (!isShow) {
                    setScrollBottom();
                    isShow = true;
                }
            } else {
                isShow = false;
            }
        }

        /**
         * Returns the default display's height in pixels, the same unit as the visible frame it is
         * compared with.
         */
        private int getScreenHeight() {
            return ((WindowManager) CustomerServiceActivity.this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
    }
}
