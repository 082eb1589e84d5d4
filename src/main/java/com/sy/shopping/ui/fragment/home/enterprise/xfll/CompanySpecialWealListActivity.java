/*
 * Shows the packages of one benefit activity under a header that reports how much the user has
 * claimed and how much is left, and opens a package's detail screen on tap. The activity and
 * package ids come from the intent extras and go with every page request to the presenter. The
 * presenter's reply in companyPackageList rewrites the header and fills or extends the list.
 * Unlike the other two screens, this one loads its first page in initView, not on each resume. The
 * next page number is kept in the presenter, set to 2 after a clean load and raised by one after
 * each appended page.
 */
package com.sy.shopping.ui.fragment.home.enterprise.xfll;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.sy.shopping.ui.adapter.CompanySpecialWealListAdapter;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecialRecordActivity;
import com.sy.shopping.ui.presenter.CompanySpecialWealListPresenter;
import com.sy.shopping.ui.view.CompanySpecialWealListView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;

/**
 * 薪福来领-套餐列表
 *
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_special_layout2)
public class CompanySpecialWealListActivity extends BaseRefreshActivity<CompanySpecialWealListPresenter>
        implements CompanySpecialWealListView, DefaultAdapter.OnRecyclerViewItemClickListener<CompanyWeal.PackageBean> {

    @BindView(R.id.bg)
    ImageView mBg;
    @BindView(R.id.headTip)
    TextView mHeadTip;//公司名称,个人领取提示
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    private CompanySpecialWealListAdapter adapter;
    private String activid;
    private String packages;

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
        // The first page is requested only here, so coming back from the detail screen keeps the
        // list as it was until refresh() runs.
        getData(1, swipeRefreshLayout, true);
    }

    private void initData() {
        initPaginate(swipeRefreshLayout);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default package details caption.
        initTitle(TextUtils.isEmpty(title) ? "套餐详情" : title);
        setRightText("领取记录");
        activid = getIntent().getStringExtra("activid");
        packages = getIntent().getStringExtra("packages");
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompanySpecialWealListAdapter(context);
        adapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
    }

    private void getData(int page, final RefreshLayout refreshlayout, final boolean isClean) {
        presenter.companyPackageList(packages, activid, page, refreshlayout, isClean);
    }

    @Override
    protected CompanySpecialWealListPresenter createPresenter() {
        return new CompanySpecialWealListPresenter(this);
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        getData(1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        int page = presenter.getCurrentPage();
        getData(page, refreshlayout, false);
    }

    @Override
    public void onItemClick(View view, int viewType, CompanyWeal.PackageBean data, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("activid", activid);
        // The tapped package's own id travels under the key packages, while activid stays this
        // screen's activity id.
        bundle.putString("packages", data.getId());
        bundle.putString("title", data.getName());
        startActivity(CompanyWealDetailActivity.class, bundle);
    }

    @Override
    public void companyPackageList(CompanyWeal model, RefreshLayout refreshlayout, boolean isClean) {
        GlideLoad.loadImg(context, model.getBackground_pic(), mBg);
        // A get_type of 1 counts claims in times, and any other value counts money in yuan.
        String type;
        if (model.getGet_type() == 1) {
            type = "次";
        } else {
            type = "元";
        }
        // For money activities, not_exchange_sum must parse as a number or Double.parseDouble
        // throws. A value of 0 or more shows claimed against total plus the remainder. A negative
        // value means the cart has gone past the allowance.
        if (model.getGet_type() != 1){
            if (Double.parseDouble(model.getNot_exchange_sum())>=0){
                mHeadTip.setText("已领取：" + CommonUtil.formatDoule(model.getExchange_sum()) + "/" + CommonUtil.formatDoule(model.getMoney()) + "（元）"
                        + "\n" + "剩余可领取：" + CommonUtil.formatDoule(model.getNot_exchange_sum()) + "（元）");
            }else{
                Log.i("SumNot",""+Double.parseDouble(model.getNot_exchange_sum()));
                // The overrun is shown as a positive figure: a not_exchange_sum of -12.5 is
                // negated to 12.5 before formatDoule formats it.
                mHeadTip.setText("已加入购物车：" + CommonUtil.formatDoule(model.getExchange_sum()) + "/" + CommonUtil.formatDoule(model.getMoney()) + "（元）"
                        + "\n" + "已超出额度：" + CommonUtil.formatDoule(-Double.parseDouble(model.getNot_exchange_sum())) + "（元）");
            }


        }else{
            //友情提醒
            mHeadTip.setText(model.getCorporate_name()
                    + "\n" + "已领取：" + model.getExchange_sum() + "/" + model.getMoney() + "（" + type + "）"
                    + " " + "剩余可领：" + model.getNot_exchange_sum() + "（" + type + ")");
            // The reminder is written only for get_type 1, where the header prints the raw strings
            // without formatDoule. For example, exchange 1, money 3 and remainder 2 read as 1/3
            // claimed and 2 left. For other types tv_msg keeps its earlier text.
            mTvMsg.setText("(友情提醒：本活动，用户仅可以参与一次)");
        }


        // The rows follow the replace or append rule, while the header above is rewritten on every
        // reply. After a clean load the next load more asks for page 2.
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
