/*
 * Hosts a two-tab recharge screen whose content is a web page in a WebView: tab 0 loads a
 * phone-credit page and tab 1 a fuel-card page, each with the current user's id in the query.
 * initView sets the title and right-hand text, configures the WebView and its clients through
 * initData, and only then selects tab 0. The WebViewClient records the URL of each page as it
 * starts loading. Page script can call back through a JavaScript bridge, which acts only when that
 * recorded page shares scheme and host with the tab's URL, and then opens PayPhoneActivity with a
 * type chosen by the selected tab.
 */
package com.sy.shopping.ui.fragment.home;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.fragment.home.enterprise.PayPhoneActivity;
import com.sy.shopping.ui.presenter.VoucherCenterPresenter;
import com.sy.shopping.ui.view.VoucherCenterView;
import com.sy.shopping.widget.ClickLimit;

// 充值中心
@ActivityFragmentInject(
        contentViewId = R.layout.ac_voucher_center
)
public class VoucherCenterActivity extends BaseActivity<VoucherCenterPresenter> implements VoucherCenterView {
    @BindView(R.id.ll_a)
    LinearLayout ll_a;
    @BindView(R.id.tv_a)
    TextView tv_a;
    @BindView(R.id.view_a)
    View view_a;
    @BindView(R.id.ll_b)
    LinearLayout ll_b;
    @BindView(R.id.tv_b)
    TextView tv_b;
    @BindView(R.id.view_b)
    View view_b;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /**
     * The selected tab, 0 or 1, which the JavaScript bridge reads to choose the type it passes on.
     */
    private int position = 0;
    /**
     * url is the address last loaded by updateTabView and currentPageUrl is the page that most
     * recently started loading; both are volatile because the bridge reads them on a WebView
     * thread rather than the UI thread.
     */
    private volatile String url;
    private volatile String currentPageUrl;

    @OnClick({R.id.ll_a,R.id.ll_b,R.id.title_right_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_a:
                updateTabView(0);
                break;
            case R.id.ll_b:
                updateTabView(1);
                break;
            // Only this case is rate-limited; a tab click reloads its page every time.
            case R.id.title_right_tv:
                if (!ClickLimit.isOnClick())//不能快速点击
                    return;
                startActivity(RechargeRecordActivity.class,null);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("充值中心");

        setRightText("充值记录");

        // initData must run before updateTabView(0) so the clients and the bridge are in place
        // when the first page loads.
        initData();

        updateTabView(0);
    }

    private void initData() {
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
        //启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
        mWebView.requestFocus();
        // 点击事件，传递参数（可以是java的对象）
        mWebView.addJavascriptInterface(new JsInterface(context), "AndroidWebView");

        settings.setDisplayZoomControls(false);
        /* 设置网页加载监听 */
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Recorded as each navigation starts, so when the new page's script calls the
                // bridge, isRechargePage checks that page rather than the previous one.
                currentPageUrl = pageUrl;
                super.onPageStarted(view, pageUrl, favicon);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The null check covers callbacks that arrive after unbind has cleared the field.
                if (mProgressBar != null) {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                    // The bar becomes visible again on the next progress callback, for example
                    // when a link starts a new load, and is hidden again at 100.
                    if (progress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, progress);
            }
        });
    }

    /**
     * 更新
     * @param position 0.充值中心    1.加油卡
     */
    private void updateTabView(int position) {
        // Any value other than 0 or 1 is stored but loads nothing and leaves the tab styling
        // unchanged.
        this.position = position;

        if(position == 0){
            // 打开网页
            url = "https://recharge.example/importHtml/html/rechargePhone/index.html?uid="+App.getmInstance().getUserId_2()+"&isHidden=1";
            mWebView.loadUrl(url);

            ll_a.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.while_left_top_radius_5));
            tv_a.setTextColor(context.getResources().getColor(R.color.theme_color));
            view_a.setVisibility(View.VISIBLE);
            view_a.setBackgroundColor(context.getResources().getColor(R.color.theme_color));

            ll_b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_top_right_radius_5));
            tv_b.setTextColor(context.getResources().getColor(R.color.c_666666));
            view_b.setVisibility(View.INVISIBLE);
        }else if(position == 1){
            // 打开网页
            url = "https://recharge.example/importHtml/html/fuelCard/index.html?uid="+App.getmInstance().getUserId_2()+"&isHidden=1";
            mWebView.loadUrl(url);

            ll_a.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_top_left_radius_5));
            tv_a.setTextColor(context.getResources().getColor(R.color.c_666666));
            view_a.setVisibility(View.INVISIBLE);

            ll_b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.while_right_top_radius_5));
            tv_b.setTextColor(context.getResources().getColor(R.color.theme_color));
            view_b.setVisibility(View.VISIBLE);
            view_b.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        }
    }


    @Override
    protected VoucherCenterPresenter createPresenter() {
        return new VoucherCenterPresenter(this);
    }

    /**
     * Accepts a page when its scheme and host match those of url, ignoring case and path. A
     * different path on the same host passes, while another host, another scheme, or a null on
     * either side fails.
     */
    private boolean isRechargePage(String pageUrl) {
        String baseUrl = url;
        if (pageUrl == null || baseUrl == null)
            return false;
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(baseUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost());
    }



    private class JsInterface{
        private Context mContext;
        public JsInterface(Context mContext){
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void showInfoFromJs(String payPhone){
            if (!isRechargePage(currentPageUrl))
                return;
            Log.e("类型payphone",payPhone);
            // 点击选择号码 type=1为话费充值的号码
            // 点击选枪   type=3为加油卡的枪号
            if(position == 0){  // 话费
                Bundle bundle = new Bundle();
                bundle.putString("payPhone",payPhone);
                bundle.putString("type","1");
                startActivity(PayPhoneActivity.class,bundle);
            }else{  // 加油卡
                Bundle bundle = new Bundle();
                bundle.putString("payPhone",payPhone);
                bundle.putString("type","3");
                startActivity(PayPhoneActivity.class,bundle);
            }
        }
    }
}
