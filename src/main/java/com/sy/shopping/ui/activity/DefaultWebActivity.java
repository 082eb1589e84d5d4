/*
 * Shows a single web page in a WebView, taking the heading text and the address from the launching
 * Intent's "title" and "url" extras. initView fills the title, and initData then sets up the
 * WebView's settings, link handling and progress bar before it loads the address. The presenter is
 * created for the base class, but this class's own code never calls it.
 */
package com.sy.shopping.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.presenter.DefaultWebPresenter;
import com.sy.shopping.ui.view.DefaultWebView;

/**
 * 类描述：默认的web页
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_default_web)
public class DefaultWebActivity extends BaseActivity<DefaultWebPresenter> implements DefaultWebView {
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.title)
    TextView title;
    @Override
    public void initView() {
        super.initView();
        title.setText(getIntent().getStringExtra("title"));
        initData(getIntent().getStringExtra("url"));
    }
    private void initData(String url) {
        WebSettings webSettings=mWebView.getSettings();
        webSettings.setUseWideViewPort(true);// 非常重要(将图片调整到适合webView的大小)
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // mWebSettings is the same WebSettings object under a second name, so the zoom and cache
        // settings apply to this WebView. LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it
        // has expired and goes to the network only when no copy exists.
        WebSettings mWebSettings=webSettings;
        mWebSettings.setSupportZoom(true); //支持缩放
        // 优先加载可用的缓存，离线可用
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Every link the page follows is loaded into this same WebView, and returning true marks
        // the load as handled, so links never leave the activity.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // At 100 the bar is hidden. Any lower value makes it visible again, so a later
                    // navigation shows it once more. The null check skips updates when the bar
                    // isn't bound.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        mWebView.loadUrl(url);
    }


    @Override
    protected DefaultWebPresenter createPresenter() {
        // The activity passes itself as the DefaultWebView the presenter reports to.
        return new DefaultWebPresenter(this);
    }

}
