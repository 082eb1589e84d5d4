/*
 * Embeds the fuel-card index page in a fragment, with the same WebView setup and JS bridge as the
 * activity, but with no intent options and no title handling. Back is handled by an
 * OnBackPressedCallback registered in onAttach. showBackInfo steps web history when it can.
 * Otherwise it disables the callback and dispatches back again so the host activity handles it.
 * The bridge has the same https same-host gate and launches PayPhoneActivity, but the fragment
 * stays open.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.presenter.DefaultWebPresenter;
import com.sy.shopping.ui.view.DefaultWebView;

@ActivityFragmentInject(contentViewId = R.layout.fr_default_web)
public class OilPayFragment extends BaseFragment<DefaultWebPresenter> implements DefaultWebView {
    @BindView(R.id.progress)
    ProgressBar progressbar;
    @BindView(R.id.webView)
    WebView webview;
    private String url;
    /**
     * volatile for the same reason as in the activity: written from onPageStarted and read in
     * bridge calls on WebView's background thread.
     */
    private volatile String pageUrl;
    /**
     * Never assigned in this class, so it stays false and showBackInfo always tries web history
     * first.
     */
    private boolean close;
    private OnBackPressedCallback callback;

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {

        // Takes no extras, so it always opens the index page.
        url = "https://mall.example/importHtml/html/fuelCard/index.html?uid="+ App.getmInstance().getUserId_2();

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
        webview.addJavascriptInterface(new JsInterface(context),"AndroidWebView");

        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true; //SHOULD_OVERRIDE
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.loadUrl(url);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so it only receives back presses while
        // the fragment is at least started, and it is removed when the fragment is destroyed.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showBackInfo();
            }
        };
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public void showBackInfo() {//网页可回退时先回退网页，否则交给宿主页面处理返回
        if (callback != null && !close) {
            if (webview.canGoBack()) {
                webview.goBack();
                return;
            } else {
                // Must be disabled before the dispatch below, or onBackPressed would call this
                // callback again and loop. It is never enabled again, so later back presses go
                // straight to the host.
                callback.setEnabled(false);
            }
        }
        // Reached when close is set, callback is null, or the web view has no history; the host
        // activity then gets the back press.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    protected DefaultWebPresenter createPresenter() {
        return new DefaultWebPresenter(this);
    }


    private boolean isHostPage() {
        String current = pageUrl;
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        String host = Uri.parse(url).getHost();
        // Requires an https page whose host matches url's host, ignoring case; before the first
        // page start pageUrl is null and this returns false.
        return "https".equalsIgnoreCase(page.getScheme()) && host != null && host.equalsIgnoreCase(page.getHost());
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(String payPhone) {
            if (!isHostPage()) {
                return;
            }
            Log.e("类型payphone", payPhone);
            Bundle bundle = new Bundle();
            bundle.putString("payPhone", payPhone);
            bundle.putString("type", "3");
            // Unlike the activity it does not finish, so the fragment stays under the payment
            // screen.
            startActivity(PayPhoneActivity.class,bundle);
        }
    }
}
