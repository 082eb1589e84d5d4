/*
 * Product result list for a search keyword from the "content" extra, with sort tabs for default,
 * sales and price, a list/grid toggle and pull-to-refresh paging. Every tab change, layout toggle,
 * refresh and new intent ends in initData, which sends the current content, sort, sort_type and
 * type to the presenter. Results come back through getProductList, which either replaces or
 * appends adapter data and advances the presenter's page counter. Sort state lives in rule, sort
 * and sort_type and is reset to the default tab whenever a new keyword arrives through
 * onNewIntent.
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
import com.sy.shopping.ui.bean.ShopList;
import com.sy.shopping.ui.presenter.JDCommoditySortPresenter;
import com.sy.shopping.ui.view.JDCommoditySortView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.MarginSpaceItemDecoration;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_commodity_sort)
public class JDCommoditySortActivity extends BaseRefreshActivity<JDCommoditySortPresenter> implements JDCommoditySortView, CommoditySortAdapter.OnRecyclerViewItemClickListener, JDCommoditySortAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_array_mode)
    ImageView img_array_mode;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.tv_search_hint)
    TextView tv_search_hint;
    /**
     * true means grid layout; the value is written to preferences under "isSwitchProduct" on each
     * toggle.
     */
    private boolean isSwitch = false;
    private CommoditySortAdapter adapter;
    @BindView(R.id.tab1_tv)
    TextView tab1_tv;
    @BindView(R.id.tab2_tv)
    TextView tab2_tv;
    @BindView(R.id.tab3_tv)
    TextView tab3_tv;
    @BindView(R.id.image_tab1)
    ImageView image_tab1;
    @BindView(R.id.image_tab3)
    ImageView image_tab3;
    private String content = "";
    /**
     * Values 0 and 1 mark the default and sales tabs; selected reads 2 and 3 to choose the price
     * arrow icon.
     */
    private int rule = 0;//价格(2.价格↑  3.价格↓)
    /**
     * One shared instance, added only for the grid layout and removed for list layouts, so
     * removeItemDecoration always targets the same object it added.
     */
    private MarginSpaceItemDecoration spaceItemDecoration = new MarginSpaceItemDecoration(16, 2);
    /**
     * Sort field sent to the presenter: empty for default, "pnum" for sales, "price" for price.
     */
    private String sort = "";
    private String sort_type = "";//asc为升序，desc为降序
    /**
     * Read from the "type" extra with 1 as default and forwarded with each request; onNewIntent
     * does not reread it.
     */
    private int type = 1;
    private JDCommoditySortAdapter jdCommoditySortAdapter;


    @OnClick({R.id.tab1_ll, R.id.tab2_ll, R.id.tab3_ll, R.id.ll_search, R.id.img_array_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                if (!ClickLimit.isOnClick()) return;
                startActivityTask(JDHomeSearchActivity.class, null);
                break;
            //默认
            case R.id.tab1_ll:
                // Each tab reloads page 1 with isRefresh true, so the new results replace the
                // list.
                showLoading();
                selected(1);
                sort = "";
                sort_type = "";
                rule = 0;
                initData(1, refreshLayout, true);
                break;
            //销量
            case R.id.tab2_ll:
                showLoading();
                selected(2);
                rule = 1;
                sort = "pnum";
                sort_type = "";
                initData(1, refreshLayout, true);
                break;
            //价格
            case R.id.tab3_ll:
                showLoading();
                // Direction toggles: from rule 2 a tap goes to 3, and from any other rule,
                // including 3 or another tab, it goes to 2. So the first tap sorts ascending, the
                // second descending and the third ascending again.
                if (rule == 2) {
                    rule = 3;
                    sort_type = "desc";
                } else {
                    rule = 2;
                    sort_type = "asc";
                }
                sort = "price";
                // Called after rule is updated, since selected reads rule to choose the price
                // icon.
                selected(3);
                initData(1, refreshLayout, true);
                break;
            case R.id.img_array_mode:
                if (!ClickLimit.isOnClick()) return;
                // Grid goes through initAdapter2 and list through initAdapter1; both install a new
                // adapter and reload page 1, so earlier loaded pages are not kept.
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
        }
    }

    /**
     * Marks exactly one tab text as selected and sets the two sort icons; for tab 3 the icon
     * depends on rule, and a rule other than 2 or 3 leaves both icons unchanged.
     */
    public void selected(int num) {
        tab1_tv.setSelected(1 == num);
        tab2_tv.setSelected(2 == num);
        tab3_tv.setSelected(3 == num);
        switch (num) {
            case 1:
                image_tab1.setImageResource(R.mipmap.one_desc_on_icon);
                image_tab3.setImageResource(R.mipmap.two_sort_icon);
                break;
            case 2:
                image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                image_tab3.setImageResource(R.mipmap.two_sort_icon);
                break;
            case 3:
                if (rule == 2) {
                    image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                    image_tab3.setImageResource(R.mipmap.two_asc_icon);
                } else if (rule == 3) {
                    image_tab1.setImageResource(R.mipmap.one_desc_off_icon);
                    image_tab3.setImageResource(R.mipmap.two_desc_icon);
                }
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // getStringExtra returns null when the extra is absent, and that value is then shown and
        // sent with the request.
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 1);
        tv_search_hint.setText(content);
        initAdapter();
        showLoading();
        initData(1, refreshLayout, true);

        selected(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the empty-state layout instead of the list until getProductList reports back.
        setGraphStatus(false);
        content = intent.getStringExtra("content");
        tv_search_hint.setText(content);
        // A new keyword resets the sort state to the default tab before reloading.
        sort = "";
        sort_type = "";
        rule = 0;
        // initAdapter also returns to list mode, so a grid choice does not carry over to a new
        // keyword.
        initAdapter();
        showLoading();
        initData(1, refreshLayout, true);
        selected(1);
    }


    /**
     * Always starts in list mode without the grid spacing decoration, and resets isSwitch and the
     * mode icon to match.
     */
    private void initAdapter() {
        initPaginate(refreshLayout);
        isSwitch = false;
        img_array_mode.setImageResource(R.mipmap.ic_rectangle);
        recyclerView.removeItemDecoration(spaceItemDecoration);
        jdCommoditySortAdapter = new JDCommoditySortAdapter(context, this);
        recyclerView.setAdapter(jdCommoditySortAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * List layout: drops the grid spacing, installs a new adapter told the mode through
     * setVisibility, then reloads page 1 into it.
     */
    private void initAdapter1(boolean isSwitch) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.removeItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        jdCommoditySortAdapter = new JDCommoditySortAdapter(context, this);
        jdCommoditySortAdapter.setVisibility(isSwitch);
        recyclerView.setAdapter(jdCommoditySortAdapter);
        showLoading();
        initData(1, refreshLayout, true);
    }

    private void initAdapter2(boolean isSwitch) {
        // Two columns; the shared spacing decoration is added on each switch to grid, and
        // initAdapter1 or initAdapter removes it when returning to list mode.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        jdCommoditySortAdapter = new JDCommoditySortAdapter(context, this);
        jdCommoditySortAdapter.setVisibility(isSwitch);
        recyclerView.setAdapter(jdCommoditySortAdapter);
        showLoading();
        initData(1, refreshLayout, true);
    }


    /**
     * Single request point that reads the current fields, so sort state must be set before
     * calling.
     */
    private void initData(int page, RefreshLayout refreshLayout, boolean isRefresh) {
        presenter.getJDProductList(getUid(), page, content, sort, sort_type, type, refreshLayout, isRefresh);
    }

    @Override
    protected JDCommoditySortPresenter createPresenter() {
        return new JDCommoditySortPresenter(this);
    }

    @Override
    public void onItemClick(String cgoods_id, int position) {
        if (!ClickLimit.isOnClick()) return;
        // Opens the product detail screen for the tapped item's id after the ClickLimit check
        // passes.
        startActivity(ProductDetailsActivity.getLaunchIntent(context, cgoods_id));
    }

    @Override
    public void getProductList(List<ShopList> list, RefreshLayout refreshLayout, boolean ifRefresh) {
        hideLoading();
        // Any reply restores the list that onNewIntent hid behind the empty-state layout.
        setGraphStatus(true);
        if (ifRefresh) {
            presenter.setCurrentPage(2);
            refreshLayout.finishRefresh();
            jdCommoditySortAdapter.setData(list);


        } else {
            presenter.setCurrentPage(presenter.getCurrentPage() + 1);
            refreshLayout.finishLoadMore();
            jdCommoditySortAdapter.addData(list);

        }
    }

    @Override
    public void refresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from page 1.
        initData(1, this.refreshLayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshLayout) {

        // Requests the page the presenter's counter points to; getProductList advances the counter
        // once the reply arrives.
        initData(presenter.getCurrentPage(), refreshLayout, false);

    }

    /**
     * true shows the list and hides the empty-state layout; false does the reverse.
     */
    private void setGraphStatus(boolean isNone) {
        if (isNone) {
            refreshLayout.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
