/*
 * Fragment form of the phone-recharge web page. It loads the same user-specific URL with the same
 * WebView settings and "AndroidWebView" bridge, and forwards the page's order JSON to
 * PayPhoneActivity as type "1" when the WebView is on the start page's host and scheme. Unlike the
 * activity, it stays open after forwarding. It handles back through an OnBackPressedCallback
 * registered in onAttach, which walks the web history before letting the host activity go back.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

import android.content.Context;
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

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.presenter.DefaultWebPresenter;
import com.sy.shopping.ui.view.DefaultWebView;

@ActivityFragmentInject(contentViewId = R.layout.fr_default_web)
public class PayThePhoneBillFragment extends BaseFragment<DefaultWebPresenter> implements DefaultWebView {

    private OnBackPressedCallback callback;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.webView)
    WebView mWebView;

    private String url;

    private boolean close;

    /**
     * Written on the UI thread by onPageStarted and read from the bridge's background thread, so
     * it is volatile.
     */
    private volatile String currentUrl;

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        url = "https://mall.example/importHtml/html/rechargePhone/index.html?uid="+ App.getmInstance().getUserId_2();
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = mWebView.getSettings();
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

        mWebView.requestFocus();
        // The bridge is built with the fragment's context, and its method checks this fragment's
        // url and currentUrl.
        mWebView.addJavascriptInterface(new JsInterface(context), "AndroidWebView");

        settings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            // Keeps every link inside this WebView, so onPageStarted sees each new address used by
            // isOnStartPage.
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

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the progress bar tracks loading here: it is shown on any progress and
                // hidden again at 100.
                if (mProgressBar != null) {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered with the fragment as lifecycle owner, so it is active only while the fragment
        // is started and is removed when the fragment is destroyed.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showBackInfo();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public void showBackInfo() {
        // With no callback yet, or with close set, the back event goes straight to the dispatcher.
        if (callback == null || close) {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        } else {
            // Web history is used up first, one page per back press.
            if (mWebView.canGoBack())
                mWebView.goBack();
            else {
                // Disabling comes first because the dispatcher gives the event to the latest
                // enabled callback, which would otherwise be this one again. The callback stays
                // disabled afterwards, so later presses skip the web history.
                callback.setEnabled(false);
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    @Override
    protected DefaultWebPresenter createPresenter() {
        return new DefaultWebPresenter(this);
    }

    /**
     * Same rule as the activity version: same host (ignoring case) and same scheme as the start
     * URL, with the path ignored; null addresses give false.
     */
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
            // Orders from pages on any other host or scheme are ignored.
            if (!isOnStartPage()) {
                return;
            }
            Log.e("类型payphone",payPhone);
            Bundle bundle = new Bundle();
            bundle.putString("payPhone", payPhone);
            bundle.putString("type", "1");
            // Unlike the activity version, the fragment stays in place after the cashier opens.
            startActivity(PayPhoneActivity.class, bundle);
        }
    }
}
