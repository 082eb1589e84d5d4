/*
 * Shows the phone-recharge web page in a WebView for the current user and passes the chosen order
 * back to native code. The page calls showInfoFromJs through the "AndroidWebView" bridge. If the
 * WebView is still on the start page's host and scheme, the order JSON goes to PayPhoneActivity as
 * type "1" and this screen closes. Links stay inside the WebView, and the back key walks its
 * history before leaving.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;

/**
 * 话费充值网页
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_web)
public class PayThePhoneBill extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressBar progressbar;
    @BindView(R.id.title)
    TextView title;
    private String url;
    private boolean close;
    /**
     * Written on the UI thread by onPageStarted and read by the bridge, whose methods run on a
     * WebView background thread, so it is volatile.
     */
    private volatile String currentUrl;

    @Override
    public void initView() {
        super.initView();
        initData();
    }

    private void initData() {
        initTitle("话费充值");
        Intent i = getIntent();
        // The user id from the app instance is appended as the uid query parameter.
        url = "https://mall.example/importHtml/html/rechargePhone/index.html?uid="+App.getmInstance().getUserId_2();
        // When close is true, back leaves the screen at once instead of walking the web history.
        close = i.getBooleanExtra("close", false);
        if (i.getBooleanExtra("canShare", false)) {
            ((TextView) findViewById(R.id.title_right_tv)).setText("分享");
            findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.title_right_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            if (!TextUtils.isEmpty(getIntent().getStringExtra("shareTitle"))) {
                ((TextView) findViewById(R.id.title)).setText("版本详情");
            }

        }
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        // enable navigator.geolocation
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        // enable Web Storage: localStorage, sessionStorage
        settings.setDomStorageEnabled(true);
        webview.requestFocus();
        // Exposes JsInterface to page script as window.AndroidWebView; JavaScript must stay
        // enabled for the page to reach it.
        webview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        settings.setDisplayZoomControls(false);
        webview.setWebViewClient(new WebViewClient() {
            // Every link is loaded in this same WebView and true is returned, so no external
            // browser opens and onPageStarted records each new address.
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    // A shareTitle extra keeps the title fixed. Otherwise the title reads
                    // Loading... while the page loads and switches to the page's own title at 100,
                    // if the page has one.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("shareTitle"))) {
                        title.setText("Loading...");
                    }
                    progressbar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(getIntent().getStringExtra("shareTitle"))) {
                            title.setText(view.getTitle());
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.loadUrl(url);
    }

    private boolean isOnStartPage() {
        String current = currentUrl;
        if (url == null || current == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(current);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(base.getScheme(), page.getScheme());
    }

    @Override
    public void onBackPressed() {
        // With close set or no web history left, the screen closes; otherwise one web page is
        // popped per press.
        if (close || !webview.canGoBack()) {
            super.onBackPressed();
            return;
        }
        webview.goBack();
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 点击立即充值进入这里
         */
        @JavascriptInterface
        public void showInfoFromJs(String payPhone) {
            // Orders sent from pages on any other host or scheme are dropped.
            if (!isOnStartPage()) {
                return;
            }
            Log.e("类型payphone",payPhone);
            Bundle bundle = new Bundle();
            bundle.putString("payPhone", payPhone);
            bundle.putString("type", "1");
            startActivity(PayPhoneActivity.class, bundle);
            // Finishing removes the web page from the back stack, so backing out of the cashier
            // does not return here.
            finish();
        }
    }
}
