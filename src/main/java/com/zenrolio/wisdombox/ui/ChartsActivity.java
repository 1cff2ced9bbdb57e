/*
 * Hosts a header and three radio buttons that swap among year, month and day chart fragments
 * inside the charts_content container. onCreate reads name, id and type from the launching intent
 * and passes id and type to all three fragments as arguments. It then attaches only the day
 * fragment. mContent tracks the fragment on screen. The radio listener passes it to
 * switchContent_keep, which hides it and either shows or first attaches the chosen one, so each
 * fragment is created once per activity and keeps its state while hidden. initTheme restyles the
 * buttons for the current theme.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

public class ChartsActivity extends BaseActivity {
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
    @BindView(R.id.charts_year)
    RadioButton chartsYear;
    @BindView(R.id.charts_month)
    RadioButton chartsMonth;
    @BindView(R.id.charts_day)
    RadioButton chartsDay;
    @BindView(R.id.charts_radiogroup)
    RadioGroup radioGroup;
    /**
     * Filled from the launching intent; name becomes the header text. id and type stay 0 when the
     * extras are absent or the intent is null, and the title is then left unset.
     */
    private String name;
    private int id;
    private Intent chartsIntent;
    private int type;
    /**
     * Each fragment is built once per activity instance and reused across switches. mContent
     * points at whichever one is currently visible.
     */
    private Fragment chartsYearFragment = new ChartsYearFragment();
    private Fragment chartsMonthFragment = new ChartsMonthFragment();
    private Fragment chartsDayFragment = new ChartsDayFragment();
    private Fragment mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        // Binding must come before setTitleBar and any view use below, because the annotated
        // fields are null until then.
        ButterKnife.bind(this);
        ChangeThemeUtil.setTitleBar(ChartsActivity.this,
                titleTheme, back, title, right, rightMenu);
        chartsIntent = getIntent();
        if (null != chartsIntent) {
            name = chartsIntent.getStringExtra("name");
            id = chartsIntent.getIntExtra("id", 0);
            type = chartsIntent.getIntExtra("type", 0);
            LogUtils.i("id ---> " + id);
            title.setText(name);
        }
        // The same bundle is set on all three fragments, so they query the same id and type.
        // Arguments are set here, before any of the fragments is attached.
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        chartsYearFragment.setArguments(bundle);
        chartsMonthFragment.setArguments(bundle);
        chartsDayFragment.setArguments(bundle);
        FragmentTransaction startTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored into the container after recreation are removed, so only the
        // instances held in the fields are shown and switched.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.charts_content) {
                startTransaction.remove(restored);
            }
        }
        // Only the day fragment is attached at start. The month and year fragments are added the
        // first time their buttons are checked.
        startTransaction.add(R.id.charts_content, chartsDayFragment)
                .commit();
        // Must match the fragment just added, or the first switch would hide the wrong one.
        mContent = chartsDayFragment;
        initRadio();
        initTheme();
    }

    private void initTheme() {
        // theme is inherited from BaseActivity. Values 1 and 2 swap in matching background
        // selectors and text colour lists on all three buttons; any other value keeps the layout's
        // defaults.
        if (1 == theme) {
            chartsYear.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            chartsMonth.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            chartsDay.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            chartsYear.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
            chartsMonth.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
            chartsDay.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
        } else if (2 == theme) {
            chartsYear.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            chartsMonth.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            chartsDay.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            chartsYear.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
            chartsMonth.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
            chartsDay.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
        }
    }

    private void initRadio() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button id to its fragment. Any other id matches no case and
                // changes nothing.
                switch (i) {
                    case R.id.charts_day:
                        switchContent_keep(mContent, chartsDayFragment);
                        break;
                    case R.id.charts_month:
                        switchContent_keep(mContent, chartsMonthFragment);
                        break;
                    case R.id.charts_year:
                        switchContent_keep(mContent, chartsYearFragment);
                        break;
                }
            }
        });
    }

    /**only hide and show, no recreate*/
    public void switchContent_keep(Fragment from, Fragment to) {
        // Switching to the fragment already shown does nothing. mContent is updated before the
        // commit so the next change hides the right fragment. For example, day to month adds month
        // and hides day; month back to day only hides month and shows day, since day stayed added.
        if (from != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.charts_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }

        }

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Finish first, then set the fade pair so the closing transition uses these animations.
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
