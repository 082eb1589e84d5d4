/*
 * Result screen shown after a payment and configured entirely by intent extras read in initData.
 * The extras choose the heading text, the confirm button's label, and where confirm leads. A flag
 * of 0 opens the order list, 1 opens the recharge records, and any other value just closes this
 * screen. Cancel instead starts MainActivity and clears the activity stack through ActiivtyStack.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.ActiivtyStack;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderActivity;
import com.sy.shopping.ui.presenter.PaySuccessPresenter;
import com.sy.shopping.ui.view.PaySuccessView;
import com.sy.shopping.widget.ClickLimit;

@ActivityFragmentInject(contentViewId = R.layout.ac_pay_success)
public class PaySuccessActivity extends BaseActivity<PaySuccessPresenter> implements PaySuccessView {


    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Destination selector for the confirm button, read from the "flag" extra; only 0 and 1 open
     * another screen.
     */
    private int flag=0;
    /**
     * Selects the confirm button label: 1 and 2 replace the text, and any other value keeps the
     * layout's text.
     */
    private int isconvert;
    /**
     * Read from the "typee" extra; only the value "2" changes tip1.
     */
    private String Type;
    private boolean isSuNing = false;
    @OnClick({R.id.tv_confirm,R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                logout();
                break;
            case R.id.tv_confirm:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if(flag==0){
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",0);
                    startActivity(MyOrderActivity.class,bundle);
                }
                if(flag==1){
                    startActivity(RechargeRecordActivity.class,null);
                }
                // Finishing after the launch removes this screen, so going back from the
                // destination does not return here.
                finish();
                break;
        }
    }

    public void logout() {
        // MainActivity is started before clearAllActivity, so a screen is already queued when the
        // recorded activities are cleared.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        ActiivtyStack.getScreenManager().clearAllActivity();
    }

    @Override
    protected PaySuccessPresenter createPresenter() {
        return new PaySuccessPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.pay_success_title));
        initData();
    }

    private void initData() {
        Type = getIntent().getStringExtra("typee");
        flag=getIntent().getIntExtra("flag",0);
        isconvert =getIntent().getIntExtra("isconvert",0);
        isSuNing = getIntent().getBooleanExtra("isSuNing",false);
        // A missing extra becomes "99", so the equals call below never runs on null and tip1 keeps
        // its layout text.
        if(Type==null){
            Type="99";
        }
        if(Type.equals("2")){
            tip1.setText("支付成功");
        }
        switch (isconvert){
            case 1:tv_confirm.setText("查看兑换记录");
                break;
            case 2:tv_confirm.setText("查看领取记录");
                break;
        }
        Log.i("isConvert",isconvert+"");
    }
}
