/*
 * Lists the products of one category or search name, sorted by default order, sales count or
 * price, shown as a list or a two-column grid. id and name come from the launch intent in initView
 * or from onNewIntent; initData sends them with sort and sortnum to the presenter for each page.
 * Results arrive in getShoppingClassList, which replaces or extends the adapter's data and moves
 * the presenter's page counter. Tab taps change the sort state, redraw the tab icons through
 * selected and reload page 1. The layout toggle swaps layout manager and adapter and writes the
 * choice under "isSwitchProduct".
 */
package com.sy.shopping.ui.fragment.home.enterprise.jc;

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
import com.sy.shopping.ui.adapter.JCCommoditySortAdapter;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.ui.fragment.home.enterprise.EnterpriseHomeSearchActivity;
import com.sy.shopping.ui.presenter.JCCommoditySortPresenter;
import com.sy.shopping.ui.view.JCCommoditySortView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.MarginSpaceItemDecoration;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_jc_commodity_sort)
public class JCCommoditySortActivity extends BaseRefreshActivity<JCCommoditySortPresenter> implements JCCommoditySortView, JCCommoditySortAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_array_mode)
    ImageView img_array_mode;  //布局
    @BindView(R.id.tab1_tv)
    TextView tab1_tv;
    @BindView(R.id.tab2_tv)
    TextView tab2_tv;
    @BindView(R.id.tab3_tv)
    TextView tab3_tv;
    @BindView(R.id.tv_search_hint)
    TextView tv_search_hint;  //搜索关键字

    @BindView(R.id.image_tab1)
    ImageView image_tab1;
    @BindView(R.id.image_tab3)
    ImageView image_tab3;

    @BindView(R.id.ll_no)
    LinearLayout ll_no;  //暂无数据

    /**
     * True while the two-column grid is shown, false for the single-column list.
     */
    private boolean isSwitch = false;
    private JCCommoditySortAdapter jcCommoditySortAdapter;
    private String name = "";
    private String id = "";
    /**
     * "" for the default tab, "saleCount" for sales, "promotePrice" for price; sent with every
     * request.
     */
    private String sort = "";
    /**
     * 0 unless sorting by price. Price taps alternate it: from 0 the first tap gives 1 (ascending
     * icon), the next 2 (descending icon), then 1 again.
     */
    private int sortnum = 0;
    /**
     * One instance is kept so removeItemDecoration can remove exactly what addItemDecoration added
     * when leaving grid mode.
     */
    private MarginSpaceItemDecoration spaceItemDecoration = new MarginSpaceItemDecoration(16, 2);

    @OnClick({R.id.img_array_mode, R.id.ll_search, R.id.tab1_ll, R.id.tab2_ll, R.id.tab3_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_array_mode://array mode
                if (!ClickLimit.isOnClick()) return;
                // Both branches build a new adapter and reload page 1, so items loaded so far are
                // dropped on each switch.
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
            case R.id.tab1_ll:  //綜合
                showLoading();
                sort = "";
                // Leaving the price tab resets sortnum, so the next price tap starts ascending
                // again.
                sortnum = 0;
                selected(1);
                initData(1, refreshLayout, true);
                break;
            case R.id.tab2_ll:  //銷量
                showLoading();
                sort = "saleCount";
                sortnum = 0;
                selected(2);
                initData(1, refreshLayout, true);
                break;
            case R.id.tab3_ll:  //價格
                showLoading();
                // Any value other than 1 (0 or 2) becomes 1, so a first price tap is always
                // ascending.
                if (sortnum == 1) {
                    sortnum = 2;
                } else {
                    sortnum = 1;
                }
                sort = "promotePrice";
                selected(3);
                initData(1, refreshLayout, true);
                break;
            case R.id.ll_search:  //search
                if (!ClickLimit.isOnClick()) return;
                startActivityTask(EnterpriseHomeSearchActivity.class, null);
                break;
        }
    }

    /**
     * Highlights the tab text matching position (1 to 3) and sets the two sort icons; for position
     * 3 the icon follows sortnum, and a sortnum outside 1 or 2 leaves the icons unchanged.
     */
    public void selected(int position) {
        tab1_tv.setSelected(1 == position);
        tab2_tv.setSelected(2 == position);
        tab3_tv.setSelected(3 == position);
        switch (position) {
            case 1:
                image_tab1.setImageResource(R.mipmap.one_desc_on_icon);
                image_tab3.setImageResource(R.mipmap.two_sort_icon);
                break;
            case 2:
                image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                image_tab3.setImageResource(R.mipmap.two_sort_icon);
                break;
            case 3:
                if (sortnum == 1) {
                    image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                    image_tab3.setImageResource(R.mipmap.two_asc_icon);
                } else if (sortnum == 2) {
                    image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                    image_tab3.setImageResource(R.mipmap.two_desc_icon);
                }
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // A missing id becomes "", so the presenter never gets a null id; name has no such check
        // and may be null.
        if (getIntent().getStringExtra("id") == null) {
            id = "";
        } else {
            id = getIntent().getStringExtra("id");
        }
        name = getIntent().getStringExtra("name");
        tv_search_hint.setText(name);
        initAdapter();
        showLoading();
        initData(1, refreshLayout, true);
        selected(1);
    }

    /**
     * Handles a new intent while this screen stays on: it takes the new id and name, and puts back
     * list mode and the first tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the empty view until getShoppingClassList calls setGraphStatus(true) with the new
        // results.
        setGraphStatus(false);
        if (intent.getStringExtra("id") == null) {
            id = "";
        } else {
            id = intent.getStringExtra("id");
        }
        name = intent.getStringExtra("name");
        tv_search_hint.setText(name);
        // The grid spacing is removed because the layout goes back to a linear list below.
        recyclerView.removeItemDecoration(spaceItemDecoration);
        isSwitch = false;
        img_array_mode.setImageResource(R.mipmap.ic_rectangle);
        getPreUtils().put("isSwitchProduct", isSwitch);
        initAdapter();
        showLoading();
        initData(1, refreshLayout, true);
        selected(1);
    }

    /**
     * Sets up paging on the refresh layout and a fresh list-mode adapter; setVisibility is not
     * called, so the adapter keeps its own default.
     */
    private void initAdapter() {
        initPaginate(refreshLayout);


        jcCommoditySortAdapter = new JCCommoditySortAdapter(context, this);
        recyclerView.setAdapter(jcCommoditySortAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Switches to list mode: drops the grid spacing, installs a new adapter with the mode flag and
     * reloads page 1.
     */
    private void initAdapter1(boolean visibility) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.removeItemDecoration(spaceItemDecoration); //移除item
        recyclerView.setLayoutManager(layoutManager);
        jcCommoditySortAdapter = new JCCommoditySortAdapter(context, this);
        jcCommoditySortAdapter.setVisibility(visibility);
        recyclerView.setAdapter(jcCommoditySortAdapter);
        showLoading();
        initData(1, refreshLayout, true);
    }

    /**
     * Switches to grid mode; the toggle only gets here from list mode, so the spacing is not added
     * twice.
     */
    private void initAdapter2(boolean visibility) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(spaceItemDecoration);//新增item
        recyclerView.setLayoutManager(layoutManager);
        jcCommoditySortAdapter = new JCCommoditySortAdapter(context, this);
        jcCommoditySortAdapter.setVisibility(visibility);
        recyclerView.setAdapter(jcCommoditySortAdapter);
        showLoading();
        initData(1, refreshLayout, true);
    }

    private void initData(int page, RefreshLayout refreshLayout, boolean isRefresh) {
        // Requests 10 items per page with the current id, name and sort state.
        presenter.getShoppingClassList(id, page, 10, name, sort, sortnum, refreshLayout, isRefresh);
    }

    @Override
    protected JCCommoditySortPresenter createPresenter() {
        return new JCCommoditySortPresenter(this);
    }

    @Override
    public void onItemClick(int pid, int position) {
        if (!ClickLimit.isOnClick()) return;
        startActivity(JCProductDetailsActivity.getLaunchIntent(context, "" + pid));
    }

    @Override
    public void getShoppingClassList(List<JCShoppingListBean.ListBean> bean, RefreshLayout refreshLayout, boolean isRefresh) {
        // Unlike the catalogue screen there is no size check: bean must be non-null, and the page
        // counter advances even when a load-more returns nothing.
        hideLoading();
        setGraphStatus(true);
        if (isRefresh) {
            // The next load-more asks for page 2, because page 1 has just been shown.
            presenter.setCurrentPage(2);
            refreshLayout.finishRefresh();
            jcCommoditySortAdapter.setData(bean);
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage() + 1);
            refreshLayout.finishLoadMore();
            jcCommoditySortAdapter.addData(bean);
        }
    }

    @Override
    public void refresh(RefreshLayout refreshLayout) {
        // Uses the field rather than the argument; both are expected to be the same layout.
        initData(1, this.refreshLayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshLayout) {
        // Asks for the page stored in the presenter by the last successful result.
        initData(presenter.getCurrentPage(), refreshLayout, false);
    }

    /**
     * true shows the list and hides the "no data" view ll_no; false does the reverse.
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
