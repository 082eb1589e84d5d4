/*
 * Lists the benefit activities open to the user and sends a tapped activity to one of two package
 * screens. Each resume rebuilds the layout manager and adapter and then asks the presenter for
 * page 1 with the value of getCid(). The reply arrives in companyActivityList, which switches
 * between the list and the ll_no placeholder. Refresh and load more both go through getData. The
 * page number lives in the presenter, which is set to 2 after a clean load and raised by one after
 * each appended page.
 */
package com.sy.shopping.ui.fragment.home.enterprise.xfll;

import android.os.Bundle;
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
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.CompanySpecialAdapter;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecialRecordActivity;
import com.sy.shopping.ui.presenter.CompanySpecialPresenter;
import com.sy.shopping.ui.view.CompanySpecialView;
import com.sy.shopping.widget.ClickLimit;

import java.util.List;

/**
 * 薪福来领活动
 *
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_normal_refresh_list_write_bar)
public class CompanySpecialActivity extends BaseRefreshActivity<CompanySpecialPresenter>
        implements CompanySpecialView, DefaultAdapter.OnRecyclerViewItemClickListener<CompanyActiv> {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    private CompanySpecialAdapter adapter;

    /**
     * The title bar's right text opens the claim record screen. A false result from
     * ClickLimit.isOnClick() marks a repeated tap, which is ignored.
     */
    @OnClick({R.id.title_right_tv})
    public void onClick(View view) {
        //避免多次点击
        if (!ClickLimit.isOnClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.title_right_tv://领取记录
                startActivity(CompanySpecialRecordActivity.class, null);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("薪福来领");
        setRightText("领取记录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs before the load on every resume. Each return to the screen therefore
        // starts from a new, empty adapter and page 1, and rows are never appended twice.
        initData();
        getData(1, refreshLayout, true);
    }

    private void initData() {
        initPaginate(refreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompanySpecialAdapter(context);
        adapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
    }

    private void getData(int page, final RefreshLayout refreshlayout, final boolean isClean) {
        presenter.companyActivityList(getCid(), page, refreshlayout, isClean);
    }

    @Override
    protected CompanySpecialPresenter createPresenter() {
        return new CompanySpecialPresenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // Reads the page the presenter holds as the next one to fetch, for example 2 right after a
        // refresh.
        int page = presenter.getCurrentPage();
        getData(page, refreshlayout, false);
    }

    @Override
    public void companyActivityList(List<CompanyActiv> list, RefreshLayout refreshlayout, boolean isClean) {
        // An empty result from a refresh hides the whole list behind the ll_no placeholder; an empty
        // load more keeps the list shown. The page counter is left as it was.
        if (list.size() > 0) {
            setGraphStatus(true);
            if (isClean) {
                // Page 1 has just arrived, so the next load more must ask for page 2.
                presenter.setCurrentPage(2);
                refreshlayout.finishRefresh();
                adapter.setData(list);
            } else {
                presenter.setCurrentPage(presenter.getCurrentPage() + 1);
                refreshlayout.finishLoadMore();
                adapter.addData(list);
            }
        } else if (isClean) {
            setGraphStatus(false);
            refreshlayout.finishRefresh();
        } else {
            refreshlayout.finishLoadMore();
        }
    }

    /**
     * true shows the refresh list and hides ll_no, and false does the reverse. Only a non-empty
     * reply turns the list back on after an empty refresh.
     */
    private void setGraphStatus(boolean flag) {
        if (flag) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches send the same three extras under activid, packages and title, which are the
     * keys both package screens read from their intent. Any get_type other than 3 opens
     * CompanySpecialWealListActivity.
     */
    @Override
    public void onItemClick(View view, int viewType, CompanyActiv bean, int position) {
        //领取类型为3时进入单独的套餐页
        if (bean.getGet_type()==3){
            Bundle bundle = new Bundle();
            bundle.putString("activid", bean.getId());
            bundle.putString("packages", bean.getPackages());
            bundle.putString("title", bean.getName());
            startActivity(CompanySpecial2Activity.class, bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("activid", bean.getId());
            bundle.putString("packages", bean.getPackages());
            bundle.putString("title", bean.getName());
            startActivity(CompanySpecialWealListActivity.class, bundle);
        }

    }
}
