/*
 * Runs a catalogue screen with a banner carousel, a four-column category grid and a two-column
 * product grid, each filled from presenter callbacks. initView builds the views and adapters, then
 * asks the presenter for banners, categories and page 1 of products; results come back through
 * getBanner, getClassify and getShoppingList. Pull-to-refresh and load-more both go through
 * getData, and the presenter holds the next page number, which getShoppingList moves on. Taps on
 * banners, categories, products or the search bar open other screens, and most of them pass
 * ClickLimit first.
 */
package com.sy.shopping.ui.fragment.home.enterprise.jc;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.EnterpriseBannerAdapter;
import com.sy.shopping.ui.adapter.EnterpriseCollectionClassAdapter;
import com.sy.shopping.ui.adapter.EnterpriseShoppingListAdapter;
import com.sy.shopping.ui.bean.EnterpriseCollectionClassBean;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.ui.bean.JcBannerBean;
import com.sy.shopping.ui.fragment.home.enterprise.EnterpriseHomeSearchActivity;
import com.sy.shopping.ui.presenter.EnterpriseCollectionPresenter;
import com.sy.shopping.ui.view.EnterpriseCollectionView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.NewSpaceItemDecoration;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_enterprise_collection)
public class EnterpriseCollectionActivity extends BaseRefreshActivity<EnterpriseCollectionPresenter>
        implements EnterpriseCollectionView, EnterpriseBannerAdapter.OnBannerClickListener,
        DefaultAdapter.OnRecyclerViewItemClickListener<EnterpriseCollectionClassBean.OrderBean>,
        EnterpriseShoppingListAdapter.ShoppingItemClickListener {

    @BindView(R.id.recyclerView_bottom)
    NoScrollRecyclerView recyclerView_bottom;
    @BindView(R.id.recyclerView_top)
    NoScrollRecyclerView recyclerView_top;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private EnterpriseBannerAdapter adapter;
    /**
     * Starts empty and is only handed to the banner adapter; later banner data arrives through
     * banner.setDatas, not by adding to this list.
     */
    private List<JcBannerBean> datas = new ArrayList<>();
    private EnterpriseShoppingListAdapter shoppingListAdapter;
    private EnterpriseCollectionClassAdapter topAdapter;

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.enterprise_collection_title));
        initPaginate(refreshLayout);
        // Runs before any request so that topAdapter and shoppingListAdapter exist when the result
        // callbacks use them.
        initBanner();
        presenter.getBanner();
        presenter.getEnterpriseCollectionClass();
        // Page 1 is loaded as a refresh, so the result replaces the list and sets the next page to
        // 2.
        getData(1, refreshLayout, true);
    }

    private void getData(int page, RefreshLayout refreshLayout, boolean isRefresh) {
        presenter.getShoppingList(page, refreshLayout, isRefresh);
    }

    /**
     * Besides the banner, this also sets up both grids; topAdapter and shoppingListAdapter are
     * assigned only here.
     */
    public void initBanner() {
        adapter = new EnterpriseBannerAdapter(datas, context, this);
        banner.setAdapter(adapter)
                .setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(getResources().getColor(R.color.red_news))
                .setIndicatorNormalColor(getResources().getColor(R.color.transparentWhite))
                .setBannerRound(10f);

        recyclerView_top.setLayoutManager(new GridLayoutManager(context, 4));
        topAdapter = new EnterpriseCollectionClassAdapter(context);
        topAdapter.setOnItemClickListener(this);
        recyclerView_top.setAdapter(topAdapter);

        recyclerView_bottom.setLayoutManager(new GridLayoutManager(context, 2));
        shoppingListAdapter = new EnterpriseShoppingListAdapter(context, this);
        recyclerView_bottom.setAdapter(shoppingListAdapter);
        recyclerView_bottom.addItemDecoration(new NewSpaceItemDecoration(16, 2));

    }

    @Override
    protected EnterpriseCollectionPresenter createPresenter() {
        return new EnterpriseCollectionPresenter(this);
    }


    @OnClick({R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // When ClickLimit.isOnClick() returns false the tap is dropped, so repeated taps
                // do not open several screens.
                if (!ClickLimit.isOnClick()) return;
                startActivity(EnterpriseHomeSearchActivity.class, null);
                break;
        }
    }


    @Override
    public void onItemClick(String title, String url, boolean isToActivity) {
        // Banner items with isToActivity false do nothing; otherwise the url string goes as-is to
        // the product detail launch intent.
        if (isToActivity) {
            if (!ClickLimit.isOnClick()) return;
            startActivity(JCProductDetailsActivity.getLaunchIntent(context, url));
        }
    }

    @Override
    public void getBanner(List<JcBannerBean> bean) {
        // A null list leaves the banner showing what it had.
        if (bean != null)
            banner.setDatas(bean);
    }

    @Override
    public void getClassify(EnterpriseCollectionClassBean bean) {
        // Only the inner list is null-checked; bean itself must be non-null.
        if (bean.getList() != null)
            topAdapter.setmInfos(bean.getList());
    }

    @Override
    public void getShoppingList(List<JCShoppingListBean.ListBean> bean, RefreshLayout refreshLayout, boolean isRefresh) {
        // Precondition: bean is non-null. An empty page only finishes the refresh or load-more;
        // the page counter is not advanced.
        if (bean.size() > 0) {
            // Example: a refresh loads page 1 and sets the next page to 2; a load-more then asks
            // for 2 and, if non-empty, the counter becomes 3.
            if (isRefresh) {
                presenter.setCurrentPage(2);
                refreshLayout.finishRefresh();
                shoppingListAdapter.setData(bean);
            } else {
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshLayout.finishLoadMore();
                shoppingListAdapter.addData(bean);
            }
        } else if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onItemClick(View view, int viewType, EnterpriseCollectionClassBean.OrderBean data, int position) {
        if (!ClickLimit.isOnClick()) return;
        Bundle bundle = new Bundle();
        // Only "id" is put; the sort screen reads "name" too, so there it comes back null.
        bundle.putString("id", data.getId());
        startActivity(JCCommoditySortActivity.class, bundle);
    }

    @Override
    public void refresh(RefreshLayout refreshLayout) {
        getData(1, refreshLayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshLayout) {
        // Uses the page number that getShoppingList last stored in the presenter.
        getData(presenter.getCurrentPage(), refreshLayout, false);
    }

    @Override
    public void onShoppingItemClick(JCShoppingListBean.ListBean bean) {
        if (!ClickLimit.isOnClick()) return;
        // The numeric product id is turned into a String by concatenation before building the
        // intent.
        startActivity(JCProductDetailsActivity.getLaunchIntent(context, "" + bean.getProductId()));
    }
}
