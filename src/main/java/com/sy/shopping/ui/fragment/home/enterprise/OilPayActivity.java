/*
 * Shows the fuel-card top-up web page in a WebView with a native bridge. initData picks the index
 * page, or the record page when "SearchOrder" is set, and appends the user id. It then configures
 * the WebView and stores each started page URL in pageUrl. Pages can call showInfoFromJs through
 * "AndroidWebView". The call only acts while the current page is https on the same host as url; it
 * then opens PayPhoneActivity with the phone and closes this screen. Back steps through web
 * history unless the "close" extra is set.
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

@ActivityFragmentInject(contentViewId = R.layout.ac_web)
public class OilPayActivity extends BaseActivity {
    @BindView(R.id.progress)
    ProgressBar progressbar;
    @BindView(R.id.webview)
    WebView webview;
    private String url;
    /**
     * volatile because onPageStarted writes it on the UI thread, while bridge calls, which WebView
     * runs on its own background thread, read it.
     */
    private volatile String pageUrl;
    /**
     * When the "close" extra is true, back leaves the screen at once instead of stepping through
     * web history.
     */
    private boolean close;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void initView() {
        super.initView();
        initData();
    }

    private void initData() {

        initTitle("油卡充值");
        Intent intent = getIntent();
        // Besides being loaded, url is the reference host that isHostPage compares against.
        url = "https://mall.example/importHtml/html/fuelCard/index.html?uid="+ App.getmInstance().getUserId_2();
        // The "SearchOrder" extra switches to the record page on the same host, so the bridge host
        // check still matches.
        if (intent.getBooleanExtra("SearchOrder", false)){
            url = "https://mall.example/importHtml/html/fuelCard/record.html?uid="+ App.getmInstance().getUserId_2();
        }
        close = intent.getBooleanExtra("close", false);
        // canShare shows a "分享" label in the title bar. A non-empty shareTitle fixes the title at
        // "版本详情" and also stops the progress callback below from overwriting it.
        boolean canShare = intent.getBooleanExtra("canShare", false);
        if (canShare) {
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
        WebSettings settings=webview.getSettings();
        settings.setSupportZoom(true);//是否可缩放
        settings.setBuiltInZoomControls(true);//是否显示缩放按钮,默认false
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setJavaScriptEnabled(true);
        //启动地理定位
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
        webview.requestFocus();

        //采用这种方式将Java代码的对象映射到JavaScript中,实现js调用android native方法
        webview.addJavascriptInterface(new JsInterface(this),"AndroidWebView");

        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true; //SHOULD_OVERRIDE
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at page start, before the page's scripts can call the bridge, so
                // isHostPage checks the page that is loading.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    // Shows the bar again whenever a new load reports progress after an earlier
                    // load hid it.
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(getIntent().getStringExtra("shareTitle"))) {
                        title.setText("Loading...");
                    }
                    progressbar.setProgress(newProgress);
                    // At 100 the bar hides and the document title replaces "Loading...", unless
                    // shareTitle is set or the page has no title.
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

    @Override
    public void onBackPressed() {
        if (close) {
            super.onBackPressed();
        } else {
            // Back leaves the screen only once the WebView has no earlier page.
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
    private boolean isHostPage() {
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        String host = Uri.parse(url).getHost();
        return "https".equalsIgnoreCase(page.getScheme()) && host != null && host.equalsIgnoreCase(page.getHost());
    }

    /**
     * Methods here use the enclosing activity's startActivity and finish; mContext is stored but
     * not read.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String payPhone) {
            // Calls from a page that fails isHostPage are ignored.
            if (!isHostPage()) {
                return;
            }
            Log.e("类型payphone", payPhone);
            Bundle bundle = new Bundle();
            bundle.putString("payPhone", payPhone);
            // PayPhoneActivity receives the phone and the fixed type "3".
            bundle.putString("type", "3");
            startActivity(PayPhoneActivity.class,bundle);
            // Closes the web screen after the payment screen is launched, so back from payment
            // does not return here.
            finish();
        }
    }
}
