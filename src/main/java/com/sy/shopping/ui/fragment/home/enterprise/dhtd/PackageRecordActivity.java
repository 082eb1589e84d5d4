/*
 * Shows the user's package exchange records as a paged list with pull-to-refresh and load-more,
 * fetched through the presenter. The presenter holds the page counter, and getExcehangeRecord
 * advances it: it sets 2 after a fresh load and adds 1 after each non-empty load-more, so loadMore
 * always asks for the next unseen page. Tapping logistics on a record opens a dialog that lists
 * the record's products. Choosing a product there calls checkLogistics, which opens
 * CompanyLogisticsActivity with that product's order and details.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.app.Dialog;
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
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.ui.adapter.GoodDailogAdapter;
import com.sy.shopping.ui.adapter.PackageRecordAdapter;
import com.sy.shopping.ui.bean.ChangeRecordBean;
import com.sy.shopping.ui.presenter.PackageRecordPresenter;
import com.sy.shopping.ui.view.PackageRecordView;

import java.util.List;

/**
 * 描述 : 套餐兑换记录
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_package_record)
public class PackageRecordActivity extends BaseRefreshActivity<PackageRecordPresenter> implements PackageRecordView, PackageRecordAdapter.PackageRecordListener, GoodDailogAdapter.GoodDailogListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PackageRecordAdapter adapter;
    private Dialog goodDialog;
    private ChangeRecordBean record;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.package_exchange_hint1));
        initPaginate(refreshLayout);
        initAdapter();
        // The first load is page 1 as a fresh load, so a successful result replaces the adapter
        // data.
        getData(1, refreshLayout, true);
    }

    private void getData(int page, RefreshLayout refreshLayout, boolean isFresh) {
        presenter.getExcehangeRecord(getUid(), page, refreshLayout, isFresh);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PackageRecordAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected PackageRecordPresenter createPresenter() {
        return new PackageRecordPresenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // For example, after a fresh load the page is 2. Load-more requests page 2, and a
        // non-empty reply moves the page to 3; an empty reply leaves it at 2.
        getData(presenter.getCurrentPage(), refreshlayout, false);
    }

    @Override
    public void lookLogistics(ChangeRecordBean bean) {
        showGoodDialog(bean);

    }

    /**
     * Each call inflates a new view and creates a new Dialog; goodDialog then refers only to the
     * newest one.
     */
    public void showGoodDialog(ChangeRecordBean record) {
        View outerView = View.inflate(this, R.layout.item_special_record,null);
        RecyclerView recyclerView=(RecyclerView) outerView.findViewById(R.id.recyclerView);
        LinearLayout btnCancel=(LinearLayout) outerView.findViewById(R.id.btnCancel);
        LinearLayout content=(LinearLayout) outerView.findViewById(R.id.content);

        btnCancel.setOnClickListener(view -> {
            // The check guards against a null field or a dialog that is already dismissed.
            if (goodDialog != null && goodDialog.isShowing()) {
                goodDialog.cancel();
            }
        });

        this.record=record;
        // Three or more products fix the content area at 290dp, converted to pixels. Fewer
        // products, or a null list, keep the layout's own height.
        if (this.record.getProduct()!=null&&this.record.getProduct().size()>=3){
            LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)content.getLayoutParams();
            lp.height=ArmsUtils.dip2px(this,290);
            content.setLayoutParams(lp);
        }

        GoodDailogAdapter adapter = new GoodDailogAdapter(context, this);
        // This local adapter and RecyclerView shadow the fields of the same names, so the page
        // list is not touched.
        adapter.setData(record.getProduct());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        goodDialog = new Dialog(this);
        goodDialog.setContentView(outerView);
        goodDialog.setCancelable(true);
        goodDialog.show();
    }

    @Override
    public void getExcehangeRecord(List<ChangeRecordBean> data, RefreshLayout refreshLayout, boolean isFresh) {
        // data must be non-null. An empty fresh result hides the list and shows ll_no; an empty
        // load-more keeps the list. Either way the refresh or load-more indicator is finished.
        if (data.size() > 0) {
            setGraphStatus(true);

            if (isFresh) {
                // Page 1 has just been loaded, so the next load-more must request page 2.
                presenter.setCurrentPage(2);
                refreshLayout.finishRefresh();
                adapter.setData(data);
            } else {
                // The counter moves only when the page returned rows, so an empty page is asked
                // for again on the next load-more.
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshLayout.finishLoadMore();
                adapter.addData(data);
            }
        } else if (isFresh) {
            refreshLayout.finishRefresh();
            setGraphStatus(false);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The refresh layout and the empty view ll_no are kept mutually exclusive.
     */
    private void setGraphStatus(boolean hasData) {
        if (hasData){
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        }else{
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkLogistics(ChangeRecordBean.ProductBean record) {
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", record.getOrdernum());
        // The same order number goes under both keys.
        bundle.putString("ordernumWZ", record.getOrdernum());
        bundle.putString("id", record.getId());
        bundle.putString("product_pic", record.getPic());
        bundle.putString("product_name", record.getName());
        bundle.putString("product_specification", record.getSpecifications());
        startActivity(CompanyLogisticsActivity.class, bundle);


    }
}
