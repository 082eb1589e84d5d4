/*
 * Paged list of the user's recharge records, where tapping a record opens a bill-detail web page.
 * initView sets up paging and the adapter and then loads page 1. Both refresh and loadMore go
 * through getData with the user id, and getRechargeRecord applies the returned page. The
 * presenter's current page holds the next page to fetch: 2 after a refresh, then incremented by
 * each non-empty load-more.
 */
package com.sy.shopping.ui.fragment.home;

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
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.adapter.RechargeRecordAdapter;
import com.sy.shopping.ui.bean.RechargeRecordBean;
import com.sy.shopping.ui.presenter.RechargeRecordPresenter;
import com.sy.shopping.ui.view.RechargeRecordView;
import com.sy.shopping.widget.ClickLimit;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_recharge_record)
public class RechargeRecordActivity extends BaseRefreshActivity<RechargeRecordPresenter> implements RechargeRecordView, RechargeRecordAdapter.OnItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    private RechargeRecordAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        initTitle("充值记录");
        initPaginate(refreshLayout);
        initAdapter();
        getData(1,refreshLayout,true);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RechargeRecordAdapter(context,this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every request carries the logged-in user's uid.
     */
    private void getData(int curPage,RefreshLayout refreshlayout,boolean isRefresh) {
        presenter.getRechargeRecord(getUid(),curPage,refreshlayout,isRefresh);
    }

    @Override
    protected RechargeRecordPresenter createPresenter() {
        return new RechargeRecordPresenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1,refreshlayout,true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Load-more resumes at the page the presenter recorded as next.
        getData(presenter.getCurrentPage(),refreshlayout,false);
    }

    @Override
    public void getRechargeRecord(List<RechargeRecordBean.ListBean> list, RefreshLayout refreshlayout, boolean isRefresh) {
        // Expects a non-null list. An empty refresh result shows the no-data view; an empty result
        // does not change the stored page.
        if (list.size() > 0) {
            setGraphStatus(true);

            // For example, a refresh that returns records sets the next page to 2, and the
            // following load-more fetches page 2 and sets it to 3.
            if (isRefresh) {
                presenter.setCurrentPage(2);
                refreshlayout.finishRefresh();
                adapter.setData(list);
            } else {
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshlayout.finishLoadMore();
                adapter.addData(list);
            }
        } else if (isRefresh) {
            refreshlayout.finishRefresh();
            // An empty refresh still passes the empty list to the adapter, replacing its rows,
            // before switching to the no-data view.
            adapter.setData(list);
            setGraphStatus(false);
        } else {
            // An empty load-more only stops the loading indicator; the list and the stored page
            // stay as they were.
            refreshlayout.finishLoadMore();
        }
    }
    /**
     * Shows either the list or the no-data view, never both.
     */
    private void setGraphStatus(boolean isShow) {
        if (isShow) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(String goodsid, String type) {
        // Throttled so rapid taps open one web page.
        if(!ClickLimit.isOnClick()){
            return;
        }
        // Types "0" and "1" share one bill-detail page and "2" uses another; any other type does
        // nothing.
        switch (type){
            case "0":
            case "1":
                Bundle bundle = new Bundle();
                bundle.putSerializable("title","充值记录");
                // The page receives the uid and goodsid as query parameters.
                bundle.putSerializable("url","https://shop.example/cloud/importHtml/html/rechargePhone/billDetail.html?uid="+getUid()+"&goodsid="+goodsid);
                startActivity(DefaultWebActivity.class,bundle);
                break;
            case "2":
                bundle = new Bundle();
                bundle.putSerializable("title","充值记录");
                bundle.putSerializable("url","https://shop.example/cloud/importHtml/html/fuelCard/billDetail.html?uid="+getUid()+"&goodsid="+goodsid);
                startActivity(DefaultWebActivity.class,bundle);
                break;

        }
    }

}
