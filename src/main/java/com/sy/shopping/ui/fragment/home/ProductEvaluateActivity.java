/*
 * Review list for one product, filtered by a rating level and paged, with shortcuts to the cart
 * and to a contact-service screen plus an add-to-cart action. initView reads the product id and
 * beans from the intent and loads page 1. Every load goes through getData, which passes pid, the
 * current level and the page to the presenter, and results come back in getEvaluateSuccess. The
 * presenter's current page is the next page to fetch: a refresh sets it to 2 and each load-more
 * increments it. Adding to the cart goes through a spec-choice popup until a sku and selection key
 * are known.
 */
package com.sy.shopping.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.adapter.ProductEvaluateAdapter;
import com.sy.shopping.ui.bean.Evaluate;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.SpecsINfo;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;
import com.sy.shopping.ui.presenter.ProductEvaluatePresenter;
import com.sy.shopping.ui.view.ProductEvaluateView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.LinearLayoutItemDecoration;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.sy.shopping.widget.ProductChoiceWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(contentViewId = R.layout.ac_product_evaluate)
public class ProductEvaluateActivity extends BaseRefreshActivity<ProductEvaluatePresenter> implements ProductEvaluateView, ProductEvaluateAdapter.onPictureClickListener, ProductChoiceWindow.PopupClickListener {


    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_addCart)
    TextView tv_addCart;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_praise)
    RadioButton rb_praise;
    @BindView(R.id.rb_middle)
    RadioButton rb_middle;
    @BindView(R.id.rb_bad)
    RadioButton rb_bad;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    private ProductEvaluateAdapter adapter;
    private ProductChoiceWindow popup;
    /**
     * Rating filter sent with every request; the all, praise, middle and bad buttons set it to 1
     * through 4.
     */
    private int level = 1;
    private String pid = "";
    /**
     * skuId and key stay empty until the popup's onAddClick supplies a selection, and both must be
     * non-empty for tv_addCart to skip the popup.
     */
    private String skuId = "";
    private NewSpecsBean specsBean;
    private Product.ProductBean productBean;
    private String key = "";

    /**
     * Title passed to the service screen; initView sets it by product type 1 or 2, and any other
     * type keeps this value.
     */
    private String serviceTitle ="示例优选旗舰店";

    /**
     * url, tzurl, title and price are filled from productBean in initView and passed to the
     * service screen.
     */
    private String url = "";
    private String tzurl = "";
    private String title = "";
    private String price = "";


    @OnClick({R.id.rb_all, R.id.rb_praise, R.id.rb_middle, R.id.rb_bad, R.id.tv_card, R.id.tv_addCart,R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_all:
                // Each filter change reloads page 1 as a refresh, so the adapter's list is
                // replaced rather than appended to.
                showLoading();
                level = 1;
                getData(1, refreshLayout, true);
                break;
            case R.id.rb_praise:
                showLoading();
                level = 2;
                getData(1, refreshLayout, true);
                break;
            case R.id.rb_middle:
                showLoading();
                level = 3;
                getData(1, refreshLayout, true);
                break;
            case R.id.rb_bad:
                showLoading();
                level = 4;
                getData(1, refreshLayout, true);
                break;
            case R.id.tv_card:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if(isLogin()){
                    startActivity(ShopCartActivity.class,null);
                }else{
                    startActivity(LoginActivity.class,null);
                }

                break;
            case R.id.tv_addCart:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                // If no sku or key is known, a spec-choice popup is built; otherwise the earlier
                // selection is added again with quantity 1.
                if("".equals(skuId)||"".equals(key)){
                    initPop();
                }else{
                    addCart(getUid(),skuId,"1",key);
                }
                break;
            case R.id.tv_service:
                // The service screen receives the product's first image, page link, name and price
                // along with the title.
                Bundle bundle = new Bundle();
                bundle.putString("title",serviceTitle);
                bundle.putBoolean("isProduct",true);
                bundle.putString("url",url);
                bundle.putString("tzurl",tzurl);
                bundle.putString("title1",title);
                bundle.putString("title2",price);
                startActivity(MyNewsActivity.class,bundle);
                break;
        }
    }
    private void addCart(String uid, String skuId, String num, String key) {
        presenter.addShopCartNew(uid,skuId,num,key);
    }
    private void initPop() {
        // The activity acts as context and listener, so the popup's add and spec callbacks arrive
        // at onAddClick and getSpecInfo(String, String).
        popup = new ProductChoiceWindow(this, this, this, specsBean, productBean, tv_addCart);
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.product_evaluate_title));
        initAdapter();
        pid = getIntent().getStringExtra("pid");
        specsBean = (NewSpecsBean) getIntent().getSerializableExtra("specsBean");
        // productBean is used below without a null check, so callers must pass the "productBean"
        // extra.
        productBean = (Product.ProductBean) getIntent().getSerializableExtra("productBean");
        // url stays empty when the product has no banner images; otherwise the first banner is
        // used.
        if (productBean.getSkuBanner() != null) {
            if (productBean.getSkuBanner().size() > 0) {
                url = productBean.getSkuBanner().get(0);
            }
        }
        title = productBean.getNameX();
        tzurl = productBean.getHtmlProduct();
        // The price is prefixed with the yuan sign; for example, 12.5 becomes "¥12.5".
        price = "¥"+productBean.getPriceX();
        if(productBean.getType()==1){
            serviceTitle = "京东频道";
        }else if(productBean.getType()==2){
            serviceTitle = "示例优选旗舰店";
        }
        // Checking rb_all matches the initial level of 1 before the first load.
        rb_all.setChecked(true);
        showLoading();
        getData(1, refreshLayout, true);
    }

        private void getData(int curPage, RefreshLayout refreshlayout, boolean isRefresh) {
        presenter.getEvaluateList(pid, level, curPage, refreshlayout, isRefresh);
    }

    @Override
    protected ProductEvaluatePresenter createPresenter() {
        return new ProductEvaluatePresenter(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(20));
        adapter = new ProductEvaluateAdapter(context, this);
        recyclerView.setAdapter(adapter);
        // Paging on refreshLayout is set up after the adapter is attached.
        initPaginate(refreshLayout);
    }

    @Override
    public void getEvaluateSuccess(List<Evaluate> list, RefreshLayout refreshlayout, boolean isRefresh) {
        hideLoading();
        // A null page, or an empty first page, shows the no-data view in place of the list.
        if (list != null) {
            if (list.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                ll_no.setVisibility(View.GONE);
            } else if (isRefresh) {
                refreshLayout.setVisibility(View.GONE);
                ll_no.setVisibility(View.VISIBLE);
            }

            // A refresh replaces the list and sets the next page to 2, while a load-more appends
            // and advances it. For example, after a refresh the first load-more fetches page 2 and
            // leaves 3 as the next page.
            if (isRefresh) {
                presenter.setCurrentPage(2);
                refreshlayout.finishRefresh();
                adapter.setData(list);
            } else {
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshlayout.finishLoadMore();
                adapter.addData(list);
            }
        } else {
            // A null result hides the list even on load-more and does not advance the stored page,
            // so the next load-more asks for the same page.
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
            if (isRefresh) {
                refreshlayout.finishRefresh();
            } else {
                refreshlayout.finishLoadMore();
            }
        }

    }

    @Override
    public void addShopCartNew() {
        hideLoading();
        // After a successful add, RespCode.CARD is posted on the default EventBus for any
        // subscribers.
        EventBus.getDefault().post(new EventBean(RespCode.CARD));
        showToast("已加到购物车");
    }

    @Override
    public void getSpecInfo(SpecsINfo bean) {
        // The spec details update the popup's image and price; this depends on popup having been
        // built by initPop.
        popup.loadImage(bean.getImg_url());
        popup.setPrice(bean.getPrice());
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Load-more fetches the page the presenter recorded as next.
        getData(presenter.getCurrentPage(), refreshlayout, false);
    }

    @Override
    public void onPictureClick(List<String> data, int currentItem) {
        // Throttled so a double tap does not open two photo browsers; the browser opens at the
        // tapped image's index.
        if(!ClickLimit.isOnClick()){
            return;
        }
        PhotoBroserActivity.startActivity(context, data, currentItem);
    }

    @Override
    public void onAddClick(String skuX, String num, String selectedSku,String selectName) {
        // skuId and key are stored before the request is sent, so later taps on tv_addCart reuse
        // this spec without the popup.
        if (isLogin()) {
            showLoading();
            skuId = skuX;
            key = selectedSku;
            addCart(getUid(),skuX,num,selectedSku);
        } else {
            startActivity(LoginActivity.class, null);
        }
    }

    @Override
    public void getSpecInfo(String skuX, String selectedSku) {
        presenter.getSpecInfo(skuX,selectedSku);
    }
}
