/*
 * Shows a company product's details. initView shows the loading state and asks the presenter for
 * the product whose sid came in the Intent, and the presenter returns the result to
 * companyProductDetail. That callback shows either a single image or the banner and fills in the
 * name and spec. It also rewrites the detail and specification HTML so images and tables fit the
 * width and links that begin with // get an http: scheme. Two tabs switch the web view between
 * those two HTML strings, with tab1 shown first.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.DefaultBannerAdapter;
import com.sy.shopping.ui.bean.ProductDetail;
import com.sy.shopping.ui.presenter.CompanyGoodDetailPresenter;
import com.sy.shopping.ui.view.CompanyGoodDetailView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.X5WebView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_company_goods_detail)
public class CompanyGoodDetailActivity extends BaseActivity<CompanyGoodDetailPresenter> implements CompanyGoodDetailView {
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.tab2)
    TextView mTab2;
    @BindView(R.id.rollview)
    Banner banner;
    private DefaultBannerAdapter bannerAdapter;
    private List<String> datas = new ArrayList<>();
    @BindView(R.id.oneImage)
    ImageView oneImage;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_guige)
    TextView tv_guige;
    @BindView(R.id.select_fenlei)
    LinearLayout selectFenlei;
    ProductDetail model;
    @BindView(R.id.webview)
    X5WebView webview;
    /**
     * Both HTML strings are filled only by companyProductDetail; the tabs reload the cached
     * strings and make no new request.
     */
    private String sid, html1, html2;

    private boolean fromDuiHuang;

    @OnClick({R.id.tab1, R.id.tab2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                select(1);
                webview.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);
                break;
            case R.id.tab2:
                select(2);
                webview.loadDataWithBaseURL(null, html2, "text/html", "utf-8", null);
                break;
        }
    }

    /**
     * pos 1 selects only tab1, pos 2 selects only tab2, and any other value deselects both.
     */
    public void select(int pos) {
        mTab1.setSelected(pos == 1);
        mTab2.setSelected(pos == 2);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("商品详情");
        showLoading();
        initData();
    }

    private void initData() {
        sid = getIntent().getStringExtra("sid");
        fromDuiHuang = getIntent().getBooleanExtra("fromDuiHuang",false);
        // Keeps every piece of text in the product HTML at a minimum font size of 36.
        webview.getSettings().setMinimumFontSize(36);
        bannerAdapter = new DefaultBannerAdapter(datas, context);
        // The banner starts with the empty datas list; the pictures arrive later through setDatas.
        banner.setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(getResources().getColor(R.color.red_news))
                .setIndicatorNormalColor(getResources().getColor(R.color.transparentWhite))
                .setBannerRound(10);
        getData();

    }

    private void getData() {
        presenter.companyProductDetail(sid);
    }

    @Override
    protected CompanyGoodDetailPresenter createPresenter() {
        return new CompanyGoodDetailPresenter(this);
    }


    @Override
    public void companyProductDetail(ProductDetail bean) {
        hideLoading();
        model = bean;
        // Exactly one picture hides the banner and loads the picture into oneImage. Zero or
        // several pictures go to the banner adapter, so an empty list leaves an empty banner.
        if (bean.getPics().size() == 1) {
            banner.setVisibility(View.GONE);
            oneImage.setVisibility(View.VISIBLE);
            GlideLoad.loadImg(context, bean.getPics().get(0), oneImage);
        } else {
            bannerAdapter.setDatas(bean.getPics());
        }
        tv_guige.setText(model.getSpec());
        tv_name.setText(model.getName());
        html1 = model.getDetail().replaceAll("<img", "<img style=\"display:;max-width:100%;\"")
                .replaceAll("<table", "<table style=\"display:;max-width:100%;\"")
                .replaceAll("src=\"\\/\\/", "src=\"http://")
                .replaceAll("src='\\/\\/", "src='http://")
                .replaceAll("href=\"\\/\\/", "href=\"http://")
                .replaceAll("href='\\/\\/", "href='http://")
                .replaceAll("cssurl=\"\\/\\/", "cssurl=\"http://")
                .replaceAll("cssurl='\\/\\/", "cssurl='http://");
        // The specification HTML gets only the width styles, not the // rewrite.
        html2 = model.getSpecifications().replaceAll("<img", "<img style=\"display:;max-width:100%;\"")
                .replaceAll("<table", "<table style=\"display:;max-width:100%;\"");
        // Only the detail HTML is wrapped in a full-width centred div.
        html1 = "<div style='width:100%;height:auto;text-align:center'>" + html1 + "</div>";
        select(1);
        // With a null base URL the page has no http origin to resolve // links against, so only
        // the rewritten absolute links load their resources.
        webview.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);
    }
}
