/*
 * Shows two agreement pages in one WebView and switches between them with a two-button radio
 * group. onCreate loads the first page, and the radio listener then reloads the page for whichever
 * button is checked. initTheme only restyles the two radio buttons, and onDestroy releases the
 * WebView.
 */
package com.zenrolio.wisdombox.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

public class WebActivity extends BaseActivity {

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
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.web_rad01)
    RadioButton webRad01;
    @BindView(R.id.web_rad02)
    RadioButton webRad02;
    @BindView(R.id.web_radgroup)
    RadioGroup webRadgroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        title.setText(getResources().getString(R.string.policy_agreement));

        webview.loadUrl("https://api.example/download/contract/ServiceAgreement.html");
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app; the two overrides only call through to the defaults.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webRadgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the two button ids loads its own page, and any other id leaves the
                // current page as it is.
                switch (checkedId){
                    case R.id.web_rad01:
                        webview.loadUrl("https://api.example/download/contract/ServiceAgreement.html");
                        break;
                    case R.id.web_rad02:
                        webview.loadUrl("https://api.example/download/contract/PrivacyAgreement.html");
                        break;
                }
            }
        });
        initTheme();
    }

    /**
     * 主题颜色变化
     */
    private void initTheme() {
        // Themes 1 and 2 swap in matching background selectors and text color lists, and any other
        // theme keeps the styles from the layout.
        if (1 == theme) {
            //紫色
            webRad01.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            webRad02.setBackgroundResource(R.drawable.charts_radio_selector_violet);
            webRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
            webRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme1));
        } else if (2 == theme) {
            webRad01.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            webRad02.setBackgroundResource(R.drawable.charts_radio_selector_theme2);
            webRad01.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
            webRad02.setTextColor(ContextCompat.getColorStateList(this, R.drawable.charts_radio_textcolor_theme2));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources once the activity is going away.
        webview.destroy();
        webview = null;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
