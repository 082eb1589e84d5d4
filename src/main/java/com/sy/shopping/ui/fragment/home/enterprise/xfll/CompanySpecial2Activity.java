/*
 * Shows one activity's packages under a header that compares the user's cart sum with the
 * allowance, and opens the next screen for a tapped package. Intent extras give the title, the
 * activity id and the package ids, which every page request passes to the presenter. The presenter
 * answers in companyPackageList, which redraws the header, stores the cart channel type and either
 * replaces or appends the rows. The page number is held in the presenter: it is set to 2 after a
 * clean load and raised by one after each appended page. onResume reloads page 1, so the list is
 * rebuilt each time the screen comes back to the front.
 */
package com.sy.shopping.ui.fragment.home.enterprise.xfll;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.sy.shopping.ui.adapter.CompanySpecial2Adapter;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecial2WealListActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecialRecordActivity;
import com.sy.shopping.ui.presenter.CompanySpecial2Presenter;
import com.sy.shopping.ui.view.CompanySpecial2View;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.ShopMsgDialog;

@ActivityFragmentInject(contentViewId = R.layout.ac_special_activity)
public class CompanySpecial2Activity extends BaseRefreshActivity<CompanySpecial2Presenter>
        implements CompanySpecial2View, DefaultAdapter.OnRecyclerViewItemClickListener<CompanyWeal.PackageBean> {

    @BindView(R.id.bg)
    ImageView mBg;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_company)
    TextView mTvCompany;//公司名称
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_shop_money)
    TextView mTvShopMoney;//购物车金额
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;//总金额
    @BindView(R.id.tv_msg)
    TextView mTvMsg;//友情提醒


    private CompanySpecial2Adapter adapter;
    private String aid;
    /**
     * Cart channel type from the latest reply. It stays 0 until the first answer arrives, and
     * onItemClick reads it to decide whether to warn before opening a package.
     */
    private int shopType;
    private String packages;

    /**
     * The title bar's right text opens the claim record screen. When ClickLimit.isOnClick()
     * returns false the tap counts as a repeat and is dropped.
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
        initData();
    }

    private void initData() {
        initPaginate(swipeRefreshLayout);
        String title = getIntent().getStringExtra("title");

        initTitle(TextUtils.isEmpty(title) ? "套餐详情" : title);
        setRightText("领取记录");
        // The id arrives under the key activid but is sent on to the next screen under the key
        // aid.
        aid = getIntent().getStringExtra("activid");
        packages = getIntent().getStringExtra("packages");
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompanySpecial2Adapter(context);
        adapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
    }

    //套餐列表
    private void getData(int page, final RefreshLayout refreshlayout, final boolean isClean) {
        presenter.companyPackageList(packages, aid, page, refreshlayout, isClean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen. It always starts from page 1 with
        // isClean true, so the adapter's rows are replaced rather than duplicated.
        getData(1, swipeRefreshLayout, true);
    }

    @Override
    protected CompanySpecial2Presenter createPresenter() {
        return new CompanySpecial2Presenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        // The counter already points at the next page not yet fetched. After a refresh it is 2, so
        // the first load more asks for page 2 and the reply moves the counter to 3.
        int page = presenter.getCurrentPage();
        getData(page, refreshlayout, false);
    }

    @Override
    public void onItemClick(View view, int viewType, CompanyWeal.PackageBean data, int position) {
        // The dialog appears only when a channel is already chosen (shopType above 0) and the
        // tapped package has another type. With shopType 1 and type 2 the dialog shows and opens
        // the package through its callback; with shopType 0 the package opens at once.
        if (shopType != data.getType() && shopType > 0) {
            ShopMsgDialog.newInstance(aid, getUid(), 1, () ->
                            startCompanySpecial(data.getName(), data.getId()))
                    .show(getSupportFragmentManager(), "");
        } else {
            startCompanySpecial(data.getName(), data.getId());
        }
    }

    private void startCompanySpecial(String name, String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        bundle.putString("aid", aid);
        bundle.putString("tid", tid);
        // Every package opened from this screen carries salary set to true.
        bundle.putBoolean("salary", true);
        startActivity(CompanySpecial2WealListActivity.class, bundle);
    }

    @Override
    public void companyPackageList(CompanyWeal model, RefreshLayout refreshlayout, boolean isClean) {
        GlideLoad.loadImg(context, model.getBackground_pic(), mBg);
        shopType = model.getShopcart_type();
        mTvCompany.setText(model.getCorporate_name());

        // Both amounts go through formatDoule and back to Double, so the colour check compares the
        // same figures that are shown. A string that does not parse throws NumberFormatException.
        Double coast = Double.parseDouble(CommonUtil.formatDoule(model.getExchange_sum()));
        Double total = Double.parseDouble(CommonUtil.formatDoule(model.getMoney()));
        // Any positive cart type shows the channel line. Types 1 to 3 set one of three fixed
        // labels, and any other positive type keeps the text the view already had.
        if (model.getShopcart_type() > 0) {
            mTvBuy.setVisibility(View.VISIBLE);
        } else {
            mTvBuy.setVisibility(View.GONE);
        }
        switch (model.getShopcart_type()) {
            case 1:
                mTvBuy.setText("已选频道：京东频道");
                break;
            case 2:
                mTvBuy.setText("已选频道：苏鹰精选");
                break;
            case 3:
                mTvBuy.setText("已选频道：苏宁频道");
                break;
        }
        // A cart sum above the allowance turns the sum red; an equal or smaller sum stays white.
        if (coast > total) {
            mTvShopMoney.setTextColor(getResources().getColor(R.color.red));
        } else {
            mTvShopMoney.setTextColor(getResources().getColor(R.color.white));
        }
        mTvShopMoney.setText(CommonUtil.formatDoule(model.getExchange_sum()));
        mTvTotalMoney.setText("/" + CommonUtil.formatDoule(model.getMoney()) + "元");
        mTvMsg.setText("(" + model.getMsg() + ")");

        // The header is rewritten on every reply, load more pages included, while the rows are
        // replaced or appended depending on isClean.
        if (isClean) {
            presenter.setCurrentPage(2);
            refreshlayout.finishRefresh();
            adapter.setData(model.getPackageX());
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage() + 1);
            refreshlayout.finishLoadMore();
            adapter.addData(model.getPackageX());
        }
    }
}
