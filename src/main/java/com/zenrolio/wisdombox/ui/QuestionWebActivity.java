/*
 * Shows a web page whose title and URL come from the launching intent, with a loading dialog over
 * it until the page reports completion. Before the URL is loaded, the WebView is set up with
 * JavaScript, DOM storage and geolocation turned on and caching turned off. Both the hardware back
 * key and the title-bar back button first step back through the WebView history, and leave the
 * screen only when there is no earlier page.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class QuestionWebActivity extends BaseActivity {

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

    private Intent questionIntent;
    private QMUITipDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questweb);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it receives the bound title-bar views.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        mProgressDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getResources().getString(R.string.loading))
                .create();
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Shown before loading starts; the two callbacks below both dismiss it, and whichever
        // reports completion first closes it.
        mProgressDialog.show();
        questionIntent = getIntent();
        title.setText(questionIntent.getStringExtra("title"));
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        // Each load goes to the network instead of the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setAppCacheEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(null != mProgressDialog){
                    mProgressDialog.dismiss();
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.i("newProgress --->" + newProgress);
                // Progress runs from 0 to 100; only the final value closes the dialog, and earlier
                // values are only logged.
                if (100 == newProgress) {
                    if(null != mProgressDialog){
                        mProgressDialog.dismiss();
                    }
                }
            }
        });
        // Both extras are read without defaults, so the caller must supply a title and a url.
        webview.loadUrl(questionIntent.getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the activity is destroyed, then nulls the field so
        // it no longer holds the view.
        webview.destroy();
        webview = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while there is page
        // history; otherwise the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        // Does the same as onKeyDown for the on-screen back button, and finishes the activity only
        // when there is no page history.
        if (webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }
}
