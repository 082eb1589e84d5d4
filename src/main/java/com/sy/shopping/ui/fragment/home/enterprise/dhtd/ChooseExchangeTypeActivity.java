/*
 * Lets the user pick one of two claim methods. It opens PackageListActivity with the chosen type,
 * 1 or 2, plus the aid and ticket it received; choose1 and choose2 take a View, the signature a
 * layout onClick attribute needs.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.os.Bundle;
import android.view.View;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;

@ActivityFragmentInject(contentViewId = R.layout.ac_choose_exchange_type)
public class ChooseExchangeTypeActivity extends BaseActivity {
    private int aid;
    private String ticket;
    @Override
    public void initView() {
        super.initView();
        initTitle("选择领取方式");
        // aid defaults to 0 and ticket to null when the extras are absent; both are forwarded
        // unchanged.
        aid = getIntent().getIntExtra("aid", 0);
        ticket = getIntent().getStringExtra("ticket");
    }

    public void choose1(View v){
        load(1);
    }

    public void choose2(View v){
        load(2);
    }

    private void load(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("aid", aid);
        bundle.putInt("type",type);
        bundle.putString("ticket",ticket);
        startActivity(PackageListActivity.class,bundle);
    }
}
