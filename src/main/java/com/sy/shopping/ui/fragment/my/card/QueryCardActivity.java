/*
 * Card query screen with two tabs. Each tab is a QueryCardFragment made with a type constant: SURE
 * (1) for the first tab and NOT_SURE (2) for the second. The fragments and the two titles go to a
 * SimplePagerAdapter in matching order, and the SlidingTabLayout is tied to the pager. The title
 * reuses the cards_title string resource.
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
import com.sy.shopping.ui.presenter.QueryCardPresenter;
import com.sy.shopping.ui.view.QueryCardView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_query_card)
public class QueryCardActivity extends BaseActivity<QueryCardPresenter> implements QueryCardView {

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
        initTitle(getResources().getString(R.string.cards_title));
        initAdapter();
    }

    private void initAdapter() {
        mFragments.clear();
        // The type travels in the fragment's arguments; the fragment sends it to the server as the
        // list filter.
        mFragments.add(QueryCardFragment.newInstance(QueryCardFragment.SURE));
        mFragments.add(QueryCardFragment.newInstance(QueryCardFragment.NOT_SURE));
        list.add("可使用");
        list.add("不可使用");
        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(),mFragments,list);
        viewpager.setAdapter(mSimplePagerAdapter);
        // Called after setAdapter because the tab layout builds its tabs from the pager's adapter.
        slidingTabLayout.setViewPager(viewpager);
        viewpager.setCurrentItem(0, true);
    }

    @Override
    protected QueryCardPresenter createPresenter() {
        return new QueryCardPresenter(this);
    }
}
