/*
 * Shows one web page under a title bar, with a back button that finishes the activity. The caller
 * passes the title and URL as extras under Const.TB_TITLE and Const.LOAD_URL, as VipActivity's
 * policy links do. init sets up the title before the WebView loads the URL.
 */
package com.norvivel.live.activity;

import android.net.http.SslError;
import android.text.SpannableString;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvivel.live.R;
import com.norvivel.live.base.BaseActivity;
import com.norvivel.live.config.Const;

public class WebActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.web)
    WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        setStatusBarModeKeyBoard();
        initBtnIv();
        initWeb();
    }

    private void initBtnIv() {
        iv_return.setOnClickListener(v -> {
            finish();
        });
        // The extra is cast to String. If it is absent, the null title reaches the SpannableString
        // constructor, which does not accept null.
        String title = (String) getIntent().getSerializableExtra(Const.TB_TITLE);
        tv_title.setText(new SpannableString(title));
    }

    private void initWeb() {
        String url = (String) getIntent().getSerializableExtra(Const.LOAD_URL);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The client is attached after loadUrl has started. Every later navigation is loaded
        // inside this same WebView, and returning true keeps it from going to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }
}
