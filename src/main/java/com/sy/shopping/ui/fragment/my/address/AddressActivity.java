/*
 * Lists the user's addresses page by page with pull-to-refresh and load-more, and can act as a
 * picker. The "select" extra turns on picking mode, in which tapping an item ends the screen with
 * that address as the result. The optional "id" extra goes to the adapter with each page. Each
 * onResume requests page 1, and mallAddressList answers with the page, advances the presenter's
 * page counter, and replaces or extends the adapter data. Edit taps and the confirm button open
 * AddAddressActivity, with or without an existing address.
 */
package com.sy.shopping.ui.fragment.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.ui.adapter.AddressAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.presenter.AddressPresenter;
import com.sy.shopping.ui.view.AddressView;
import com.sy.shopping.widget.ClickLimit;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_address)
public class AddressActivity extends BaseRefreshActivity<AddressPresenter> implements AddressView, AddressAdapter.OnAddressClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    private AddressAdapter adapter;

    private boolean forSetResult = false;
    private String id;

    @OnClick({R.id.tv_confirm_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_pay:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // Opens an empty form; the new address shows up through the onResume reload.
                startActivity(AddAddressActivity.class, null);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initPaginate(refreshLayout);
        initTitle(getResources().getString(R.string.address_title));
        id = getIntent().getStringExtra("id");
        forSetResult = getIntent().getBooleanExtra("select", false);

        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first start, so changes made in
        // AddAddressActivity appear on return.
        getData(1, refreshLayout, true);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddressAdapter(context, this);
        recyclerView.setAdapter(adapter);


    }

    private void getData(int currentPage, RefreshLayout refreshLayout, boolean isRefresh) {
        presenter.mallAddressList(currentPage, refreshLayout, isRefresh);

    }


    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    public void onItemClick(AddressBean item) {
        if (forSetResult) {
            Intent intent = new Intent();
            // Returned under the same "addressBean" key that AddAddressActivity reads, so the bean
            // travels as a Serializable extra.
            intent.putExtra("addressBean", item);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onEditClick(AddressBean bean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("addressBean", bean);
        // Forwards picking mode so the edit screen hides its delete button.
        intent.putExtra("select", forSetResult);
        startActivity(intent);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);

    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Uses the next page kept by the presenter, which only mallAddressList advances.
        getData(presenter.getCurrentPage(), refreshlayout, false);

    }

    /**
     * Paging follows the same rule as the footprint list: a refresh sets the next page to 2, and
     * each load-more adds one. A null page or an empty first page switches to the placeholder; an
     * empty load-more page keeps the list.
     */
    @Override
    public void mallAddressList(List<AddressBean> datas, RefreshLayout refreshlayout, boolean isRefresh) {
        if (datas != null) {
            if (datas.size() > 0) {
                setGraphStatus(true);
                if (isRefresh) {
                    presenter.setCurrentPage(2);
                    refreshlayout.finishRefresh();
                    // A non-null id selects the adapter overloads that also take it, on both
                    // refresh and load-more.
                    if (id != null) {
                        adapter.setData(datas, id);
                    } else {
                        adapter.setData(datas);

                    }
                } else {
                    presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                    refreshlayout.finishLoadMore();
                    if (id != null) {
                        adapter.addData(datas, id);
                    } else {
                        adapter.addData(datas);
                    }
                }
            } else {
                if (isRefresh) {
                    setGraphStatus(false);
                    refreshlayout.finishRefresh();
                } else refreshlayout.finishLoadMore();
            }

        } else {
            setGraphStatus(false);
            if (isRefresh) refreshlayout.finishRefresh(); else refreshlayout.finishLoadMore();
        }

    }

    @Override
    public void getAddressFail(boolean isRefresh) {
        if (isRefresh) {
            setGraphStatus(false);
        } else {
            setGraphStatus(true);
        }
    }


    /**
     * Shows either the refresh layout or the ll_no placeholder, never both.
     */
    private void setGraphStatus(boolean status) {
        if (status) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);

        }


    }
}
