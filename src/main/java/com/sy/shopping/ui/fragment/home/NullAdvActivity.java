/*
 * Shows the fixed ac_null_adv layout under a title set in initView and loads no data of its own.
 */
package com.sy.shopping.ui.fragment.home;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;

@ActivityFragmentInject(contentViewId = R.layout.ac_null_adv)
public class NullAdvActivity extends BaseActivity {
    @Override
    public void initView() {
        super.initView();
        initTitle("示例商城 专题活动");
    }
}
