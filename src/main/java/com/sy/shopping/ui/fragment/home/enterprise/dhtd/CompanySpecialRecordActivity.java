/*
 * Shows the current user's claim records as a paged list and lets the user view each record's
 * products, check logistics and confirm receipt. initView sets up the list and requests page 1 as
 * a refresh. Pull-to-refresh and load-more go through getData to the presenter, which answers in
 * getExcehangeRecord; that method advances the presenter's current page. Tapping a record's
 * logistics entry opens a dialog of its products and stores that record, which checkLogistics
 * later reads. Confirming receipt passes through an alert and the presenter, then ConfirmGoods
 * reports the result and hides the button.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.ui.adapter.CompanySpecialRecordAdapter;
import com.sy.shopping.ui.adapter.GoodDailogAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ChangeRecordBean;
import com.sy.shopping.ui.presenter.CompanySpecialRecordPresenter;
import com.sy.shopping.ui.view.CompanySpecialRecordView;

import java.util.List;

/**
 * 领取记录
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_company_special_record)
public class CompanySpecialRecordActivity extends BaseRefreshActivity<CompanySpecialRecordPresenter> implements CompanySpecialRecordView, CompanySpecialRecordAdapter.OnItemClickListener, GoodDailogAdapter.GoodDailogListener {
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    /**
     * List adapter created in initData; getExcehangeRecord replaces its rows on refresh and
     * appends them on load-more.
     */
    private CompanySpecialRecordAdapter mAdapter;
    private Dialog goodDialog;
    /**
     * Record whose product dialog was opened last; checkLogistics reads its order number, so
     * showGoodDialog must have run first.
     */
    private ChangeRecordBean record;

    @Override
    public void initView() {
        super.initView();
        initTitle("领取记录");
        // initData runs first so mAdapter and paging exist before the first request is sent.
        initData();
        getData(1, refreshLayout, true);
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CompanySpecialRecordAdapter(context, this);
        mRecyclerView.setAdapter(mAdapter);
        initPaginate(refreshLayout);
    }

    private void getData(int page, RefreshLayout refreshlayout, boolean isRefresh) {
        presenter.getExcehangeRecord(getUid(), page, refreshlayout, isRefresh);
    }


    @Override
    protected CompanySpecialRecordPresenter createPresenter() {
        return new CompanySpecialRecordPresenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // After a refresh the presenter's page is 2, so the first load-more asks for page 2, and a
        // non-empty answer moves it to 3.
        getData(presenter.getCurrentPage(), refreshlayout, false);
    }

    @Override
    public void onWuLiuClick(ChangeRecordBean bean) {
        showGoodDialog(bean);
    }

    @Override
    public void onConfirmGoods(ChangeRecordBean bean, Button tv_confirm_goods) {
        // The presenter is called only from the positive button; cancelling does nothing, and
        // setCancelable(false) stops the alert from being dismissed any other way.
        new AlertDialog.Builder(context).setTitle("提示").setMessage("是否确认收货").setCancelable(false)
                .setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> {
            presenter.ConfirmGoods(getUid(), bean.getOrdernum(), tv_confirm_goods);
        }).create().show();
    }

    @Override
    public void ConfirmGoods(BaseData bean, Button tv_confirm_goods) {
        if (bean.getCode() == 200) {
            showToast("领取成功");
        } else {
            showToast(bean.getMessage());
        }
        // The button is hidden whether or not the server reported success.
        tv_confirm_goods.setVisibility(View.GONE);
    }


    @Override
    public void getExcehangeRecord(List<ChangeRecordBean> data, RefreshLayout refreshlayout, boolean isRefresh) {
        // An empty refresh hides the whole list and shows the ll_no placeholder; an empty
        // load-more keeps the rows already loaded.
        if (data.size() > 0) {
            setGraphStatus(true);
            if (isRefresh) {
                // Page 1 has just been shown, so the next load-more must ask for page 2.
                presenter.setCurrentPage(2);
                refreshlayout.finishRefresh();
                mAdapter.setData(data);
            } else {
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshlayout.finishLoadMore();
                mAdapter.addData(data);
            }
        } else {
            // An empty refresh shows the ll_no placeholder, while an empty load-more leaves the
            // page counter unchanged, so the next load-more asks for the same page again.
            if (isRefresh) {
                refreshlayout.finishRefresh();
                setGraphStatus(false);
            } else {
                refreshlayout.finishLoadMore();
            }
        }
    }

    /**
     * true shows the refresh list and hides ll_no; false does the reverse.
     */
    private void setGraphStatus(boolean b) {
        if (b) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds a new dialog on each call and replaces the goodDialog reference, so the cancel button
     * always acts on the dialog shown last.
     */
    public void showGoodDialog(ChangeRecordBean record) {
        View bottomView = View.inflate(this, R.layout.item_special_record, null);
        RecyclerView recyclerView = bottomView.findViewById(R.id.recyclerView);
        LinearLayout btnCancel = bottomView.findViewById(R.id.btnCancel);
        LinearLayout content = bottomView.findViewById(R.id.content);
        btnCancel.setOnClickListener(view -> {
            if (null != goodDialog && goodDialog.isShowing()) {
                goodDialog.cancel();
            }
        });
        this.record = record;
        // With three or more products the content area is set to 290dp; with fewer, or a null
        // product list, the layout's own height is kept.
        if (this.record.getProduct() != null && this.record.getProduct().size() >= 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) content.getLayoutParams();
            layoutParams.height = ArmsUtils.dip2px(this, 290);
            content.setLayoutParams(layoutParams);
        }
        // This local adapter shadows the mAdapter field, so the record list's adapter is left
        // untouched.
        GoodDailogAdapter mAdapter = new GoodDailogAdapter(context, this);
        mAdapter.setData(record.getProduct());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);

        goodDialog = new Dialog(this);
        goodDialog.setContentView(bottomView);
        goodDialog.setCancelable(true);
        goodDialog.show();
    }

    @Override
    public void checkLogistics(ChangeRecordBean.ProductBean productBean) {
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", productBean.getOrdernum());
        // ordernum comes from the chosen product, while ordernumWZ comes from the parent record
        // kept by showGoodDialog.
        bundle.putString("ordernumWZ", record.getOrdernum());
        bundle.putString("id", productBean.getId());
        bundle.putString("product_pic", productBean.getPic());
        bundle.putString("product_name", productBean.getName());
        bundle.putString("product_specification", productBean.getSpecifications());
        startActivity(CompanyLogisticsActivity.class, bundle);
    }
}
