/*
 * Shows one category of enterprise mall goods as a paged list with pull-to-refresh and load-more.
 * initView reads the category from the "type" extra, sets up paging on the refresh layout and
 * loads page 1. refresh and loadMore both call presenter.mall_reco. The flag tells the presenter's
 * mall_reco callback whether to replace or append the adapter data. The presenter holds the next
 * page to load: it is reset to 2 after a refresh and moves up after each non-empty load-more.
 * Tapping a row opens product details for its skuId.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.ui.adapter.GoodsListAdapter;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.presenter.GoodsListPresenter;
import com.sy.shopping.ui.view.GoodsListView;
import com.sy.shopping.widget.ClickLimit;

/**
 * 企业商城 商品列表
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_mall_goods_list
)
public class GoodsListActivity extends BaseRefreshActivity<GoodsListPresenter> implements GoodsListView , GoodsListAdapter.OnGoodsListListener {

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.ll_no) LinearLayout ll_no;
    private GoodsListAdapter adapter;
    /**
     * Category from the intent: 1 gets the title 办公用品, 2 gets 劳保用品, and any other value sets no
     * title. The value is passed unchanged to the presenter.
     */
    private int type;

    @Override
    public void initView() {
        super.initView();
        initPaginate(refreshLayout);
        type = getIntent().getIntExtra("type",0);
        if (type == 1) {
            initTitle("办公用品");
        } else if (type == 2) {
            initTitle("劳保用品");
        }
        initAdapter();
        // flag true marks this first load as a refresh, so its result replaces the adapter data.
        getData(1,refreshLayout,true);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsListAdapter(context,this);
        recyclerView.setAdapter(adapter);
    }

    private void getData(int typePage, RefreshLayout layout, boolean flag) {
        presenter.mall_reco(type,typePage,layout,flag);
    }

    @Override
    protected GoodsListPresenter createPresenter() {
        return new GoodsListPresenter(this);
    }

    @Override
    public void refresh(@NonNull RefreshLayout refreshLayout) {
        getData(1, refreshLayout, true);
    }

    @Override
    public void loadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the presenter's stored page. For example, after a refresh sets it to 2, the
        // first load-more requests page 2 and a non-empty result moves it to 3.
        getData(presenter.getCurrentPage(), refreshLayout, false);
    }

    @Override
    public void mall_reco(GoodsList bean, RefreshLayout refreshLayout, boolean flag) {
        // getProducts() is read without a null check, so the presenter must always deliver a list.
        if (bean.getProducts().size() > 0) {
            //有数据不展示图片
            setGraphStatus(true);
            if (flag) { //判断是上拉还是下拉
                // Page 1 came from the refresh, so the next load-more must request page 2.
                presenter.setCurrentPage(2);//重置加载更多index
                refreshLayout.finishRefresh();//结束刷新
                adapter.setData(bean.getProducts());
            } else {
                // Only a non-empty page moves the counter, so an empty load-more requests the same
                // page again next time.
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshLayout.finishLoadMore();
                adapter.addData(bean.getProducts());
            }
        } else if (flag) {
            // An empty refresh result swaps the whole list for the no-data view.
            refreshLayout.finishRefresh();
            setGraphStatus(false);
        } else {
            // An empty load-more result keeps the goods already shown.
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 展示无数据的图片，隐藏列表
     */
    private void setGraphStatus(boolean visibility) {
        // true shows the list and hides the no-data view; false does the reverse.
        if (visibility) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(String skuId) {
        // Drops repeated taps so one product does not open twice.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ProductDetailsActivity.getLaunchIntent(context, skuId));
    }
}
