/*
 * Shows the user's welfare bean balance above four GrantFragment tabs (granted, spent, returned,
 * expired). The balance is first taken from the cached user info in App and then refreshed through
 * presenter.getGrant(). The result arrives in onSetSum, which updates the label and writes the
 * value back into the cached user info. EventBus is switched on through isOpenEventBus, so a
 * WELFARE event triggers another refresh. The exchange screen posts that event after a successful
 * redemption. The rule and exchange links open their own screens.
 */
package com.sy.shopping.ui.fragment.my.welfare;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.adapter.SimplePagerAdapter;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.presenter.WelfareBeanPresenter;
import com.sy.shopping.ui.view.WelfareBeanView;
import com.sy.shopping.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的福利豆
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_welfare_bean,
        isOpenEventBus = true
)
public class WelfareBeanActivity extends BaseActivity<WelfareBeanPresenter> implements WelfareBeanView {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    /**
     * Fragments and tab titles are matched by index, so both lists must be filled in the same
     * order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SimplePagerAdapter mSimplePagerAdapter;
    private List<String> list = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        initAdapter();
    }

    private void initAdapter() {
        // Shows the cached balance at once, so the label is not blank while the server request
        // runs.
        tv_count.setText(CommonUtil.formatDoule(App.getmInstance().getUserInfo().getFulidou()));
        mFragments.clear();
        mFragments.add(GrantFragment.newInstance(GrantFragment.GRANT));
        mFragments.add(GrantFragment.newInstance(GrantFragment.EXPENDITURE));
        mFragments.add(GrantFragment.newInstance(GrantFragment.RETURN));
        mFragments.add(GrantFragment.newInstance(GrantFragment.OVERDUE));
        list.add("发放明细");
        list.add("支出明细");
        list.add("退还明细");
        list.add("过期明细");
        mSimplePagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), mFragments, list);
        viewpager.setAdapter(mSimplePagerAdapter);
        slidingTabLayout.setViewPager(viewpager);
        // Index 0 is the GRANT tab, added first above.
        viewpager.setCurrentItem(0, true);
        // Underlines the rules link; setFlags replaces the paint's whole flag set rather than
        // adding to it.
        tv_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getSum();
    }

    @Override
    public void handleEvent(EventBean eventBean) {
        if (eventBean.getRespCode() == RespCode.WELFARE) {
            getSum();
        }
    }

    private void getSum() {
        // The no-argument getGrant fetches the total; its answer is delivered to onSetSum, not to
        // the tab pages.
        presenter.getGrant();
    }


    @Override
    protected WelfareBeanPresenter createPresenter() {
        return new WelfareBeanPresenter(this);
    }

    @OnClick({R.id.tv_rule, R.id.tv_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule://福利豆规则
                startActivity(FulidouRuleActivity.class, null);
                break;
            case R.id.tv_exchange://福利豆兑换
                startActivity(FulidouExchangeActivity.class, null);
                break;
        }
    }

    @Override
    public void onSetSum(String member_money) {
        tv_count.setText(CommonUtil.formatDoule(member_money));
        UserInfo userInfo = App.getmInstance().getUserInfo();
        userInfo.setFulidou(member_money);
        App.getmInstance().setUserInfo(userInfo);
    }
}
