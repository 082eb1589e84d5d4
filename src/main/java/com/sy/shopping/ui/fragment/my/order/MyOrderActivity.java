/*
 * Hosts the order list as six tabbed MyOrderFragment pages in a ViewPager driven by a
 * SlidingTabLayout, with a search icon opening OrderSearchActivity. The "type" extra is the page
 * index to open first. The selected tab's title is drawn larger than the rest, and both tab taps
 * and page changes route through updateTabView so the title sizes follow the current page.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.ui.adapter.SimplePagerAdapter;
import com.sy.shopping.ui.presenter.MyOrderPresenter;
import com.sy.shopping.ui.view.MyOrderView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_my_order)
public class MyOrderActivity extends BaseActivity<MyOrderPresenter>implements MyOrderView{

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;

    private SimplePagerAdapter mSimplePagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    @OnClick(R.id.img_search)
    public void onClick() {
        startActivity(OrderSearchActivity.class,null);
    }

    /**
     * Page index to open first, from the "type" extra; 0, the first tab, when absent.
     */
    private int type=0;
    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.my_order_title));
        initAdapter();
    }

    private void initAdapter(){
        type = getIntent().getIntExtra("type", 0);

        mFragments.clear();
        // Fragment arguments run 0, 1, 2, 4, 5, 3 while tab positions run 0 to 5, so for the last
        // three tabs position and argument differ, e.g. tab 3 uses argument 4 and tab 5 uses
        // argument 3.
        mFragments.add(MyOrderFragment.newInstance(0));
        mFragments.add(MyOrderFragment.newInstance(1));
        mFragments.add(MyOrderFragment.newInstance(2));
        mFragments.add(MyOrderFragment.newInstance(4));
        mFragments.add(MyOrderFragment.newInstance(5));
        mFragments.add(MyOrderFragment.newInstance(3));

        // Titles pair with mFragments by index, so both lists must keep the same order and length.
        list.add("全部");
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("待评价");
        list.add("已取消");

        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(),mFragments,list);
        viewpager.setAdapter(mSimplePagerAdapter);

        slidingTabLayout.setViewPager(viewpager);
        // type is used as a page index, not a fragment argument; e.g. type 3 opens the fourth tab,
        // whose fragment was built with 4.
        viewpager.setCurrentItem(type,true);
        setTextSize();
    }

    private void setTextSize(){

        // setCurrentItem ran before the listeners below were added, so the initial page's titles
        // are sized here.
        updateTabView(type);

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabView(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Page changes, such as swipes, also resize the titles, alongside tab taps handled above.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Gives the selected title 14sp and every other title 12sp, converted to pixels by
     * ArmsUtils.sp2px because setTextSize is told COMPLEX_UNIT_PX; each call walks all tabs.
     */
    private void updateTabView(int position){
        for (int i =0;i<slidingTabLayout.getTabCount();i++){
            TextView titleView = slidingTabLayout.getTitleView(i);
            if (i == position){
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ArmsUtils.sp2px(context,14));
            }else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ArmsUtils.sp2px(context,12));
            }
        }
    }



    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }
}
