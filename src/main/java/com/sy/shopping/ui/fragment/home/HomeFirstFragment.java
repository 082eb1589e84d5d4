/*
 * Shows the first home tab: two image banners, a scrolling notice strip, two horizontal menu rows
 * and a two-column grid of recommended products that refreshes and pages. initView wires the views
 * and adapters, then asks HomeFirstPresenter for the menu, the banners and page 1 of
 * recommendations. The presenter answers through the HomeFirstView callbacks, which fill the
 * adapters. Taps on banners, menu entries and products route by link-type codes to product,
 * category, web, login or company screens. Some of these open only after a further presenter
 * request, whose result callback opens the screen. The presenter's current page is the paging
 * state shared by refresh, loadMore and getHomeRecommend.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseRefreshFragment;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.adapter.BannerAdapter;
import com.sy.shopping.ui.adapter.HomeFirstClassifyAdapter;
import com.sy.shopping.ui.adapter.HomeFirstEnterpriseAdapter;
import com.sy.shopping.ui.adapter.HomeRecommendAdapter;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.ui.bean.BannerBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.bean.CompanyVipBean;
import com.sy.shopping.ui.bean.HomeMenuBean;
import com.sy.shopping.ui.bean.HomeRecommendBean;
import com.sy.shopping.ui.fragment.home.enterprise.GoodsListActivity;
import com.sy.shopping.ui.fragment.home.enterprise.OilPayActivity;
import com.sy.shopping.ui.fragment.home.enterprise.PayThePhoneBill;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.PackageExchangeActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.EnterpriseCollectionActivity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecial2Activity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecialActivity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecialWealListActivity;
import com.sy.shopping.ui.fragment.home.map.MyMapActivity;
import com.sy.shopping.ui.fragment.my.card.CardsActivity;
import com.sy.shopping.ui.presenter.HomeFirstPresenter;
import com.sy.shopping.ui.view.HomeFirstView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.NewSpaceItemDecoration;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.sy.shopping.widget.marquee.MarqueeHorizontalTextView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as view for HomeFirstPresenter and as click listener for the banner adapters, the recommend
 * grid and both menu rows, so every tap on the page lands in one of the methods below.
 */
