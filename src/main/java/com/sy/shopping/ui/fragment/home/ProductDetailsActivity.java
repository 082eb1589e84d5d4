/*
 * Shows one product's detail page and drives its purchase, cart, favourite and share actions.
 * initView reads the "sku" extra and asks ProductDetailsPresenter for the product. The presenter's
 * callbacks (getProductDetails, getSpec, mall_product_stock_area, addShopCartNew and the rest)
 * fill the views and store state in fields such as productBean, pid, id, specsBean, SumSkuId and
 * key. Click handlers, the spec popup and the address screen read that state back. A ScrollView
 * listener keeps the tab RadioGroup in step with three captured view offsets.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.amap.api.maps.MapsInitializer;
import com.mob.MobSDK;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.adapter.DefaultBannerAdapter;
import com.sy.shopping.ui.adapter.PictureAdapter;
import com.sy.shopping.ui.adapter.ProductEvaluateAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.bean.SpecsINfo;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;
import com.sy.shopping.ui.presenter.ProductDetailsPresenter;
import com.sy.shopping.ui.view.ProductDetailsView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.NewRatingBar;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.sy.shopping.widget.PrivacyPopup;
import com.sy.shopping.widget.ProductChoiceWindow;
import com.sy.shopping.widget.QCheckBox;
import com.sy.shopping.widget.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own presenter view, the spec popup's click listener, the ShareSDK result
 * listener and the privacy popup's listener, so every async result comes back to a method of this
 * class.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_product_details
)
public class ProductDetailsActivity extends BaseActivity<ProductDetailsPresenter> implements ProductDetailsView, ProductChoiceWindow.PopupClickListener, PlatformActionListener, PrivacyPopup.PopupClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.new_rating_bar)
    NewRatingBar new_rating_bar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_nowPrice)
    TextView tv_nowPrice;
    @BindView(R.id.tv_originalPrice)
    TextView tv_originalPrice;
    @BindView(R.id.tv_choice)
    TextView tv_choice;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_pingjia)
    TextView tv_pingjia;
    @BindView(R.id.ll_choice)
    LinearLayout ll_choice;
    @BindView(R.id.ll_pingjia)
    LinearLayout ll_pingjia;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.tv_whether_in_stock)
    TextView tv_whether_in_stock;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.view_pingjia)
    View view_pingjia;
    @BindView(R.id.tv_addCart)
    TextView tv_addCart;
    @BindView(R.id.tv_toReturn)
    TextView tv_toReturn;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_product)
    RadioButton rb_product;
    @BindView(R.id.rb_details)
    RadioButton rb_details;
    @BindView(R.id.rb_evaluate)
    RadioButton rb_evaluate;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_specifications)
    TextView tv_specifications;
    @BindView(R.id.tv_purchase)
    TextView tv_purchase;
    @BindView(R.id.ll_praise)
    LinearLayout ll_praise;
    @BindView(R.id.title_right_img)
    ImageView title_right_img;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.cb_collection)
    QCheckBox cb_collection;

    /**
     * Read from the launch intent in initView and sent with the detail, share-statistics and
     * favourite requests; it is not the same as SumSkuId, which holds the spec the user picked.
     */
    private String sku = "";//商品的sku码

    private DefaultBannerAdapter bannerAdapter;

    /**
     * Handed to the banner adapter while still empty; the real image list arrives later through
     * banner.setDatas in getProductDetails.
     */
    private List<String> datas = new ArrayList<>();

    private PrivacyPopup privacyPopup;

    /**
     * Null until getProductDetails runs; the purchase and add-to-cart branches return early or
     * depend on it, so they do nothing useful before the detail response arrives.
     */
    private Product.ProductBean productBean;//商品详情
    private ProductChoiceWindow popup;

    private ProductEvaluateAdapter adapter;

    /**
     * Product id from the detail response; it stays empty until then, and the review-page click
     * returns while it is empty.
     */
    private String pid = "";

    /**
     * Blocks favourite toggling until getProductDetails has set the checkbox from the server, so a
     * tap cannot send a request based on the checkbox's default state.
     */
    private boolean oneCheck = true;
    /**
     * Scroll offsets are the tops of the banner, the review block and the WebView, in pixels. They
     * stay 0 until onWindowFocusChanged or a layout pass reads them.
     */
    private int one; //商品
    private int two; //评价
    private int three;//详情

    /**
     * Id of the receipt address, taken from the detail response or from the address picker result;
     * it is sent to the stock check and passed back to AddressActivity.
     */
    private String id = "";

    private AddressBean addressBean;
    /**
     * First banner image, reused as the picture for the customer-service screen and the order line
     * built on purchase.
     */
    private String url = "";
    /**
     * The product's HTML page address; for type 1 it is loaded straight into the WebView, and it
     * is also passed to the service screen.
     */
    private String tzurl = "";
    private String title = "";
    /**
     * Product type from the detail response; 0 until then. It picks the title badge and link
     * rewriting, and is sent with share and favourite requests.
     */
    private int type = 0;
    private SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 3);
    /**
     * Replaced by getType for types 1, 2 and 9; type 0 and other types keep whatever value was
     * last set.
     */
    private String serviceTitle = "示例旗舰店";
    /**
     * Cleared when the product has no reviews, which makes the ll_praise click do nothing.
     */
    private boolean isPJ = true;

    private String shareTitle = "";
    private String shareWxUserName = "YOUR_WX_MINI_PROGRAM_ID";
    private String shareWxPath = "";
    private String shareUrl = "https://baidu.com";
    private String shareText = "测试文本";

    private NewSpecsBean specsBean;
    private Bitmap shareImageData;//要分享的内容图片
    private String shareImagePath = "";//要分享的内容图片
    private String shareImageUrl = "";//要分享的内容图片

    /**
     * SumSkuId and key hold the sku and spec key last chosen in the spec popup; both empty means
     * no choice yet, and purchase and add-to-cart then fall back to the base sku.
     */
    private String SumSkuId = "";
    private String key = "";

    /**
     * The "sku" extra set here is what initView reads, so every caller should open this screen
     * through this intent.
     */
    public static Intent getLaunchIntent(Context context, String sku1) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("sku", sku1);
        return intent;
    }

    /**
     * A null platform is taken to mean sharing cannot start yet, so the privacy popup is shown;
     * agree() then fetches the platform again and finishes the share.
     */
    public void shareMiniProgram() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat == null) {
            showToast("请先阅读并同意用户隐私政策说明");
            initPrivacyPop();
        } else {
            openShare(wechat);
        }
    }

    private void initPrivacyPop() {
        // The map SDK is told the privacy notice is being shown before the popup appears; the
        // user's answer is reported later in agree or cancel.
        MapsInitializer.updatePrivacyShow(this, true, true);//高德地图
        privacyPopup = new PrivacyPopup(this, this, this);
        privacyPopup.showAtLocation(title_right_img, Gravity.CENTER, 0, 0);

    }

    private void openShare(Platform wechat) {
        // The share goes out as a mini-program card built from the title, path and first banner
        // image that getProductDetails stored; before that response they keep their initial
        // values.
        Platform.ShareParams sharep = new Platform.ShareParams();
        sharep.setTitle(shareTitle);
        sharep.setWxUserName(shareWxUserName);
        sharep.setWxPath(shareWxPath);
        sharep.setUrl(shareWxPath);
        sharep.setText(shareTitle);
        sharep.setImageUrl(shareImageUrl);
        sharep.setShareType(Platform.SHARE_WXMINIPROGRAM);
        // Registering this activity routes the outcome to onComplete, onError or onCancel.
        wechat.setPlatformActionListener(this);
        wechat.share(sharep);
    }

    @Override
    public void cancel() {
        // Declining only dismisses the popup and reports refusal to the map SDK; no share is
        // attempted.
        privacyPopup.dismiss();
        MapsInitializer.updatePrivacyAgree(this, false);
    }

    @Override
    public void agree() {
        privacyPopup.dismiss();
        // Agreement is saved under the "privacy" preference and reported to both the map SDK and
        // MobSDK before the platform is fetched again, so the share can go ahead in the same tap.
        getPreUtils().put("privacy",true);
        MapsInitializer.updatePrivacyAgree(this, true);
        MobSDK.submitPolicyGrantResult(true, null);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat != null) {
            openShare(wechat);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        showToast("分享成功");
        // Only a completed share is reported, with the sku and the product type from the detail
        // response.
        presenter.shareStatistics(getUid(), sku, type);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享");
    }

    @OnClick({R.id.tv_card,R.id.tv_service,R.id.ll_choice,R.id.ll_collection,R.id.ll_praise,R.id.ll_selectAddress,
            R.id.rb_product,R.id.rb_evaluate, R.id.rb_details,R.id.title_right_img,R.id.tv_addCart,R.id.tv_purchase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card://跳转到购物车界面
                // Each guarded branch drops the tap when ClickLimit.isOnClick() returns false,
                // which keeps repeated taps from opening screens or sending requests twice.
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if (isLogin()) {
                    startActivity(ShopCartActivity.class, null);
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.rb_product:
                // Tab clicks jump to the offsets captured after layout. The scroll
                // listener then re-checks the matching tab.
                scrollView.scrollTo(0, one);
                break;
            case R.id.rb_evaluate:
                scrollView.scrollTo(0, two);
                break;
            case R.id.rb_details:
                scrollView.scrollTo(0, three);
                break;
            case R.id.title_right_img:
                shareMiniProgram();
                break;
            case R.id.tv_service:
                // The service screen gets the shop title chosen in getType, the first banner
                // image, the product page address, the product name and the price text as shown,
                // currency sign included.
                Bundle bundle = new Bundle();
                bundle.putString("title", serviceTitle);
                bundle.putBoolean("isProduct", true);
                bundle.putString("url", url);
                bundle.putString("tzurl", tzurl);
                bundle.putString("title1", title);
                bundle.putString("title2", tv_nowPrice.getText().toString().trim());
                startActivity(MyNewsActivity.class, bundle);
                break;
            case R.id.tv_purchase:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                // Buying needs the loaded product because its seller, pid, name and price go into
                // the order line.
                if (productBean == null) {
                    return;
                }
                if (isLogin()) {
                    Bundle buy = new Bundle();
                    // A one-item order: the spec sku is used when one was picked in the popup,
                    // otherwise the product's own sku, with quantity 1. The price string must
                    // parse as a double or parseDouble throws NumberFormatException.
                    buy.putSerializable("data", ShopCartNew.single(productBean.getSid(), productBean.getSname(),
                            productBean.getPid(), "".equals(SumSkuId) ? productBean.getSkuX() : SumSkuId,
                            productBean.getNameX(), url, Double.parseDouble(productBean.getPriceX()), 1, key));
                    startActivity(SubmitOrderActivity.class, buy);
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.tv_addCart:
                // Returns only when neither a picked spec nor a loaded product exists; with just
                // one of them the checks below still run.
                if("".equals(SumSkuId)&&productBean==null){
                    return;
                }
                if(!ClickLimit.isOnClick()){
                    return;
                }

                // A spec already picked in the popup is added straight away. Otherwise a product
                // with a non-empty spec list opens the popup so the user must choose. With no spec
                // data, or an empty spec list, the base sku is added with an empty key.
                if(!"".equals(SumSkuId)&&!"".equals(key)){
                    addCart(getUid(), SumSkuId, "1",key);
                }else{
                    if(specsBean!=null){
                        if(specsBean.getSpec_list()!=null&&specsBean.getSpec_list().size()>0){
                            initPop();
                        }else{
                            addCart(getUid(), productBean.getSkuX(), "1","");
                        }
                    }else{
                        addCart(getUid(), productBean.getSkuX(), "1","");
                    }
                }

                break;
            case R.id.ll_choice:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                // initPop returns silently while specsBean is still null, so this tap does nothing
                // until the getSpec response has arrived.
                initPop();
                break;
            case R.id.ll_praise://跳转到评价界面
                // The review page gets pid plus the spec and product objects, so it can offer the
                // same choices; pid must already be set.
                if(isPJ){
                    if("".equals(pid)){
                        return;
                    }
                    if(!ClickLimit.isOnClick()){
                        return;
                    }
                    Intent intent = new Intent(context, ProductEvaluateActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("specsBean",specsBean);
                    intent.putExtra("productBean",productBean);
                    startActivity(intent);
                }
                break;
            case R.id.ll_selectAddress://选择地址
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if (isLogin()) {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("select", true);
                    // Request code 101 is matched in onActivityResult, which takes over the chosen
                    // address and repeats the stock check.
                    startActivityForResult(intent, 101);
                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
            case R.id.ll_collection:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if (isLogin()) {
                    // While oneCheck is true the detail response has not set the checkbox yet, so
                    // no request is sent.
                    if (oneCheck) {
                        return;
                    }
                    showLoading();
                    // The checkbox is not changed here; collectionSuccess or deleteSuccess flips
                    // it once the server replies.
                    if (cb_collection.isChecked()) {
                        presenter.deleteCollection(getUid(), sku);
                    } else {
                        presenter.productCollection(getUid(), sku, type);
                    }

                } else {
                    startActivity(LoginActivity.class, null);
                }
                break;
        }
    }

    private void initPop() {
        // specsBean is filled by getSpec; until then no popup can be built.
        if (specsBean == null) {
            return;
        }
        // A new window is built on every call with the current spec and product data and
        // ll_choice; passing this activity as the listener routes onAddClick and getSpecInfo back
        // here.
        popup = new ProductChoiceWindow(ProductDetailsActivity.this, ProductDetailsActivity.this, this, specsBean, productBean,ll_choice);
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);

    }

    @Override
    public void onAddClick(String skuX, String num, String selectedSku,String selectName) {
        // Callback from the spec popup. The chosen label is shown and the sku and key are stored,
        // so later purchase and add-to-cart taps reuse this choice without reopening the popup.
        if (isLogin()) {
            showLoading();
            tv_choice.setText(selectName);
            SumSkuId = skuX;
            key = selectedSku;
            addCart(getUid(), skuX, num,selectedSku);
        } else {
            startActivity(LoginActivity.class, null);
        }
    }


    /**
     * 获取sku详情
     */
    @Override
    public void getSpecInfo(String pid, String selectedSku) {
       // The popup asks for details of a spec combination; the reply comes back through
       // getSpecInfo(SpecsINfo), which updates the same popup.
       presenter.getSpecInfo(pid, selectedSku);
    }

    /**
     * 添加到购物车
     */
    private void addCart(String uid, String skuID, String num,String key) {
        // The reply arrives in addShopCartNew on success or in onErrorCode on failure, and each of
        // them hides the loading indicator.
        presenter.addShopCartNew(uid, skuID, num,key);
    }

    @Override
    public void initView() {
        super.initView();
        // The sku must be read before the detail request goes out. setIndex comes before any
        // layout, so its layout listener can catch the first positions.
        sku = getIntent().getStringExtra("sku");
        setIndex();
        initAdapter();
        showLoading();
        // The loading indicator shown here is hidden by getProductDetails or onErrorCode.
        presenter.getProductDetail(sku, getUid());
        initWebView();
    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage let the product HTML run its scripts. The wide viewport with
        // overview mode scales pages wider than the screen down to fit.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /**自适应屏幕**/
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void initAdapter() {
        bannerAdapter = new DefaultBannerAdapter(datas, this.context);
        // The selected and normal dot colours come from the app's colour resources; the banner
        // stays empty until getProductDetails supplies the images.
        banner.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(this.context)).
                setIndicatorSelectedColor(getResources().getColor(R.color.red_news)).
                setIndicatorNormalColor(getResources().getColor(R.color.transparentWhite));
    }

    /**
     * 设置滚动定位
     */
    private void setIndex() {
        // Runs after every layout pass, so the offsets follow the content as the WebView and
        // reviews load and change height.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                one = banner.getTop();
                two = ll_praise.getTop();
                three = webView.getTop();
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {  //设置滚动监听
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The tabs stay hidden within 10 px of the banner top; past that, the tab whose
                // section contains scrollY is checked. Example with one=0, two=1200, three=1800:
                // scrollY 5 hides the tabs, 600 checks the product tab, 1500 the review tab, 2000
                // the details tab.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View tops are only valid after layout. Reading them here picks up the positions once
        // the window has focus, and again on every focus change; later layouts update them too.
        one = banner.getTop();
        two = ll_praise.getTop();
        three = webView.getTop();
    }

    @Override
    protected ProductDetailsPresenter createPresenter() {
        return new ProductDetailsPresenter(this);
    }

    /**
     * Puts a badge image in front of the title as an HTML img tag whose src is the drawable
     * resource id in decimal; LocalImageGetter turns it back into the drawable. Types other than
     * 0, 1, 2 and 9 return the title unchanged. Types 1, 2 and 9 also set serviceTitle.
     */
    public String getType(int type, String title) {
        String str = title;
        switch (type) {
            case 0:
                str = "<img src=\"" + R.mipmap.ic_sn_bg + "\">" + "  " + title;
                break;
            case 1:
                str = "<img src=\"" + R.mipmap.ic_jg_bg + "\">" + "  " + title;
                serviceTitle = "京东频道";
                break;
            case 2:
                str = "<img src=\"" + R.mipmap.ic_sy_bg + "\">" + "  " + title;
                serviceTitle = "示例旗舰店";
                break;
            case 9:
                str = "<img src=\"" + R.mipmap.ic_jc_bg + "\">" + "  " + title;
                serviceTitle = "集采频道";
                break;
        }
        return str;
    }

    @Override
    public void onErrorCode(BaseData model) {
        hideLoading();
        // A message containing the address-error phrase opens a dialog instead of a toast. Its
        // positive button opens the same picker with request code 101 as ll_selectAddress, so the
        // result lands in onActivityResult.
        if (!TextUtils.isEmpty(model.getMessage()) && model.getMessage().contains("收货地址异常")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage("您还未添加地址，请先添加地址")
                    .setCancelable(false).setNegativeButton("取消",null)
                    .setPositiveButton("去添加", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ProductDetailsActivity.this, AddressActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("select", true);
                            startActivityForResult(intent, 101);
                        }
                    });
            builder.create().show();
        } else {
            showToast(model.getMessage());
        }
    }

    @Override
    public void addShopCartNew() {
        hideLoading();
        // The CARD event goes out on the default EventBus so other screens can react to the cart
        // change.
        EventBus.getDefault().post(new EventBean(RespCode.CARD));
        showToast("已加到购物车");
    }

    @Override
    public void getSpecInfo(SpecsINfo bean) {
        // Writes into the popup built by initPop, so this reply must come after that popup was
        // created.
        popup.loadImage(bean.getImg_url());
        popup.setPrice(bean.getPrice());
    }

    @Override
    public void mall_product_stock_area(BaseData<EmptyModel> baseData) {
        hideLoading();
        if (baseData.getData() != null) {
            // A stock_status of 1 means in stock. An in-stock result only changes the text; the
            // add-to-cart button is disabled here only when out of stock, and nothing here enables
            // it again.
            boolean stock = baseData.getData().getStock_status() == 1;
            tv_whether_in_stock.setText(stock ? "有货" : "无货");
            if(!stock){
                tv_addCart.setEnabled(false);
                tv_addCart.setBackgroundResource(R.mipmap.detail_red_button_back_grey);
            }
        }
    }

    @Override
    public void getProductDetails(Product baseData) {
        hideLoading();
        if (baseData.getProduct() != null) {
            shareTitle = baseData.getProduct().getNameX();
            // The share path puts the product's sku into the mini-program detail page query that
            // openShare sends.
            shareWxPath = "pages/detail/detail?skuid="+baseData.getProduct().getSkuX();

            tv_whether_in_stock.setText(baseData.getProduct().getStock_status() == 1 ? "有货" : "无货");//如果是1则有货
            // The state and sale-state checks run in turn, so when both fail the button ends up
            // showing the sale-state text, which is set second.
            if(baseData.getProduct().getState() != 1){
                tv_addCart.setEnabled(false);
                tv_addCart.setText("已下架");
                tv_addCart.setBackgroundResource(R.mipmap.detail_red_button_back_grey);
            }
            if(baseData.getProduct().getSaleState() != 1){
                tv_addCart.setEnabled(false);
                tv_addCart.setText("不可售");
                tv_addCart.setBackgroundResource(R.mipmap.detail_red_button_back_grey);
            }
            tv_praise.setText(context.getString(R.string.product_details_hint10, baseData.getProduct().getEvaluateX())+"%");//好评度
            // Sends the product type as a string together with the sku and user id.
            presenter.addTraceOfProduct(""+baseData.getProduct().getType(), sku,getUid());
            productBean = baseData.getProduct();
            tzurl = baseData.getProduct().getHtmlProduct();
            // Type 1 loads the HTML page address directly. Other types render the introduction
            // text through getLink, and an empty result loads an empty page.
            if (baseData.getProduct().getType() == 1) {
                webView.loadUrl(tzurl);
            } else {
                String link = getLink(baseData.getProduct().getType(), baseData.getProduct().getIntroduction());
                webView.loadDataWithBaseURL(null, TextUtils.isEmpty(link)?"":link, "text/html", "utf-8", null);
            }

            // The first banner image becomes both the service/order image and the share image;
            // with no banner images both keep their previous values.
            if (baseData.getProduct().getSkuBanner() != null && baseData.getProduct().getSkuBanner().size() > 0) {
                url = baseData.getProduct().getSkuBanner().get(0);
                shareImageUrl = baseData.getProduct().getSkuBanner().get(0);
            }
            title = baseData.getProduct().getNameX();
            banner.setDatas(baseData.getProduct().getSkuBanner());
            type = baseData.getProduct().getType();
            // LocalImageGetter resolves the badge tag that getType put in front of the name.
            tv_title.setText(Html.fromHtml(getType(baseData.getProduct().getType(), baseData.getProduct().getNameX()), new LocalImageGetter(), null));

            tv_nowPrice.setText("¥" + baseData.getProduct().getPriceX());
            // The second price is shown struck through only when it is higher than the current
            // price; for example 99.00 against 79.00 shows it, 79.00 against 79.00 hides it. Both
            // strings must parse as floats. A null or empty value leaves the view's visibility
            // unchanged.
            if (baseData.getProduct().getJd_priceX() != null && !"".equals(baseData.getProduct().getJd_priceX())) {
                if (Float.parseFloat(baseData.getProduct().getJd_priceX()) > Float.parseFloat(baseData.getProduct().getPriceX())) {
                    tv_originalPrice.setText("¥" + baseData.getProduct().getJd_priceX());
                    tv_originalPrice.setVisibility(View.VISIBLE);
                } else {
                    tv_originalPrice.setVisibility(View.GONE);
                }
            }
            CommonUtil.setCenterLine(tv_originalPrice);//设置中划线


            // Only a receipt address with a non-empty id triggers the stock check and shows the
            // address and stock label; without one the stock label keeps its layout visibility.
            if (baseData.getReceipt_data() != null && baseData.getReceipt_data().getId() != null &&
                    !"".equals(baseData.getReceipt_data().getId())) {
                id = baseData.getReceipt_data().getId();

                presenter.mall_product_stock_area(id,baseData.getProduct().getPid());

                tv_address.setText(baseData.getReceipt_data().getRegion() + baseData.getReceipt_data().getAddress());
                tv_whether_in_stock.setVisibility(View.VISIBLE);
            }
            pid = baseData.getProduct().getPid();
            // The reply goes to getSpec, which sets specsBean; initPop and the add-to-cart
            // branches depend on it.
            presenter.getSpec(pid);//去获取规格信息
            if (baseData.getProduct().getIs7ToReturn() == 1) {
                tv_toReturn.setVisibility(View.VISIBLE);
            } else {
                tv_toReturn.setVisibility(View.GONE);
            }

            if (baseData.getEvaluates() != null) {
                // An empty evaluate id means the product has no reviews: the review block and
                // rating are hidden, a placeholder label is shown, and isPJ turns off the
                // review-page click.
                if ("".equals(baseData.getEvaluates().getId())) {
                    ll_pingjia.setVisibility(View.GONE);
                    view_pingjia.setVisibility(View.GONE);
                    tv_praise.setVisibility(View.GONE);
                    isPJ = false;
                    tv_pingjia.setVisibility(View.VISIBLE);
                } else {

                    isPJ = true;
                    if (baseData.getEvaluates().getContent() != null && !"".equals(baseData.getEvaluates().getContent())) {
                        tv_content.setText(baseData.getEvaluates().getContent());
                    } else {
                        tv_content.setText("此用户没有填写任何评价");
                    }
                    tv_name.setText(baseData.getEvaluates().getName());
                    // The star value must be a decimal integer string, or Integer.parseInt throws
                    // NumberFormatException.
                    new_rating_bar.setSelectedNumber(Integer.parseInt(baseData.getEvaluates().getStar()));
                    tv_time.setText(baseData.getEvaluates().getTime());
                    GlideLoad.loadImg(context, baseData.getEvaluates().getHead(), img_head);

                    GridLayoutManager command_manager = new GridLayoutManager(context, 3);
                    recyclerView.setLayoutManager(command_manager);
                    // addItemDecoration adds one more decoration each time it is called on this
                    // RecyclerView; this shared instance is added on each detail response that has
                    // reviews.
                    recyclerView.addItemDecoration(spaceItemDecoration);
                    PictureAdapter pictureAdapter = new PictureAdapter(context, new PictureAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(List<String> list, int i) {
                            if(!ClickLimit.isOnClick()){
                                return;
                            }
                            PhotoBroserActivity.startActivity(context, list, i);
                        }
                    });
                    recyclerView.setAdapter(pictureAdapter);

                    // The review's pic field can come back as a string or as a list; only a list
                    // of URLs fills the picture grid.
                    if (!(baseData.getEvaluates().getPic() instanceof String)) {
                        if (baseData.getEvaluates().getPic() instanceof List) {
                            pictureAdapter.setData((List<String>) baseData.getEvaluates().getPic());
                        }
                    }

                }
            }
            // Both branches clear oneCheck; the checkbox is checked for any collection value other
            // than 0.
            if (baseData.getProduct().getCollection() == 0) {
                cb_collection.setChecked(false);
                oneCheck = false;
            } else {
                cb_collection.setChecked(true);
                oneCheck = false;
            }
        }
    }

    @Override
    public void collectionSuccess(BaseData data) {
        // Flips the checkbox only after the server confirms, so it follows the server state rather
        // than the tap; deleteSuccess does the same for removal.
        cb_collection.setChecked(!cb_collection.isChecked());
        showToast(data.getMessage());
    }

    @Override
    public void deleteSuccess(BaseData data) {
        cb_collection.setChecked(!cb_collection.isChecked());
        showToast(data.getMessage());
    }

    @Override
    public void getSpec(NewSpecsBean bean) {
        // A null bean or an empty spec list clears the choice hint, since there is nothing to
        // pick; a non-empty list leaves the hint as it is.
        specsBean = bean;
        if(bean!=null){
            if(specsBean.getSpec_list()!=null&&specsBean.getSpec_list().size()>0){
            }else{
                tv_choice.setHint("");
            }
        }else{
            tv_choice.setHint("");
        }
    }

    /**
     * 加载图片
     */
    private class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String arg0) {
            // The src must be the decimal resource id written by getType. Bounds are set to the
            // drawable's own size because Html draws an image within its bounds, and an unset
            // drawable has zero-sized bounds.
            Drawable d = ContextCompat.getDrawable(context,Integer.parseInt(arg0));
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }

    /**
     * Type 1 goes through getJDData; types 2 and 9 go through getData; any other type is returned
     * unchanged.
     */
    public String getLink(int type, String link) {
        switch (type) {
            case 1:
                String jdLink = getJDData(link);
                System.out.println("获得的链接=================" + jdLink);
                return jdLink;
            case 2:
            case 9:
                link = getData(link);
                break;
        }
        return link;
    }

    public String getJDData(String str) {
        // Both patterns are regular expressions. Protocol-relative "//img" prefixes get https, and
        // each "width:...;" is matched non-greedily up to its first semicolon, so "width:750px;"
        // becomes "width:100%;".
        return str.replaceAll("//img", "https://img").replaceAll("width:(.*?);", "width:100%;");
    }

    public String getData(String oldString) {
        oldString = oldString.replaceAll("<img", "<img style=\"display:" +
                ";width:100%;" +
                "height:auto\"").
                replaceAll("<table", "<table style=\"display:" +
                        ";width:100%;" +
                        "height:auto\"")
                .replaceAll("src=\"//", "src=\"http://").
                        replaceAll("src='//", "src='http://")
                .replaceAll("href=\"//", "href=\"http://")
                .replaceAll("href='//", "href='http://")
                .replaceAll("cssurl=\"//", "cssurl=\"http://")
                .replaceAll("cssurl='//", "cssurl='http://");//网页上图片的路径
        return oldString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 101 is handled. The data intent must carry an
        // "addressBean" extra, because the new address id and pid are used right away for a fresh
        // stock check.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
            id = bean.getId();
            String r = bean.getRegion() + bean.getAddress();
            tv_address.setText(r);
            presenter.mall_product_stock_area(id, pid);
        }
    }
}
