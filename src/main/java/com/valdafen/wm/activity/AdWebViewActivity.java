/*
 * Shows a web page whose address comes in the "web_url" extra, inside a web view created in code
 * and added to webView_parent. A loading overlay is shown from page start until page finish. Both
 * the on-screen back button and the hardware back key open MainActivity and close this screen
 * rather than stepping back through web history. getStartIntent is the way other screens build the
 * launch intent.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import me.jessyan.autosize.internal.CancelAdapt;

public class AdWebViewActivity extends JRActivity implements View.OnClickListener, CancelAdapt {
    private static final String WEB_URL = "web_url";
    private FrameLayout mViewParent;
    private X5WebView mWebView;
    private ImageButton back;
    private RelativeLayout loadingView;
    /**
     * Written once in initData and reused by onNewIntent.
     */
    private String webUrl = "";

    @Override
    protected void initView() {
        back = findViewById(R.id.web_back);
        back.setOnClickListener(this);
        mViewParent = findViewById(R.id.webView_parent);
        // Built in code instead of from the layout; initData attaches it full-size to mViewParent.
        mWebView = new X5WebView(this, null);
        loadingView = findViewById(R.id.web_loading);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // If the extra is absent, getStringExtra returns null and String.valueOf turns it into
            // the text "null".
            webUrl = String.valueOf(getIntent().getStringExtra(WEB_URL));
        }
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                loadingView.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                loadingView.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view follow links itself instead of handing them to
                // another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                return super.onJsConfirm(webView, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        // Local file access is off while JavaScript, DOM storage and geolocation are on below.
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Mode 0 is Context.MODE_PRIVATE, so the cache, database and geolocation stores live in
        // app-private directories.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.loadUrl(webUrl);
        // Cookies are synced after loadUrl has been issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Returns early unless the new intent carries a data URI; it then reloads the stored
        // webUrl, not an address from the new intent.
        if (null == intent || null == mWebView || null == intent.getData()) {
            return;
        }
        mWebView.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroyed here because the view was created in code and is owned by this activity.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra(WEB_URL, url);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_x5_web_view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.web_back){
            startActivity(new Intent(AdWebViewActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the web view for MainActivity whatever page is shown; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(AdWebViewActivity.this, MainActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