@ActivityFragmentInject(contentViewId = R.layout.fr_home_first)
public class HomeFirstFragment extends BaseRefreshFragment<HomeFirstPresenter> implements HomeFirstView, HomeRecommendAdapter.OnRecommendClickListener, BannerAdapter.OnBannerClickListener, DefaultAdapter.OnRecyclerViewItemClickListener<HomeMenuBean.PerBean> {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.bannerTwo)
    Banner bannerTwo;

    @BindView(R.id.recyclerClassify)
    RecyclerView recyclerClassify;
    @BindView(R.id.recyclerEnterprise)
    RecyclerView recyclerEnterprise;

    @BindView(R.id.recyclerRecommend)
    NoScrollRecyclerView recyclerRecommend;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_banner)
    LinearLayout ll_banner;

    @BindView(R.id.tv_banner)
    MarqueeHorizontalTextView tv_banner;

    /**
     * Assigned once per banner in initBanner, so after setup it refers to the adapter given to
     * bannerTwo.
     */
    private BannerAdapter adapter;

    private HomeFirstClassifyAdapter homeOneClassifyAdapter;
    private HomeFirstEnterpriseAdapter homeEnterpriseAdapter;

    private HomeRecommendAdapter homeRecommendAdapter;

    /**
     * List passed to both banner adapters when they are built; it starts empty, and banner content
     * is later supplied through setDatas in getBanner.
     */
    private List<BannerBean.BannerChildBean> datas = new ArrayList<>();

    /**
     * Recommendation category id from the fragment arguments, sent with every recommend page
     * request.
     */
    private int sortid;

    /**
     * Stores sortid in the arguments bundle so it survives fragment re-creation; initView reads it
     * back, with a default of 0 when it is absent.
     */
    public static HomeFirstFragment newInstance(int sortid) {
        Bundle bundle = new Bundle();
        bundle.putInt("sortid", sortid);
        HomeFirstFragment orderFragment = new HomeFirstFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected HomeFirstPresenter createPresenter() {
        return new HomeFirstPresenter(this);
    }

    @Override
    public void initView() {
        // Read first because the recommend request at the end of this method sends it.
        sortid = getArguments().getInt("sortid", 0);

        // Banners and adapters are set up before any presenter call because the result callbacks
        // write straight into them and would hit null fields otherwise.
        initBanner();
        initRecycler();

        // The menu request carries the app's version name; its answer arrives in
        // getHomeMenuSuccess.
        presenter.homeMenu(App.getmInstance().getAppVersionName());
        presenter.getBanner();

        // Page 1 as a refresh: getHomeRecommend then replaces the grid and moves the next page to
        // 2.
        presenter.getHomeRecommend(sortid, 1, refreshLayout, true);
    }

    /**
     * Each banner gets a BannerAdapter over the same datas list, with this fragment as click
     * listener, a circle indicator in two colours and rounded corners of 10; bannerTwo also sets
     * indicator gravity 2.
     */
    public void initBanner() {
        adapter = new BannerAdapter(datas, context, this);
        banner.setAdapter(adapter)
                // 圆形指示器
                .setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(getResources().getColor(R.color.red_news))
                .setIndicatorNormalColor(getResources().getColor(R.color.transparentWhite))
                .setBannerRound(10);

        adapter = new BannerAdapter(datas, context, this);
        bannerTwo.setAdapter(adapter)
                // 圆形指示器
                .setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(getResources().getColor(R.color.red_news))
                .setIndicatorNormalColor(getResources().getColor(R.color.transparentWhite))
                .setBannerRound(10)
                // 设置指示器位置（当 banner 模式中有指示器时）
                .setIndicatorGravity(2);
    }

    private void initRecycler() {
        // Both menu rows scroll horizontally, and each adapter reports taps to onItemClick(View,
        // int, HomeMenuBean.PerBean, int).
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerClassify.setLayoutManager(manager);
        homeOneClassifyAdapter = new HomeFirstClassifyAdapter(context);
        homeOneClassifyAdapter.setOnItemClickListener(this);
        recyclerClassify.setAdapter(homeOneClassifyAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerEnterprise.setLayoutManager(manager2);
        homeEnterpriseAdapter = new HomeFirstEnterpriseAdapter(context);
        homeEnterpriseAdapter.setOnItemClickListener(this);
        recyclerEnterprise.setAdapter(homeEnterpriseAdapter);

        // Recommended products lie in a two-column grid; item taps go to onRecommendClick.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerRecommend.setLayoutManager(gridLayoutManager);
        homeRecommendAdapter = new HomeRecommendAdapter(context, this);
        recyclerRecommend.setAdapter(homeRecommendAdapter);
        recyclerRecommend.addItemDecoration(new NewSpaceItemDecoration(16, 2));
        // The refresh layout goes to the base class's pagination setup; refresh and loadMore below
        // are the overridden hooks that issue the page requests.
        initPaginate(refreshLayout);
    }

    @Override
    public void getHomeMenuSuccess(HomeMenuBean bean) {
        // A null list leaves that row as it was rather than clearing it.
        if (bean.getPer_list() != null) {
            homeOneClassifyAdapter.setmInfos(bean.getPer_list());
        }
        if (bean.getCom_list() != null) {
            homeEnterpriseAdapter.setmInfos(bean.getCom_list());
        }
    }

    @Override
    public void getBanner(BannerBean bean) {
        // Each banner keeps its old items when its list is null.
        if (bean.getBannerTop() != null) {
            banner.setDatas(bean.getBannerTop());
        }
        if (bean.getBannerBottom() != null) {
            bannerTwo.setDatas(bean.getBannerBottom());
        }
        // The notice strip shows only for a non-null, non-empty message array; otherwise it is
        // hidden.
        if (bean.getMsg() != null) {
            if (bean.getMsg().length > 0) {
                StringBuilder content = new StringBuilder();
                for (String str : bean.getMsg()) {
                    // Four spaces go before every entry, so {"A","B"} becomes "    A    B", which
                    // keeps gaps between messages in the marquee.
                    content.append("    " + str);
                }

                tv_banner.setText(content.toString());
                ll_banner.setVisibility(View.VISIBLE);
            } else {
                ll_banner.setVisibility(View.GONE);
            }

        } else {
            ll_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // The marquee runs only while the fragment is started; onStop halts it again.
        super.onStart();
        tv_banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        tv_banner.stop();
    }

    /**
     * Banner tap handler: type 3 or 4 routes by link_type, type 2 opens a web page or the map
     * screen, and any other type does nothing.
     */
    @Override
    public void onItemClick(String title, String url, int type, String link_type, String id) {
        // When ClickLimit.isOnClick() returns false, the tap is dropped and nothing opens.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        switch (type) {
            case 3:
            case 4:
                // link_type 1 treats url as a product id. Values 2, 3 and 4 pass it to
                // CommoditySortActivity under flid, slid or catId. Value 6 asks the presenter for
                // activity info, and any other value opens nothing.
                if ("1".equals(link_type)) {
                    startActivity(ProductDetailsActivity.getLaunchIntent(context, url));
                } else if ("2".equals(link_type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flid", url);
                    startActivityTask(CommoditySortActivity.class, bundle);
                } else if ("3".equals(link_type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("slid", url);
                    startActivityTask(CommoditySortActivity.class, bundle);
                } else if ("4".equals(link_type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", url);
                    startActivityTask(CommoditySortActivity.class, bundle);
                } else if ("6".equals(link_type)) {
                    // Shows loading and sends the uid, the url twice and the banner id; the answer
                    // is handled in getActivityInfo. A logged-out user goes to login instead.
                    if (isLogin()) {
                        showLoading();
                        presenter.getActivityInfo(getUid(), 2, url, 3, 1, id, url);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                }
                break;

            case 2:
                // Only the exact title 座上客 opens the map; every other title loads url in
                // DefaultWebActivity with title and url as extras.
                if ("座上客".equals(title)) {
                    startActivity(MyMapActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("title", title);
                    bundle.putSerializable("url", url);
                    startActivity(DefaultWebActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * A refresh result replaces the grid and sets the next page to 2; a load-more result appends
     * and steps the page by one. Example: refresh fetches page 1 and sets 2, loadMore asks for 2
     * and moves it to 3, until the next refresh resets it.
     */
    @Override
    public void getHomeRecommend(List<HomeRecommendBean> data, RefreshLayout refreshlayout, boolean isRefresh) {
        if (isRefresh) {
            presenter.setCurrentPage(2);
            refreshlayout.finishRefresh();
            homeRecommendAdapter.setData(data);
        } else {
            presenter.setCurrentPage(presenter.getCurrentPage() + 1);
            refreshlayout.finishLoadMore();
            homeRecommendAdapter.addData(data);
        }
    }

    @Override
    public void companyActivityList(List<CompanyActiv> model) {
        // Ends the loading started by the welfare menu entry before navigating.
        hideLoading();
        if (model != null && model.size() == 1) {
            CompanyActiv bean = model.get(0);
            if (bean.getGet_type() == 3) {
                Intent intent = new Intent(context, CompanySpecial2Activity.class);
                intent.putExtra("activid", bean.getId());
                intent.putExtra("packages", bean.getPackages());
                context.startActivity(intent);
                Log.i("Sactivity", "CompanySpecial2Activity");
            } else {
                Intent intent = new Intent(context, CompanySpecialWealListActivity.class);
                intent.putExtra("activid", bean.getId());
                intent.putExtra("packages", bean.getPackages());
                intent.putExtra("title", bean.getName());
                context.startActivity(intent);
                Log.i("Sactivity", "CompanySpecialWealListActivity");
            }
        } else {
            startActivity(CompanySpecialActivity.class, null);
        }
    }

    @Override
    public void onRecommendClick(HomeRecommendBean bean) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ProductDetailsActivity.getLaunchIntent(context, bean.getSkuid()));
    }

    @Override
    public void refresh(RefreshLayout refreshlayout) {
        presenter.getHomeRecommend(sortid, 1, refreshlayout, true);
    }

    @Override
    public void loadMore(RefreshLayout refreshlayout) {
        presenter.getHomeRecommend(sortid, presenter.getCurrentPage(), refreshlayout, false);
    }

    /**
     * Menu tap handler: link_type -1 picks a built-in screen by the link_data key, 0 opens
     * link_data as a web page, and 1, 2, 3, 4 and 6 mirror the banner link types. Any other
     * link_type does nothing.
     */
    @Override
    public void onItemClick(View view, int viewType, HomeMenuBean.PerBean data, int position) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        if ("-1".equals(data.getLink_type())) {
            // A switch on a String throws NullPointerException when link_data is null; keys not
            // listed match no case and nothing opens.
            switch (data.getLink_data()) {
                // 一级分类页面
                case "shopping":
                    // Both shopping entries open JDCommoditySortActivity, told apart only by the
                    // type extra 1 or 2.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivityTask(JDCommoditySortActivity.class, bundle);
                    break;
                // 优选
                case "sy_shopping":
                    Bundle bundles = new Bundle();
                    bundles.putInt("type", 2);
                    startActivityTask(JDCommoditySortActivity.class, bundles);
                    break;
                // 苏宁
                case "sn_shopping":
                    startActivity(SuNingActivity.class, null);
                    break;
                // 我的卡券
                case "sy_card":
                    // Entries that need an account send a logged-out user to LoginActivity
                    // instead.
                    if (isLogin()) {
                        startActivity(CardsActivity.class, null);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                //精英会员
                case "company_category":
                    if (isLogin()) {
                        // The outcome arrives in companyVip, which hides loading and decides
                        // whether to open the collection screen.
                        showLoading();
                        presenter.companyVip(getUid());
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                // 加油卡
                case "oil":
                    startActivity(OilPayActivity.class, null);
                    break;
                // 话费充值
                case "mobile":
                    startActivity(PayThePhoneBill.class, null);
                    break;
                // 积分充值
                case "recharge":
                    if (isLogin()) {
                        startActivity(VoucherCenterActivity.class, null);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                // 精彩活动
                case "activity":
                    Bundle bundle2 = new Bundle();
                    // 活动会场
                    bundle2.putInt("type", 3);
                    startActivity(DiscountActivity.class, bundle2);
                    break;
                // 专享权益
                case "welfare":
                    if (isLogin()) {
                        showLoading();
                        // Asks for the company's activity list with the cid and 1;
                        // companyActivityList picks the screen from how many come back.
                        presenter.companyActivityList(getCid(), 1);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                // 礼品兑换
                case "exchange":
                    if (isLogin()) {
                        startActivity(PackageExchangeActivity.class, null);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                // 办公用品
                case "office":
                    if (isLogin()) {
                        // office and labour open the same GoodsListActivity, distinguished by type
                        // 1 or 2.
                        Intent intent = new Intent(getContext(), GoodsListActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                // 劳防用品
                case "labour":
                    if (isLogin()) {
                        Intent intent1 = new Intent(getContext(), GoodsListActivity.class);
                        intent1.putExtra("type",2);
                        startActivity(intent1);
                    } else {
                        startActivity(LoginActivity.class, null);
                    }
                    break;
                // 体检
                case "healthy":
                    break;
                case "mt_maoyan":
                    break;
                case "didi":
                    break;
                case "tuniu":
                    break;
                case "ticket":
                    break;
                case "mt_waimai":
                    break;
                case "dp_canyin":
                    break;
            }
        } else if ("0".equals(data.getLink_type())) {
            Intent intent = new Intent(getContext(), DefaultWebActivity.class);
            intent.putExtra("url", data.getLink_data());
            startActivity(intent);
        } else if ("6".equals(data.getLink_type())) {
            if (isLogin()) {
                showLoading();
                // Same request as a banner with link_type 6, with the entry's link_data in place
                // of the banner url.
                presenter.getActivityInfo(getUid(), 2, data.getLink_data(), 3, 1, data.getId(), data.getLink_data());
            } else {
                startActivity(LoginActivity.class, null);
            }
        } else if ("1".equals(data.getLink_type())) {
            startActivity(ProductDetailsActivity.getLaunchIntent(context, data.getLink_data()));
        } else if ("2".equals(data.getLink_type())) {
            Bundle bundle = new Bundle();
            bundle.putString("flid", data.getLink_data());
            startActivityTask(CommoditySortActivity.class, bundle);
        } else if ("3".equals(data.getLink_type())) {
            Bundle bundle = new Bundle();
            bundle.putString("slid", data.getLink_data());
            startActivityTask(CommoditySortActivity.class, bundle);
        } else if ("4".equals(data.getLink_type())) {
            Bundle bundle = new Bundle();
            bundle.putString("catId", data.getLink_data());
            startActivityTask(CommoditySortActivity.class, bundle);
        }
    }

    @Override
    public void getActivityInfo(BaseData<AdvInfo> baseData, String id, String url) {
        // Result code 301 opens NullAdvActivity. Any other code opens AdvActivity with the id,
        // source 2 and the url as linkturl, started through context.
        if (baseData.getCode() == 301) {
            startActivity(NullAdvActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("source", 2);
            bundle.putString("linkturl", url);
            Intent intent = new Intent();
            intent.setClass(context, AdvActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void companyVip(BaseData<CompanyVipBean> bean) {
        hideLoading();
        // Nothing happens unless the code is 200 and data is present. Then comvip_status 0 shows a
        // toast saying the feature needs certification and to contact support, and any other
        // status opens EnterpriseCollectionActivity.
        if (bean.getCode() == 200 && bean.getData() != null) {
            if (bean.getData().getComvip_status() == 0) {
                showToast("该功能需要集采认证后才开通，请联系客服");
            } else {
                startActivity(EnterpriseCollectionActivity.class, null);
            }
        }
    }
}
