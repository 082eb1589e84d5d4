/*
 * Shows a paged list of discounted products for the category given by the "type" extra, with
 * pull-to-refresh and load-more. initView asks for page 1, then sets up paging and the adapter.
 * refresh and loadMore send the page number to presenter.mall_reco. The mall_reco(list, …)
 * callback then replaces or extends the adapter's data and advances the presenter's page counter.
 * Tapping an item opens that product's details.
 */
package com.sy.shopping.ui.fragment.home;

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
import com.sy.shopping.ui.adapter.DiscountAdapter;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.ui.presenter.DiscountPresenter;
import com.sy.shopping.ui.view.DiscountView;
import com.sy.shopping.widget.ClickLimit;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_discount)
public class DiscountActivity extends BaseRefreshActivity<DiscountPresenter> implements DiscountView, DiscountAdapter.OnItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    private DiscountAdapter adapter;

    /**
     * The category sent with every page request; it is 0 when the extra is absent.
     */
    private int type = 0;


    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.discount_title));
        type = getIntent().getIntExtra("type", 0);
        // The first request is sent before initAdapter creates the adapter that mall_reco later
        // writes into.
        initData(type, 1, refreshLayout, true);
        initAdapter();
    }

    private void initAdapter() {
        initPaginate(refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DiscountAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    private void initData(int type, int CurrentPage, RefreshLayout refreshLayout, boolean refresh) {
        presenter.mall_reco(type, CurrentPage, refreshLayout, refresh);
    }


    @Override
    protected DiscountPresenter createPresenter() {
        return new DiscountPresenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshLayout) {
        // Always reloads page 1 with this activity's own refreshLayout, not the one passed in.
        initData(type, 1, this.refreshLayout, true);

    }

    @Override
    public void loadMore(RefreshLayout refreshLayout) {
        // Asks for whichever page the presenter holds as next.
        initData(type, presenter.getCurrentPage(), refreshLayout, false);
    }

    @Override
    public void mall_reco(List<GoodsList.ProductsBean> list, RefreshLayout refreshLayout, boolean refresh) {
        hideLoading();
        // Every result shows the list and hides the ll_no placeholder.
        setGraphStatus(true);
        if (refresh) {
            // Page 1 was just loaded, so 2 is next. Each load-more then adds one: after page 2
            // arrives, the next request is page 3.
            presenter.setCurrentPage(2);
            refreshLayout.finishRefresh();
            adapter.setData(list);
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage() + 1);
            refreshLayout.finishLoadMore();
            // Load-more appends to the existing rows; refresh replaced them.
            adapter.addData(list);
        }
    }

    /**
     * 设置界面显示方式
     */

    private void setGraphStatus(boolean isSuccess) {
        // Shows either the list or the ll_no placeholder, never both.
        if (isSuccess) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(String productId) {
        // Ignores taps that ClickLimit reports as too soon after the last one.
        if (!ClickLimit.isOnClick())
            return;
        startActivity(ProductDetailsActivity.getLaunchIntent(context, productId));
    }
}
