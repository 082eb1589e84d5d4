/*
 * Confirmation screen shown after a submission: it sets its title and offers a button that opens
 * ProgressQueryActivity. The other button's handler only applies the click limit.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.presenter.SubmitSuccessPresenter;
import com.sy.shopping.ui.view.SubmitSuccessView;
import com.sy.shopping.widget.ClickLimit;

@ActivityFragmentInject(contentViewId = R.layout.ac_submit_success)
public class SubmitSuccessActivity extends BaseActivity<SubmitSuccessPresenter> implements SubmitSuccessView {
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.tv_return)
    TextView tv_return;


    /**
     * Each branch first asks ClickLimit.isOnClick() and returns on false, so a rejected tap starts
     * nothing.
     */
    @OnClick({R.id.tv_query, R.id.tv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_query:
                if (!ClickLimit.isOnClick())
                    return;
                // A null bundle is passed, so the progress screen opens with no extras from this
                // one.
                startActivity(ProgressQueryActivity.class, null);
                break;
            case R.id.tv_return:
                if (!ClickLimit.isOnClick())
                    return;
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(context.getResources().getString(R.string.submit_success_title));
    }

    @Override
    protected SubmitSuccessPresenter createPresenter() {
        return new SubmitSuccessPresenter(this);
    }

}
