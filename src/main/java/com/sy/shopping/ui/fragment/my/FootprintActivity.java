/*
 * Shows a paged product list for the current user, ten items per page, with pull-to-refresh and
 * load-more. initView shows loading and requests page 1. The base class's refresh and loadMore
 * callbacks request page 1 or the next page stored in the presenter. selectTraceOfProduct receives
 * each page, advances that counter, and replaces or extends the adapter data. Tapping an item
 * opens one of two detail screens.
 */
package com.sy.shopping.ui.fragment.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.ui.adapter.FootprintAdapter;
import com.sy.shopping.ui.bean.FootProductBean;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.presenter.FootprintPresenter;
import com.sy.shopping.ui.view.FootprintView;
import com.sy.shopping.widget.ClickLimit;

@ActivityFragmentInject(contentViewId = R.layout.ac_footprint)
public class FootprintActivity extends BaseRefreshActivity<FootprintPresenter> implements FootprintView, FootprintAdapter.FootprintListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Placeholder shown in place of the whole refresh layout when the first page comes back empty.
     */
    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;
    private FootprintAdapter adapter;


    @Override
    public void initView() {
        super.initView();
        initTitle("足迹");
        initPaginate(refreshLayout);
        initAdapter();
        // Paired with the hideLoading that opens selectTraceOfProduct, which runs for empty pages
        // too.
        showLoading();
        getData(1, refreshLayout, true);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FootprintAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    private void getData(int currentPage, RefreshLayout refreshLayout, boolean isRefresh) {

        // The page size is fixed at ten and passed as a string. The layout and the refresh flag go
        // along with the request and come back in the callback, so the response stops the right
        // spinner.
        presenter.selectTraceOfProduct(getUid(), currentPage, "10", refreshLayout, isRefresh);
    }


    @Override
    protected FootprintPresenter createPresenter() {
        return new FootprintPresenter(this);
    }


    /**
     * After a refresh the next page is 2, and each successful load-more advances by one. So
     * refresh loads 1 and sets 2, then load-more requests 2 and sets 3. An empty page on refresh
     * switches the whole screen to the placeholder; an empty load-more keeps the loaded list.
     */
    @Override
    public void selectTraceOfProduct(FootProductBean data, RefreshLayout refreshlayout, boolean isRefresh) {
        hideLoading();
        if (data.getList().size() > 0) {
            setGraphStatus(true);
            if (isRefresh) {
                presenter.setCurrentPage(2);
                refreshlayout.finishRefresh();
                adapter.setData(data.getList());
            } else {
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshlayout.finishLoadMore();
                adapter.addData(data.getList());
            }
        } else if (isRefresh) {
            setGraphStatus(false);
        } else {
            refreshlayout.finishLoadMore();
        }
    }

    /**
     * Shows or hides the whole refresh layout, not just the list, always opposite the placeholder.
     */
    private void setGraphStatus(boolean status) {
        if (status) {
            refreshLayout.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);

    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // The stored page only advances inside selectTraceOfProduct after a non-empty page, so if
        // no page arrives, the next load-more asks for the same page again.
        getData(presenter.getCurrentPage(), refreshlayout, false);

    }


    @Override
    public void onItemClick(String skuid, String supportAttr, String pid) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // "4" routes to the JC detail screen by pid; every other value goes to the product detail
        // screen by skuid.
        if ("4".equals(supportAttr)) {
            startActivity(JCProductDetailsActivity.getLaunchIntent(context, "" + pid));
        } else {
            startActivity(ProductDetailsActivity.getLaunchIntent(context, skuid));
        }
    }
}
