/*
 * Shows one product's detail page. initView reads the product id from the launch intent, sets up
 * scroll tracking and the image banner, and asks the presenter for the detail; getShoppingDetail
 * then fills the banner, title, price, HTML detail WebView and collection state, and stores the
 * product bean and SKU id. Most later actions depend on those stored values: purchase, the spec
 * popup, the service message and collection requests. The scroll offsets one, two and three are
 * shared between the layout listener, onWindowFocusChanged, the tab clicks and the scroll
 * listener, which keeps a floating tab bar in step with the section on screen. Presenter callbacks
 * such as collectionSuccess, deleteSuccess and addShoppingCard report the results of requests
 * started here.
 */
package com.sy.shopping.ui.fragment.home.enterprise.jc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.adapter.JCDetailBannerAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.JCShoppingDetailBean;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.fragment.home.SubmitOrderActivity;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;
import com.sy.shopping.ui.presenter.JCProductDetailsPresenter;
import com.sy.shopping.ui.view.JCProductDetailsView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.JCProductChoiceWindow;
import com.sy.shopping.widget.NewRatingBar;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(
        contentViewId = R.layout.ac_jc_product_details
)
public class JCProductDetailsActivity extends BaseActivity<JCProductDetailsPresenter> implements JCProductDetailsView, JCProductChoiceWindow.PopupClickListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rb_product)
    RadioButton rb_product;
    @BindView(R.id.rb_evaluate)
    RadioButton rb_evaluate;
    @BindView(R.id.rb_details)
    RadioButton rb_details;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_nowPrice)
    TextView tv_nowPrice;
    @BindView(R.id.tv_originalPrice)
    TextView tv_originalPrice;
    @BindView(R.id.tv_specifications)
    TextView tv_specifications;
    @BindView(R.id.tv_purchase)
    TextView tv_purchase;
    @BindView(R.id.tv_choice)
    TextView tv_choice;
    @BindView(R.id.ll_choice)
    LinearLayout ll_choice;


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.new_rating_bar)
    NewRatingBar new_rating_bar;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img_head)
    CircleImageView img_head;


    @BindView(R.id.ll_pingjia)
    LinearLayout ll_pingjia;//评价


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Scroll positions of the banner, the review block and the WebView, taken from each view's
     * getTop; they stay 0 until the first layout or focus change sets them.
     */
    private int one;
    private int two;
    private int three;


    @BindView(R.id.webView)
    WebView webView;

    // 赞
    @BindView(R.id.ll_praise)
    LinearLayout ll_praise;

    @BindView(R.id.tv_praise)
    TextView tv_praise;

    @BindView(R.id.cb_collection)
    CheckBox cb_collection;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;

    private JCDetailBannerAdapter bannerAdapter;//图片轮播

    /**
     * Null until the detail arrives; purchase and the spec popup return early while it is null.
     */
    private JCShoppingDetailBean.ProductBean productBean;
    private JCProductChoiceWindow window;

    private String pid = "";
    /**
     * Filled from the loaded product and used for collection, footprint and order requests; before
     * that it is the empty string.
     */
    private String skuId="";

    /**
     * Label sent to the service screen; getType may overwrite it depending on the delivery type
     * passed in.
     */
    private String serviceTitle = "示例商城";
    /**
     * Banner image list, shared by reference with bannerAdapter; its first entry supplies the
     * image for a direct purchase.
     */
    private List<JCShoppingDetailBean.ProductBean.ImageBean> datas = new ArrayList<>();

    //是否第一次点击收藏
    private boolean oneCheck = true;

    /**
     * First detail image, the product page link and the product name; the service screen gets
     * these so it can attach the product to a message.
     */
    private String url = "";
    private String tzurl = "";
    private String title = "";

    /**
     * Builds the intent that initView later reads back under the "pid" key.
     */
    public static Intent getLaunchIntent(Context context, String pid) {
        Intent intent = new Intent(context, JCProductDetailsActivity.class);
        intent.putExtra("pid", pid);
        return intent;
    }

    @OnClick({R.id.ll_choice, R.id.tv_addCart, R.id.tv_card, R.id.tv_service, R.id.ll_collection,
            R.id.ll_praise, R.id.tv_purchase, R.id.rb_product,R.id.rb_evaluate,R.id.rb_details})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choice:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                initPop();
                break;
            case R.id.tv_purchase:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                // Tapped before the detail has loaded, so nothing can be bought yet.
                if (productBean == null) {
                    return;
                }
                if (isLogin()) {
                    Bundle buy = new Bundle();
                    // Builds a single-item order at the promotional price. The quantity is at
                    // least 1, so a base buy number of 0 orders 1 and 5 orders 5.
                    // Double.parseDouble throws if the price text is not numeric.
                    buy.putSerializable("data", ShopCartNew.single(null, null, String.valueOf(productBean.getProductId()),
                            skuId, productBean.getProductName(), datas.isEmpty() ? "" : datas.get(0).getProductImage(),
                            Double.parseDouble(productBean.getPromotePrice()), Math.max(productBean.getBaseBuyNum(), 1), ""));
                    startActivity(SubmitOrderActivity.class, buy);
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;

            case R.id.ll_praise://点赞
                if(!ClickLimit.isOnClick()){
                    return;
                }
                break;
            case R.id.ll_collection://收藏
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if (!isLogin()) {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                // oneCheck is cleared only once the detail has loaded, so a tap before that sends
                // no request.
                if(oneCheck){
                    return;
                }
                showLoading();
                // The checkbox reflects the current server state: checked means already collected,
                // so the request removes it; otherwise it adds it. The box itself is flipped only
                // by the success callbacks.
                if (cb_collection.isChecked()) {
                    presenter.deleteCollection(getUid(), skuId);
                } else {
                    presenter.productCollection(getUid(), skuId,4);
                }
                break;

            case R.id.tv_addCart:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                initPop();
                break;
            case R.id.tv_card:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if (isLogin()) {
                    startActivity(ShopCartActivity.class, null);
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.tv_service:
                Bundle bundle = new Bundle();
                bundle.putString("title", serviceTitle);
                bundle.putBoolean("isProduct",true);
                bundle.putString("url",url);
                bundle.putString("tzurl",tzurl);
                bundle.putString("title1",title);
                // Passes the displayed price text, so the service screen shows whatever
                // getShoppingDetail last wrote, or the layout default before loading.
                bundle.putString("title2",tv_nowPrice.getText().toString().trim());
                startActivity(MyNewsActivity.class, bundle);
                break;

            case R.id.rb_product:
                // Jumps to the offsets recorded at layout time; the scroll listener then checks
                // the matching tab.
                scrollView.scrollTo(0,one);
                break;
            case R.id.rb_evaluate:
                scrollView.scrollTo(0,two);
                break;
            case R.id.rb_details:
                scrollView.scrollTo(0,three);
                break;
        }
    }

    /**
     * Builds a new popup on each call, handing it this activity as the PopupClickListener, so a
     * chosen spec comes back through onAddClick.
     */
    private void initPop() {
        if (productBean == null)
            return;
        window = new JCProductChoiceWindow(this, this,
                this, productBean, ll_choice, getUid());
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    private void setIndex() {
        // Re-reads the offsets on every layout pass, so they follow content that changes height
        // after the detail and images load.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                one = banner.getTop();
                two = ll_praise.getTop();
                three = webView.getTop();
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example with one=0, two=1200, three=2000: scrollY 5 hides the tabs, 500 checks
                // the product tab, 1500 the review tab and 2500 the detail tab. The 10-pixel
                // margin keeps the bar hidden until the banner has moved a little.
                if (scrollY <= one + 10) {
                    radioGroup.setVisibility(View.GONE);
                } else if (scrollY > one + 10 && scrollY < two) {
                    radioGroup.setVisibility(View.VISIBLE);
                    rb_product.setChecked(true);
                } else if (scrollY >= two && scrollY < three) {
                    radioGroup.setVisibility(View.VISIBLE);
                    rb_evaluate.setChecked(true);
                } else if (scrollY >= three) {
                    radioGroup.setVisibility(View.VISIBLE);
                    rb_details.setChecked(true);
                }

            }
        });
    }

    /**
     * View tops are only valid after layout, so the offsets are read here instead of in initView.
     * They are refreshed on every focus change, and by every later layout pass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        one = banner.getTop();
        two = ll_praise.getTop();
        three = webView.getTop();
    }

    @Override
    public void initView() {
        super.initView();
        // Must be read before the detail request below, which sends it along with the user id.
        pid = getIntent().getStringExtra("pid");
        setIndex();
        initAdapter();
        showLoading();
        presenter.getShoppingDetail(pid,getUid());
    }

    private void initAdapter() {
        bannerAdapter = new JCDetailBannerAdapter(datas, context);
        // Indicator colors come from resources: red for the selected dot, translucent white for
        // the others.
        banner.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(getResources().getColor(R.color.red_news))
                .setIndicatorNormalColor(getResources().getColor(R.color.transparentWhite));
    }


    @Override
    protected JCProductDetailsPresenter createPresenter() {
        return new JCProductDetailsPresenter(this);
    }

    @Override
    public void getShoppingDetail(JCShoppingDetailBean product) {
        hideLoading();
        hideLoading();
        // A response without a product leaves the page as it is, and oneCheck stays true, so
        // collection stays disabled.
        if (product.getProduct()==null) {
            return;
        }

        tv_praise.setText(context.getString(R.string.product_details_hint10,product.getProduct().getPositiveRate()));
        tv_count.setText(product.getProduct().getBaseBuyNum() + "份起购");
        productBean = product.getProduct();
        // Set before the footprint request, which needs the SKU id.
        skuId = product.getProduct().getSkuId();

        //添加足迹
        presenter.addTraceOfProduct("4",skuId,getUid());



        String htmlData = product.getProduct().getDetail();
        // Empty detail HTML loads an empty page rather than passing null to the WebView.
        String html = TextUtils.isEmpty(htmlData) ? "" : getData(htmlData);
        webView.loadDataWithBaseURL(null, TextUtils.isEmpty(html) ? "" : html, "text/html", "utf-8", null);

        // The banner list and url change only when images exist; otherwise the previous list and
        // url are kept.
        if(product.getProduct().getProductDetailImages()!=null&&product.getProduct().getProductDetailImages().size()>0){
            url = product.getProduct().getProductDetailImages().get(0).getProductImage();
            datas.clear();
            datas.addAll(product.getProduct().getProductDetailImages());
        }
        title = product.getProduct().getProductName();
        tzurl = product.getProduct().getHtmlProduct();

        banner.setDatas(product.getProduct().getProductDetailImages());
        // getType with 9 prefixes the name with an img tag whose src is a drawable resource id.
        // Html.fromHtml hands that src to LocalImageGetter, which turns it into the badge
        // drawable. This call also sets serviceTitle.
        tv_title.setText(Html.fromHtml(getType(9,product.getProduct().getProductName()),
                new LocalImageGetter(), null));
        tv_nowPrice.setText("¥" + product.getProduct().getPromotePrice());//现价

        // Both branches clear oneCheck, which enables collection taps once the real state is
        // shown.
        if(product.getProduct().getCollection()==0){
            cb_collection.setChecked(false);
            oneCheck = false;
        }else{
            cb_collection.setChecked(true);
            oneCheck = false;
        }
    }

    @Override
    public void collectionSuccess(BaseData bean) {
        // Flips the box only after the server confirms, keeping it equal to the server state for
        // the next tap's add/remove choice.
        cb_collection.setChecked(!cb_collection.isChecked());
        showToast(bean.getMessage());
    }

    @Override
    public void deleteSuccess(BaseData bean) {
        cb_collection.setChecked(!cb_collection.isChecked());
        showToast(bean.getMessage());
    }

    public String getData(String item) {
        String html = item.replaceAll("<img", "<img style=\"display:;width:100%;height:auto\"");

        html = html.replaceAll("<table", "<table style=\"display:;width:100%;height:auto\"");

        html = html.replaceAll("src=\"//", "src=\"http://");
        html = html.replaceAll("src='//", "src='http://");
        html = html.replaceAll("href=\"//", "href=\"http://");
        html = html.replaceAll("href='//", "href='http://");
        html = html.replaceAll("cssurl=\"//", "cssurl=\"http://");
        html = html.replaceAll("cssurl='//", "cssurl='http://");

        return html;
    }

    /**
     * Returns the name prefixed by a channel badge image for types 9, 1, 0 and 2, or the bare name
     * for any other type. It also updates serviceTitle for 9, 1 and 2, while type 0 keeps the
     * label already there.
     */
    public String getType(int deliveryType, String productName) {
        String title;
        // 图片来源为资源 id，由 LocalImageGetter 解析
        switch (deliveryType) {
            case 9:
                title="<img src=\"" + R.mipmap.ic_jc_bg + "\">  "+productName;
                serviceTitle = "集采频道";
                break;
            case 1:
                title="<img src=\"" + R.mipmap.ic_jg_bg + "\">  "+productName;
                serviceTitle = "京东频道";
                break;
            case 0:
                title="<img src=\"" + R.mipmap.ic_sn_bg + "\">  "+productName;
                break;
            case 2:
                title="<img src=\"" + R.mipmap.ic_sy_bg + "\">  "+productName;
                serviceTitle = "示例商城";
                break;
            default:
                title=productName;
                break;
        }
        return title;
    }

    @Override
    public void onAddClick(String uid, int sku, String number) {
        showLoading();
        presenter.addShoppingCard(uid,sku,number);
    }

    @Override
    public void addShoppingCard() {
        hideLoading();
        // Notifies other screens listening on the event bus that the enterprise cart has changed.
        EventBus.getDefault().post(new EventBean(RespCode.ENTERPRISECARD));
        showToast("添加成功");
    }


    /**
     * Every source must be a decimal resource id as written by getType; Integer.parseInt throws on
     * any other text. The bounds use the drawable's natural size so the badge is drawn unscaled
     * inline.
     */
    private class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }


}
