/*
 * Builds the home page's tab strip and pager from titles fetched by HomePresenter. initView only
 * requests the titles. getHomeTitle rebuilds the title and page lists in step and then calls
 * initAdapter, which binds a new pager adapter and tab layout and installs listeners that enlarge
 * the selected tab's title. The header buttons open search or ask the hosting MainActivity to
 * switch to another fragment by index.
 */
package com.sy.shopping.ui.fragment;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.adapter.SimplePagerAdapter;
import com.sy.shopping.ui.bean.HomeTitleBean;
import com.sy.shopping.ui.fragment.home.HomeFirstFragment;
import com.sy.shopping.ui.fragment.home.HomeOtherFragment;
import com.sy.shopping.ui.fragment.home.HomeSearchActivity;
import com.sy.shopping.ui.presenter.HomePresenter;
import com.sy.shopping.ui.view.HomeView;
import com.sy.shopping.widget.ClickLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 首页
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fr_home
)
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView{


    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * mFragments and list are parallel: page i is shown under title i, so both must be kept the
     * same length and order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SimplePagerAdapter mSimplePagerAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * Set in onAttach by a cast, so a host that is not a MainActivity throws ClassCastException on
     * attach.
     */
    MainActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    protected void initView() {
        // No titles are requested while detached, because getActivity() is null then and
        // initAdapter would need it.
        if(getActivity() == null){return;}
        presenter.getHomeTitle();
    }

    private void setTextSize(){
        // Tab 0 is enlarged by hand because the listeners only fire on later selections.
        updateTabView(0);
        // Tab taps and page swipes each call updateTabView, so the large title follows the
        // selection whichever way it changes.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabView(position);
            }
            @Override
            public void onTabReselect(int position) {}
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                updateTabView(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Every tab is visited: the selected tab is set to 17sp and all others to 14sp. The sp values
     * are converted with sp2px because the size is passed in COMPLEX_UNIT_PX.
     */
    private void updateTabView(int position) {
        int tabCount = slidingTabLayout.getTabCount();
        for (int j = 0; j < tabCount; j++) {
            TextView textView = (TextView) slidingTabLayout.getTitleView(j);
            if (j == position) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArmsUtils.sp2px(context, 17));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ArmsUtils.sp2px(context, 14));
            }
        }
    }

    private void initAdapter(){
        // Uses the activity's FragmentManager rather than this fragment's child manager, with the
        // two parallel lists filled in getHomeTitle.
        mSimplePagerAdapter = new SimplePagerAdapter(getActivity().getSupportFragmentManager(), mFragments,list);
        mViewpager.setAdapter(mSimplePagerAdapter);
        slidingTabLayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0, true);
        setTextSize();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void getHomeTitle(List<HomeTitleBean> beans) {
        // Both lists are cleared first so a repeated response replaces the tabs rather than
        // appending. For beans [A, B, C] this gives titles A, B, C and pages First(A.sortid),
        // Other(B.sortid, B.classArr), Other(C.sortid, C.classArr).
        mFragments.clear();
        list.clear();
        for(int i=0;i<beans.size();i++){
            list.add(beans.get(i).getName());
            if(i==0) {
                mFragments.add(HomeFirstFragment.newInstance(beans.get(i).getSortid()));
            }else{
                mFragments.add(HomeOtherFragment.newInstance(beans.get(i).getSortid(),beans.get(i).getClassArr()));
            }
        }
        initAdapter();
    }

    @OnClick({R.id.ll_search,R.id.img_news,R.id.tv_classify})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_search://搜索
                if(!ClickLimit.isOnClick()){
                    return ;
                }
                startActivity(HomeSearchActivity.class,null);
                break;
            case R.id.img_news://进入消息页
                activity.setFragment(3);
                break;
            // Switches the host to its fragment at index 2. Unlike search, the two index switches
            // are not gated by ClickLimit.
            case R.id.tv_classify:
                activity.setFragment(2);
                break;
        }
    }
}
