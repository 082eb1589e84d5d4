/*
 * Card overview screen. Every time it comes to the foreground it fetches the user's card figures
 * through the presenter and shows balance, money and total in three labels. Three entry rows open
 * the add-card screen, the card query screen and a web page with the card rules, each throttled
 * through ClickLimit.
 */
package com.sy.shopping.ui.fragment.my.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.bean.SuyingCardBean;
import com.sy.shopping.ui.presenter.CardsPresenter;
import com.sy.shopping.ui.view.CardsView;
import com.sy.shopping.widget.ClickLimit;

@ActivityFragmentInject(contentViewId = R.layout.ac_cards)
public class CardsActivity extends BaseActivity<CardsPresenter> implements CardsView {

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @OnClick({R.id.ll_add_card, R.id.ll_query_card, R.id.ll_card_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_card:
                if (!ClickLimit.isOnClick())
                    return;
                startActivity(AddCardActivity.class, null);
                break;
            case R.id.ll_query_card:
                if (!ClickLimit.isOnClick())
                    return;
                startActivity(QueryCardActivity.class, null);
                break;
            case R.id.ll_card_rule:
                if (!ClickLimit.isOnClick())
                    return;
                // Title and address are passed to the web screen under the keys "title" and "url".
                Bundle bundle = new Bundle();
                bundle.putSerializable("title", "苏鹰卡的使用规则");
                bundle.putSerializable("url", "http://www.shop.example:7070/rules/card.html");
                startActivity(DefaultWebActivity.class, bundle);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.cards_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView means the figures are requested again each time
        // the screen resumes, such as after AddCardActivity finishes.
        showLoading();
        presenter.userInfo(getUid());
    }

    @Override
    protected CardsPresenter createPresenter() {
        return new CardsPresenter(this);
    }

    @Override
    public void userInfo(SuyingCardBean bean) {
        hideLoading();
        tv_balance.setText(bean.getBalance());
        tv_total.setText(bean.getMoney());
        tv_count.setText(bean.getTotal());
    }
}
