/*
 * Shows a paged product list that runs in one of two modes: a search mode when the "content" extra
 * is non-empty, and a category mode otherwise. The list can be toggled between a one-column list
 * and a two-column grid, and three tabs choose the sort order. initView and onNewIntent read the
 * extras, build the adapter for the current mode and request page 1 through initData. The
 * presenter answers through getSearchTotal or getProductList, which fill that mode's adapter and
 * move the presenter's page counter forward, and refresh and loadMore reuse the same path. content
 * decides the mode everywhere, while rule, sort and sort_type carry the chosen tab into each
 * request.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshActivity;
import com.sy.shopping.ui.adapter.CommoditySortAdapter;
import com.sy.shopping.ui.adapter.JDCommoditySortAdapter;
import com.sy.shopping.ui.bean.SearchTotalBean;
import com.sy.shopping.ui.bean.ShopList;
import com.sy.shopping.ui.presenter.CommoditySortPresenter;
import com.sy.shopping.ui.view.CommoditySortView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.MarginSpaceItemDecoration;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_commodity_sort)
public class CommoditySortActivity extends BaseRefreshActivity<CommoditySortPresenter> implements CommoditySortView, CommoditySortAdapter.OnRecyclerViewItemClickListener, JDCommoditySortAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.img_array_mode)
    ImageView img_array_mode;
    @BindView(R.id.tv_search_hint)
    TextView tv_search_hint;

    @BindView(R.id.image_tab1)
    ImageView image_tab1;
    @BindView(R.id.image_tab3)
    ImageView image_tab3;
    @BindView(R.id.tab1_tv)
    TextView tab1_tv;
    @BindView(R.id.tab2_tv)
    TextView tab2_tv;
    @BindView(R.id.tab3_tv)
    TextView tab3_tv;

    //是否切换
    private boolean isSwitch = false;
    //筛选条件
    private String content = "";
    /**
     * Category id from the intent, sent only in category mode.
     */
    private String catId = "";
    /**
     * Sort code sent in search mode: 0 for tab 1, 1 for tab 2, 2 for price ascending and 3 for
     * price descending; tab 3 also reads it to decide the next direction.
     */
    private int rule = 0;

    /**
     * Read from the intent only in initView and passed only to getProductList in category mode.
     */
    private String sid = "";
    private String slid = "";
    private String flid = "";


    /**
     * Only the adapter for the current mode is created; each presenter callback writes to its own
     * adapter, so that adapter must exist before data arrives.
     */
    private CommoditySortAdapter adapter;
    private JDCommoditySortAdapter jdCommoditySortAdapter;
    /**
     * One instance is created in the constructor so the same object that the grid adds can later
     * be removed again.
     */
    private MarginSpaceItemDecoration spaceItemDecoration;

    /**
     * Category-mode sort: "" for tab 1, "pnum" for tab 2 and "price" for tab 3; sort_type is "asc"
     * or "desc" only with "price".
     */
    private  String sort="";
    private  String sort_type="";

    public CommoditySortActivity() {
        this.spaceItemDecoration = new MarginSpaceItemDecoration(16, 2);
    }

    /**
     * The layout toggle and the search entry are ignored whenever ClickLimit.isOnClick() returns
     * false; the tabs do not check it.
     */
    @OnClick({R.id.img_array_mode,R.id.ll_search,
            R.id.tab2_ll, R.id.tab1_ll, R.id.tab3_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_array_mode:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // false switches to the grid and true switches back to the list; the flag is also
                // saved under "isSwitchProduct", but this class never reads it back.
                if (!isSwitch) {
                    isSwitch = true;
                    img_array_mode.setImageResource(R.mipmap.ic_rounded);
                    getPreUtils().put("isSwitchProduct", isSwitch);
                    initAdapter2(isSwitch);
                } else {
                    isSwitch = false;
                    img_array_mode.setImageResource(R.mipmap.ic_rectangle);
                    getPreUtils().put("isSwitchProduct", isSwitch);
                    initAdapter1(isSwitch);
                }
                break;
            case R.id.ll_search:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivityTask(HomeSearchActivity.class, null);
                break;

            // Tab 1 clears all sorting, and every tab reloads from page 1 so the old order is not
            // mixed with the new one.
            case R.id.tab1_ll:
                showLoading();
                selected(1);
                sort = "";
                sort_type = "";
                rule = 0;
                initData(1,refreshLayout,true);
                break;
            case R.id.tab2_ll:
                showLoading();
                selected(2);
                rule= 1;
                sort  = "pnum";
                sort_type="";
                initData(1,refreshLayout,true);
                break;
            case R.id.tab3_ll:
                showLoading();
                // Tab 3 alternates the price direction: from rule 0 or 1 it gives 2/"asc", from 2
                // it gives 3/"desc", and from 3 it gives 2/"asc" again.
                if(rule ==2){
                    rule = 3;
                    sort_type = "desc";
                }else{
                    rule = 2;
                    sort_type = "asc";
                }
                sort = "price";
                // selected(3) runs only after rule is updated, because it picks the price arrow
                // from rule.
                selected(3);
                initData(1,refreshLayout,true);
                break;
        }
    }
    /**
     * Exactly one of the three tab labels is marked selected; for tab 3 the arrow follows rule,
     * and if rule is neither 2 nor 3 the icons stay as they were.
     */
    public void selected(int post){
        tab1_tv.setSelected( (1 == post));
        tab2_tv.setSelected( (2 == post));
        tab3_tv.setSelected( (3 == post));

        switch (post){
            case 1:
                image_tab1.setImageResource(R.mipmap.one_desc_on_icon);
                image_tab3.setImageResource(R.mipmap.two_sort_icon);
                break;
            case 2:
                image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                image_tab3.setImageResource(R.mipmap.two_sort_icon);
                break;
            case 3:
                if(rule==2){
                    image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                    image_tab3.setImageResource(R.mipmap.two_asc_icon);
                }else if(rule==3){
                    image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                    image_tab3.setImageResource(R.mipmap.two_desc_icon);
                }
                break;
        }
    }
    @Override
    public void initView() {
        super.initView();
        // Missing extras give null, and a null content selects category mode.
        content = getIntent().getStringExtra("content");
        catId = getIntent().getStringExtra("catId");

        sid  = getIntent().getStringExtra("sid");
        slid = getIntent().getStringExtra("slid");
        flid = getIntent().getStringExtra("flid");

        tv_search_hint.setText(content);
        // The adapter is built before the first request so the callback has something to fill.
        initAdapter();
        showLoading();
        initData(1,refreshLayout,true);
        selected(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the list and shows ll_no until a response arrives; both presenter callbacks switch
        // the view back.
        setGraphStatus(false);
        // Only content and catId are re-read here. sid, slid and flid keep their earlier values,
        // while the sort and the list layout return to their defaults.
        content = intent.getStringExtra("content");
        catId = intent.getStringExtra("catId");
        rule = 0;
        sort = "";
        sort_type = "";
        isSwitch = false;
        img_array_mode.setImageResource(R.mipmap.ic_rectangle);
        // Removes the grid spacing in case the grid was active, since the layout goes back to a
        // plain list.
        recyclerView.removeItemDecoration(spaceItemDecoration);
        tv_search_hint.setText(content);
        initAdapter();
        showLoading();
        initData(1,refreshLayout,true);
        selected(1);
    }
    /**
     * Builds the list layout only; a fresh adapter replaces the old one, which drops the items
     * already shown.
     */
    private void initAdapter() {
        initPaginate(refreshLayout);
        if (content != null && !"".equals(content)) {            //搜索模式
            adapter = new CommoditySortAdapter(context, this);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
        } else {              //分类模式
            jdCommoditySortAdapter = new JDCommoditySortAdapter(context, this);
            recyclerView.setAdapter(jdCommoditySortAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Returns to the one-column list with a fresh adapter, passing false to setVisibility, and
     * reloads page 1.
     */
    private void initAdapter1(boolean isSwitch) {
        if (content != null && !"".equals(content)) {            //搜索模式
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.removeItemDecoration(spaceItemDecoration);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CommoditySortAdapter(context, this);
            adapter.setVisibility(isSwitch);
            recyclerView.setAdapter(adapter);
        } else {             //分类模式
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.removeItemDecoration(spaceItemDecoration);
            recyclerView.setLayoutManager(layoutManager);
            jdCommoditySortAdapter = new JDCommoditySortAdapter(context, this);
            jdCommoditySortAdapter.setVisibility(isSwitch);
            recyclerView.setAdapter(jdCommoditySortAdapter);
        }
        showLoading();
        initData(1,refreshLayout,true);
    }

    /**
     * Two-column grid with the spacing decoration and a fresh adapter given true; because the
     * toggle alternates and onNewIntent removes the decoration, at most one copy of it is ever
     * added.
     */
    private void initAdapter2(boolean isSwitch) {
        if (content != null && !"".equals(content)) {           //搜索模式
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.addItemDecoration(spaceItemDecoration);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CommoditySortAdapter(context, this);
            adapter.setVisibility(isSwitch);
            recyclerView.setAdapter(adapter);
        } else {               //分类模式
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.addItemDecoration(spaceItemDecoration);
            recyclerView.setLayoutManager(layoutManager);
            jdCommoditySortAdapter = new JDCommoditySortAdapter(context, this);
            jdCommoditySortAdapter.setVisibility(isSwitch);
            recyclerView.setAdapter(jdCommoditySortAdapter);
        }
        showLoading();
        initData(1,refreshLayout,true);
    }

    /**
     * Search mode sends content, getUid(), the page, a page size of 10, rule and getCid();
     * category mode sends sid, catId, the page, slid, flid, sort, an empty string and sort_type.
     */
    private void initData(int currentPage, RefreshLayout refreshLayout, boolean isRefresh) {
        if (content != null && !"".equals(content)) {           //搜索模式
            presenter.getSearchTotal(content,getUid(),currentPage,10,rule,getCid(),refreshLayout,isRefresh);
        } else {                                             //分类搜索
            presenter.getProductList(sid,catId,currentPage,slid,flid,sort,"",sort_type,refreshLayout,isRefresh);
        }
    }

    @Override
    protected CommoditySortPresenter createPresenter() {
        return new CommoditySortPresenter(this);
    }


    @Override
    public void onItemClick(String productId,int position) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ProductDetailsActivity.getLaunchIntent(context,productId));
    }

    @Override
    public void getSearchTotal(List<SearchTotalBean.DataBean> data, RefreshLayout refreshLayout, boolean isRefresh) {
        hideLoading();
        setGraphStatus(true);
        // After a refresh page 1 is loaded, so the counter is set to 2; each successful load-more
        // adds one. For example, refresh sets it to 2, load-more requests page 2, and on success
        // it becomes 3.
        if (isRefresh) {
            presenter.setCurrentPage(2);
            refreshLayout.finishRefresh();
            adapter.setData(data);
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage()+1);
            refreshLayout.finishLoadMore();
            adapter.addData(data);
        }
    }
    @Override
    public void getProductList(List<ShopList> shopLists, RefreshLayout refreshLayout, boolean isRefresh) {
        hideLoading();
        setGraphStatus(true);
        if (isRefresh) {
            presenter.setCurrentPage(2);
            refreshLayout.finishRefresh();
            jdCommoditySortAdapter.setData(shopLists);
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage()+1);
            refreshLayout.finishLoadMore();
            jdCommoditySortAdapter.addData(shopLists);
        }
    }
    @Override
    public void refresh(RefreshLayout refreshLayout) {
        // Uses the field rather than the argument, so finishRefresh always acts on this screen's
        // layout.
        initData(1,this.refreshLayout,true);
    }
    @Override
    public void loadMore(RefreshLayout refreshLayout) {
        // Requests the page held by the presenter; the counter only moves forward after that
        // page's callback succeeds.
        initData(presenter.getCurrentPage(),refreshLayout,false);
    }

    /**
     * true shows the list and hides ll_no; false does the reverse.
     */
    private void setGraphStatus(boolean isState) {
        if (isState) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
