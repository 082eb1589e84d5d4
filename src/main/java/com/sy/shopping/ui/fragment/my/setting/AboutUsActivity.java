/*
 * Static about screen: the layout comes from the annotation, initView only sets the title, and the
 * presenter is created for BaseActivity but never called here.
 */
package com.sy.shopping.ui.fragment.my.setting;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.presenter.AboutUsPresenter;
import com.sy.shopping.ui.view.AboutUsView;

@ActivityFragmentInject(contentViewId = R.layout.ac_about_us)
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsView{

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.about_us_title));
    }


    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter(this);
    }
}
