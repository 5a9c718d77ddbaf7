package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Shows the web page of the link passed to getStartIntent, e.g. an article that is only a link.
 * Links on the page open in the same view.
 */
public class WebViewActivity extends JRActivity implements CancelAdapt {
    private static final String WEB_URL = "web_url";
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view_page);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain client keeps navigation inside this view instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(WEB_URL);
        // A missing link leaves the page empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        return intent;
    }
}
