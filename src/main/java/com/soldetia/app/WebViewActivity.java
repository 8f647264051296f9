/*
 * Shows the page from the "url" extra. ButterKnife binds the title text, web view and progress
 * bar. JavaScript is on, links load in the same view, and the WebChromeClient drives the progress
 * bar and the title. Back walks the page history before the screen closes.
 */
package com.soldetia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldetia.app.common.base.BaseActivity;

/**
 * 网页（extra "url"，可选 "title"）：自带标题栏和加载进度条，没有给出标题时用网页的标题
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // title is final so the anonymous client below can read it; a null extra leaves the title
        // text empty until the page title arrives.
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this view instead of being handed to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is shown while loading and hidden at 100; e.g. progress 40 shows it 40%
                // full.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A given title is kept, and the page's own title only fills the text when the
                // extra was null or empty.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The title-bar back button closes the screen directly, skipping the page history that the
     * back key walks.
     */
    @OnClick(R.id.fl_backs)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
