/*
 * Shows a non-first home tab: a four-column grid of category shortcuts passed in at creation, and
 * a two-column grid of recommended products that refreshes and pages through HomeOtherPresenter.
 * initView builds both grids, requests page 1 and then sets up paging on the refresh layout.
 * getHomeRecommend fills the product grid and advances the presenter's current page. Tapping a
 * category opens CommoditySortActivity by its id; tapping a product opens its detail page.
 */
package com.sy.shopping.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshFragment;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.HomeOtherTopAdapter;
import com.sy.shopping.ui.adapter.HomeRecommendAdapter;
import com.sy.shopping.ui.bean.ClassBean;
import com.sy.shopping.ui.bean.HomeRecommendBean;
import com.sy.shopping.ui.presenter.HomeOtherPresenter;
import com.sy.shopping.ui.view.HomeOtherView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.NewSpaceItemDecoration;
import com.sy.shopping.widget.NoScrollRecyclerView;

import java.io.Serializable;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fr_home_other)
public class HomeOtherFragment extends BaseRefreshFragment<HomeOtherPresenter> implements HomeOtherView, HomeRecommendAdapter.OnRecommendClickListener, DefaultAdapter.OnRecyclerViewItemClickListener<ClassBean> {

    @BindView(R.id.recyclerView_top)
    NoScrollRecyclerView recyclerView_top;
    @BindView(R.id.recyclerView_bottom)
    NoScrollRecyclerView recyclerView_bottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HomeOtherTopAdapter adapter;

    private HomeRecommendAdapter homeRecommendAdapter;

    private int sortid;

    /**
     * The category list is cast to Serializable for the bundle, so a list type that does not
     * implement it throws ClassCastException here; ArrayList does implement it.
     */
    public static HomeOtherFragment newInstance(int sortid, List<ClassBean> classArr) {
        Bundle bundle = new Bundle();
        bundle.putInt("sortid", sortid);
        bundle.putSerializable("classArr", (Serializable) classArr);
        HomeOtherFragment orderFragment = new HomeOtherFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected HomeOtherPresenter createPresenter() {
        return new HomeOtherPresenter(this);
    }

    @Override
    public void initView() {
        // initAdapter also reads sortid, so it must run before the first request that sends it.
        initAdapter();
        presenter.getHomeRecommend(sortid, 1, refreshLayout, true);
        initPaginate(refreshLayout);
    }

    private void initAdapter() {
        sortid = getArguments().getInt("sortid", 0);

        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView_top.setLayoutManager(manager);
        adapter = new HomeOtherTopAdapter(context);
        adapter.setOnItemClickListener(this);
        recyclerView_top.setAdapter(adapter);

        // A missing classArr leaves the top grid empty.
        List<ClassBean> list = (List<ClassBean>) getArguments().getSerializable("classArr");
        if (list != null) {
            adapter.setmInfos(list);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView_bottom.setLayoutManager(gridLayoutManager);
        homeRecommendAdapter = new HomeRecommendAdapter(context, this);
        recyclerView_bottom.setAdapter(homeRecommendAdapter);
        recyclerView_bottom.addItemDecoration(new NewSpaceItemDecoration(16, 2));
    }

    @Override
    public void onRecommendClick(HomeRecommendBean bean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ProductDetailsActivity.getLaunchIntent(context, bean.getSkuid()));
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        // Restarts at page 1; getHomeRecommend then sets the next page to 2.
        presenter.getHomeRecommend(sortid, 1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Uses the page the presenter holds, e.g. 2 after a refresh and 3 after one further load.
        presenter.getHomeRecommend(sortid, presenter.getCurrentPage(), refreshlayout, false);
    }

    @Override
    public void getHomeRecommend(List<HomeRecommendBean> data, RefreshLayout refreshlayout, boolean isRefresh) {
        // A refresh sets the next page to 2 and replaces the items; a load-more adds one to the
        // page and appends.
        if (isRefresh) {
            presenter.setCurrentPage(2);
            refreshlayout.finishRefresh();
            homeRecommendAdapter.setData(data);
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage() + 1);
            refreshlayout.finishLoadMore();
            homeRecommendAdapter.addData(data);
        }
    }

    @Override
    public void onItemClick(View view, int viewType, ClassBean data, int position) {
        // A tap rejected by ClickLimit is dropped; otherwise the category id is passed as catId.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("catId", data.getId());
        startActivityTask(CommoditySortActivity.class, bundle);
    }

}
