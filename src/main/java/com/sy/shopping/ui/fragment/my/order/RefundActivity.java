/*
 * Lists the user's after-sale orders page by page and opens ChangeDetailsActivity for a tapped
 * entry. The first page is requested as soon as the adapter is set up, and pull-to-refresh reloads
 * page 1. Load-more asks for the presenter's stored current page, which getAfterSaleList advances
 * only when a non-empty page arrives. A RespCode.REFUNDCANCEL event reloads page 1.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.os.Bundle;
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
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.adapter.RefundOrderAdapter;
import com.sy.shopping.ui.bean.AfterListBean;
import com.sy.shopping.ui.presenter.RefundPresenter;
import com.sy.shopping.ui.view.RefundView;
import com.sy.shopping.widget.ClickLimit;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_refund,
        isOpenEventBus = true)
public class RefundActivity extends BaseRefreshActivity<RefundPresenter>
        implements RefundView, RefundOrderAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    private RefundOrderAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.refund_title));
        initAdapter();
    }

    private void initAdapter() {
        initPaginate(refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This activity is passed as the adapter's click listener.
        adapter = new RefundOrderAdapter(context, false, this);
        recyclerView.setAdapter(adapter);
        // Loading is shown before the first request; getAfterSaleList hides it when the reply
        // arrives.
        showLoading();
        getData(1, refreshLayout, true);// 1 默认页码     true 是否刷新
    }

    private void getData(int page, RefreshLayout refreshLayout, boolean isRefresh) {
        // Only uid and page are sent, and no ClickLimit check runs before the request.
        presenter.getAfterSaleList(getUid(), page, refreshLayout, isRefresh);
    }

    @Override
    public void handleEvent(EventBean event) {
        if (event.getRespCode() == RespCode.REFUNDCANCEL) {
            // Reloads page 1 directly without showing loading; the page counter is reset when
            // results arrive.
            getData(1, refreshLayout, true);// 1 默认页码     true 是否刷新
        }
    }

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter(this);
    }

    @Override
    public void checkDetails(String csnum, String saleType, String rid) {
        if (!ClickLimit.isOnClick()) {// 防抖
            return;
        }
        // saleType, csnum and rid are passed to ChangeDetailsActivity unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("saleType", saleType);
        bundle.putString("csnum", csnum);
        bundle.putString("rid", rid);
        startActivity(ChangeDetailsActivity.class, bundle);
    }

    // 售后列表
    @Override
    public void getAfterSaleList(List<AfterListBean.DataBean> list, RefreshLayout refreshLayout, boolean isRefresh) {
        hideLoading();// 结束等待
        if (list != null) {
            if (list.size() > 0) {
                setGraphStatus(true);
                if (isRefresh) {
                    // Page 1 has arrived, so the next load-more asks for page 2: refresh gets page
                    // 1 (counter 2), load-more gets page 2 (counter 3).
                    presenter.setCurrentPage(2);
                    refreshLayout.finishRefresh();
                    adapter.setData(list);
                } else {
                    presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                    refreshLayout.finishLoadMore();
                    adapter.addData(list);
                }
            } else {
                // An empty first page hides the list and shows ll_no; an empty load-more page
                // only ends the load. The page counter is not advanced.
                if (isRefresh) {
                    setGraphStatus(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            // A null list hides the list and shows ll_no whether or not this was a refresh.
            setGraphStatus(false);
        }
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);// 1 默认页码     true 是否刷新
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Uses the counter kept by getAfterSaleList.
        getData(presenter.getCurrentPage(), refreshlayout, false);
    }

    /**
     * true shows the refresh layout and hides ll_no; false does the reverse.
     */
    private void setGraphStatus(boolean visible) {
        if (visible) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
