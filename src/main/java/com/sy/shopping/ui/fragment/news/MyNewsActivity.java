/*
 * Customer service chat screen built on a WebView. onCreate reads the intent extras isProduct,
 * url, title1, title2 and tzurl, then initData configures the WebView. It builds an otherParams
 * JSON object holding the user's nickname and, in product mode, a product card. It then loads the
 * hosted chat page with that JSON and the stored userId appended to the query string. The back key
 * walks the WebView's history before closing the screen.
 */
package com.sy.shopping.ui.fragment.news;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sy.shopping.App;
import com.sy.shopping.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:消息
 */
public class MyNewsActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private RelativeLayout rl_back;
    private TextView title;
    private boolean isProduct=false;
    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which returns null for any
     * extra the caller did not set.
     */
    private String url="",tzurl="",title1="",title2="";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_news);
        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        title = (TextView) findViewById(R.id.title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        title.setText("客服");
        // Only when true is the product card built and attached to otherParams.
        isProduct=getIntent().getBooleanExtra("isProduct",false);
        url=getIntent().getStringExtra("url");
        title1=getIntent().getStringExtra("title1");
        title2=getIntent().getStringExtra("title2");
        tzurl=getIntent().getStringExtra("tzurl");
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        WebSettings ws = mWebView.getSettings();
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);//设置支持缩放
        ws.setBuiltInZoomControls(true);//设置内置的缩放控件。
        ws.setDisplayZoomControls(false);//不显示缩放按钮
        ws.setAppCacheEnabled(true);//设置应用缓存API的可用性
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setUseWideViewPort(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setTextZoom(100);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                //上传文件回调参数
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        JSONObject otherParams = new JSONObject();

        try {
            // Only the characters that would cut the query are escaped; the page decodes it once.
            String nickName = App.getmInstance().getUserInfo().getNickname();
            // If the nickname is null, org.json's put removes the key, so nickName is left out.
            // Otherwise only %, &, # and + are escaped; for example "A&B" becomes "A%26B", so the
            // ampersand cannot split the query.
            otherParams.put("nickName", nickName == null ? null : nickName.replace("%", "%25")
                    .replace("&", "%26").replace("#", "%23").replace("+", "%2B"));
            if(isProduct){
                JSONObject cardInfo =new JSONObject();//基本信息（JSON格式）
                JSONObject left=new JSONObject();
                // URLEncoder turns spaces into "+", and replaceAll changes them to "%20"; "a b"
                // becomes "a+b" and then "a%20b". A literal "+" was already encoded as "%2B", so
                // it is not affected.
                left.put("url", URLEncoder.encode(url,"UTF-8").replaceAll("\\+", "%20"));
                JSONObject right1=new JSONObject();
                right1.put("text", URLEncoder.encode(title1,"UTF-8").replaceAll("\\+", "%20"));//参数值必须经过编码。
                // The colour string is encoded too, so "#333333" is sent as "%23333333" and its
                // "#" cannot end the URL.
                right1.put("color", URLEncoder.encode("#333333","UTF-8").replaceAll("\\+", "%20"));
                right1.put("fontSize",12);
                JSONObject right2=new JSONObject();
                // right2 carries no text; only its colour and font size are sent.
                right2.put("text", "");
                right2.put("color", URLEncoder.encode("#FA3E3E","UTF-8").replaceAll("\\+", "%20"));
                right2.put("fontSize",12);
                JSONObject right3=new JSONObject();
                right3.put("text", URLEncoder.encode(title2,"UTF-8").replaceAll("\\+", "%20"));
                right3.put("color", URLEncoder.encode("#FA3E3E","UTF-8").replaceAll("\\+", "%20"));
                right3.put("fontSize",12);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put( URLEncoder.encode("随时随地－连接企业与客户","UTF-8").replaceAll("\\+", "%20"));//参数值必须经过编码。
                cardInfo.put("left",left);
                cardInfo.put("right1",right1);
                cardInfo.put("right2",right2);
                cardInfo.put("right3",right3);
                cardInfo.put("extraInfos",jsonArray);
                cardInfo.put("url", URLEncoder.encode(tzurl,"UTF-8").replaceAll("\\+", "%20"));//跳转地址，参数值必须经过编码。
                otherParams.put("cardInfo",cardInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // otherParams is appended as raw JSON text without further encoding, which is why each
        // value was escaped beforehand. clientId is the "userId" preference, or an empty string
        // when it is unset.
        mWebView.loadUrl("https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=https://7moor.com&urlTitle=示例店铺&language=ZHCN&otherParams="+otherParams.toString()+"&clientId="+App.getPreUtils().getString("userId",""));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only closes the screen when there is
        // no earlier page. Any other key returns false, so this method does not consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // goBack()表示返回WebView的上一页面  
                mWebView.goBack();
                return true;
            }
            finish();//关闭当前页面
            return true;
        }
        return false;
    }

}
