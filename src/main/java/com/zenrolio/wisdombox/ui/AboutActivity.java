/*
 * Shows an about page: a themed title bar plus a WebView that loads a fixed remote page. The back
 * button closes the screen with a fade animation, and onDestroy tears down the WebView.
 */
package com.zenrolio.wisdombox.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        title.setText(R.string.about_us);
        // Must run after ButterKnife.bind, because it receives the bound views and would get nulls
        // if called earlier.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        String url = "https://vendor.example/download/about/aboutme.html";

        webview.loadUrl(url);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser; both overrides only defer to super.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its native resources; the field is cleared afterwards so
        // it is not used again.
        webview.destroy();
        webview = null;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
