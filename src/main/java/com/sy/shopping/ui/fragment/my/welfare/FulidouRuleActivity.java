/*
 * Shows the static ac_fulidou_rule layout for the welfare bean rules and sets its title; it adds
 * no other logic.
 */
package com.sy.shopping.ui.fragment.my.welfare;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;

@ActivityFragmentInject(
        contentViewId = R.layout.ac_fulidou_rule
)
public class FulidouRuleActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        initTitle("福利豆规则");
    }

}
