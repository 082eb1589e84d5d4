/*
 * Card-details screen with two tabs, one CardDetailedFragment per page, titled from the list
 * entries. The ViewPager gets a SimplePagerAdapter built from the fragment list and the title
 * list, and the SlidingTabLayout is tied to the pager to draw and switch tabs. Page 0 is selected
 * at start.
 */
package com.sy.shopping.ui.fragment.my.card;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.SimplePagerAdapter;
import com.sy.shopping.ui.presenter.CardDetailedPresenter;
import com.sy.shopping.ui.view.CardDetailedView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_card_detailed)
public class CardDetailedActivity extends BaseActivity<CardDetailedPresenter> implements CardDetailedView {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private SimplePagerAdapter mSimplePagerAdapter;

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.card_detailed_title));
        initAdapter();
    }

    private void initAdapter() {
        // The fragments and titles are passed to the adapter in matching order, so fragment i
        // appears under title i.
        mFragments.clear();
        // Both pages are the same fragment class created without arguments.
        mFragments.add(new CardDetailedFragment());
        mFragments.add(new CardDetailedFragment());
        list.add("支出明细");
        list.add("退还明细");
        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(),mFragments,list);
        viewpager.setAdapter(mSimplePagerAdapter);
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter.
        slidingTabLayout.setViewPager(viewpager);
        viewpager.setCurrentItem(0, true);
    }

    @Override
    protected CardDetailedPresenter createPresenter() {
        return new CardDetailedPresenter(this);
    }
}
