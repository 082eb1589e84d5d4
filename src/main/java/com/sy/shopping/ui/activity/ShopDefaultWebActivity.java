/*
 * Shows the mall web pages in a WebView. The intent's type picks the home page or the detail page
 * for skuId, and both carry uid and cid. JavaScript is enabled, and pages can open the native cart
 * through the AndroidWebView bridge. On API 24 and up a tel: link opens the dialer instead of
 * loading. The header title follows the current history entry, and both the back button and the
 * back key step through history before closing the screen.
 */
package com.sy.shopping.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;

@ActivityFragmentInject(
        contentViewId = R.layout.ac_default_web)
public class ShopDefaultWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;//网页加载进度条

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    private String skuId;

    /**
     * 0 is the default when the extra is absent and loads the home page; any other value loads the
     * detail page for skuId.
     */
    private int type = 0;

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        skuId = getIntent().getStringExtra("skuId");
        initData(getIntent().getStringExtra("url"));
    }


    private void initData(String url) {
        // Clearing first means back navigation starts from the page loaded below, with no earlier
        // entries.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        initWebView();

        // Page scripts reach JsInterface as AndroidWebView, so calling
        // AndroidWebView.showInfoFromJs() opens ShopCartActivity.
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        if (type == 0) {
            mWebView.loadUrl("https://www.mall.example/suningMall/#/" + "?uid=" + getUid() + "&cid=" + getCid());
        } else {
            // Uri.encode stops characters such as & or # in skuId from splitting the query; uid
            // and cid are appended as returned.
            mWebView.loadUrl("https://www.mall.example/suningMall/#/pages/proddetail/ProdDetail?id=" + Uri.encode(skuId) + "&uid=" + getUid() + "&cid=" + getCid());
        }


        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After goBack the title is refreshed from history; with no earlier page the
                // screen closes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    getWebTitle();
                } else {
                    finish();
                }
            }
        });

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        mWebView.setInitialScale(100);//初始缩放比例为100%

        WebSettings mWebSettings = mWebView.getSettings();

        mWebSettings.setLoadWithOverviewMode(true);// 设置加载模式为概览

        mWebSettings.setSupportZoom(true);// 支持缩放, 默认true

        mWebSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放

        mWebSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件

        mWebSettings.setAppCacheEnabled(true);

        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setBlockNetworkImage(false);

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持自适应

        mWebSettings.setTextZoom(100);   //文字缩放百分比

        mWebSettings.setJavaScriptEnabled(true);  //启用js

        mWebSettings.setGeolocationEnabled(true);

        mWebSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");// 设置定位的数据库路径

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0以上默认不支持Mixed Content
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        mWebView.setWebChromeClient(new WebChromeClient() {

            //WebChromeClient主要是辅助WebView处理Javascript的对话框,网站图标,网站标题,加载进度等
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);//设置进度值
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header text comes from the current history item rather than from the title
                // argument.
                getWebTitle();
            }
        });


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each requested URL in this same WebView; on API 24 and up the system calls
                // the request variant below instead.
                view.loadUrl(url);

                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // For tel: links, the text after the last slash becomes the dial data. For
                // example, tel:12345 has no slash, so lastIndexOf gives -1 and the whole tel:12345
                // is parsed. Returning false lets the WebView load every other URL itself.
                String url = request.getUrl().toString();

                String tag = "tel";

                if (url.startsWith(tag + ":")) {

                    //判断是不是打电话页面
                    String mobile = url.substring(url.lastIndexOf("/") + 1);
                    Log.e("mobile----------->", mobile);

                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(mobile);
                    mIntent.setData(data);
                    startActivity(mIntent);
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Reads from a copy of the back-forward list, so the title matches the entry now shown;
     * nothing changes when there is no current item.
     */
    private void getWebTitle() {
        WebBackForwardList list = mWebView.copyBackForwardList();
        WebHistoryItem item = list.getCurrentItem();
        if (item != null) {
            title.setText(item.getTitle());
        }
    }

    public class JsInterface {
        private Context context;

        //实例化对象
        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showInfoFromJs() {
            //这部分代码是在JS调用
            Intent intent = new Intent(context, ShopCartActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (mWebView.canGoBack()) {
                    // goBack()表示返回WebView的上一页面
                    mWebView.goBack();
                    return true;
                }
                finish();
                return true;
            default:
                break;
        }
        return false;
    }


}
