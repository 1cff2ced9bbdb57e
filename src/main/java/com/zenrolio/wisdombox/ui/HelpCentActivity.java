/*
 * Hosts four help pages in one container and switches among them with a four-button radio group,
 * keeping each page alive while hidden. onCreate binds the views, themes the title bar, installs
 * the radio listener, adds the first page and then registers for bus events. The listener, the
 * event handlers and switchContent_keep all share mContent, which must always point at the page
 * currently shown. The two bus events pick a tab by checking its radio button, so every page
 * change goes through the same listener as a tap.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.ProblemBean;
import com.zenrolio.wisdombox.bean.ProblemFBBean;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe: 帮助中心
 */

public class HelpCentActivity extends BaseActivity {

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
    @BindView(R.id.help_radiobutton1)
    RadioButton helpRadiobutton1;
    @BindView(R.id.help_radiobutton2)
    RadioButton helpRadiobutton2;
    @BindView(R.id.help_radiobutton3)
    RadioButton helpRadiobutton3;
    @BindView(R.id.help_radiobutton4)
    RadioButton helpRadiobutton4;
    @BindView(R.id.help_radiogroup)
    RadioGroup radioGroup;

    /**
     * The page currently visible in help_content. switchContent_keep hides it when another tab is
     * picked, so it must stay in step with every transaction.
     */
    private Fragment mContent;
    /**
     * All four pages are created once with the activity and reused, so each keeps its state while
     * hidden.
     */
    private Fragment documentFragment = new DocumentFragment();//使用说明
    private Fragment faqFragment = new FaqFragment();//faq
    private Fragment problemFBFragment = new ProblemFBFragment();//问题反馈
    private Fragment myFeedbackFragment = new MyFeedbackFragment();//我的反馈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        // Made visible here because the right icon is this screen's way into customer service,
        // handled in onViewClicked.
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.mz0226);

        // The listener is installed before any event can arrive, so later check() calls from the
        // bus handlers run the page switch.
        initBottom();

        // Only this first page is added without hiding anything. It must match the page mContent
        // starts on.
        // Pages restored from saved state are dropped so only the current instances are shown.
        FragmentTransaction firstTransaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            // Only fragments placed in help_content are removed; any other restored fragment is
            // left alone.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.help_content) {
                    firstTransaction.remove(restored);
                }
            }
        }
        // commit() runs the transaction on a later main-thread pass, but mContent is set at once.
        // A hide of this page queued afterward still runs after this add.
        firstTransaction.add(R.id.help_content, documentFragment).commit();
        mContent = documentFragment;

        title.setText(R.string.product_document);

        // Registered last, after the views and pages exist, because the handlers touch radioGroup.
        // onDestroy unregisters it so the bus keeps no reference to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, where radioGroup must be changed. Checking button 4 fires the radio
     * listener, which shows myFeedbackFragment. If that tab is already checked, RadioGroup reports
     * no change and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProblemBean bean) {
        LogUtils.i("ProblemBean");
        radioGroup.check(R.id.help_radiobutton4);
    }

    /**
     * Same pattern for ProblemFBBean, which selects the problem feedback tab (button 3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProblemFBBean bean) {
        LogUtils.i("ProblemFBBean");
        radioGroup.check(R.id.help_radiobutton3);
    }

    private void initBottom() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case sets the title before switching, so the title and the page change
                // together. An id outside the four buttons leaves both unchanged.
                switch (checkedId) {
                    case R.id.help_radiobutton1: {
                        title.setText(R.string.product_document);
                        switchContent_keep(mContent, documentFragment);
                        break;
                    }
                    case R.id.help_radiobutton2: {
                        title.setText(R.string.faq);
                        switchContent_keep(mContent, faqFragment);
                        break;
                    }
                    case R.id.help_radiobutton3: {
                        title.setText(R.string.problem_feedback);
                        switchContent_keep(mContent, problemFBFragment);
                        break;
                    }
                    case R.id.help_radiobutton4: {
                        title.setText(R.string.my_feedback);
                        switchContent_keep(mContent, myFeedbackFragment);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Swaps the visible page from from to to without destroying from, and does nothing when they
     * are the same. Otherwise mContent becomes to, and from is hidden in the same transaction that
     * adds or shows to. For example, tab 2, then tab 1, then tab 2 adds faqFragment once and later
     * only hides and shows it, so its state survives.
     */
    public void switchContent_keep(Fragment from, Fragment to) {
        if (from != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // isAdded() chooses between add and show, because adding an already added fragment
            // again throws.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction
                        .hide(from)
                        .add(R.id.help_content, to)
                        .commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction
                        .hide(from)
                        .show(to)
                        .commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Back closes this screen. The right icon opens customer service with a fade on the
     * transition.
     */
    @OnClick({R.id.back, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_menu:
                LogUtils.i("点击了客服");
                Intent intent = new Intent(this, CustomerServiceActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }
}
