/*
 * Shows the screen built from the ac_su_ning layout; beyond the base class, its only setup is the
 * title.
 */
package com.sy.shopping.ui.fragment.home;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;

@ActivityFragmentInject(contentViewId = R.layout.ac_su_ning)
public class SuNingActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        initTitle("苏宁购物");
    }
}
