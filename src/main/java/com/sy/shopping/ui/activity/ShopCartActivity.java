/*
 * Hosts a NewShoppingFragment built with true and closes when that fragment asks to finish, or
 * when a FinishPass event with close value 1 arrives on the main thread.
 */
package com.sy.shopping.ui.activity;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.FinishPass;
import com.sy.shopping.ui.fragment.NewShoppingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_shop_cart)
public class ShopCartActivity extends BaseActivity {

    private NewShoppingFragment fragment;


    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);

        fragment = new NewShoppingFragment(true);
        fragment.setFinishListener(new NewShoppingFragment.FinishListener() {
            @Override
            public void finishThis() {
                finish();
            }
        });
        instantiateFrament(R.id.fragment_cart, fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(FinishPass event) {

        // Any other close value is ignored.
        if (event.getClose() == 1) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView, so no further events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
