package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.widget.X5WebView;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Shows the web page of the link passed to getStartIntent in the X5 web view, e.g. the dealer
 * list. Links on the page open in the same view.
 */
public class X5WebViewActivity extends JRActivity implements CancelAdapt {
    private static final String WEB_URL = "web_url";
    private X5WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_x5_web_view_screen;
    }

    @Override
    protected void initView() {
        webView = (X5WebView) findViewById(R.id.x5_web_view_page);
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
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        return intent;
    }
}
