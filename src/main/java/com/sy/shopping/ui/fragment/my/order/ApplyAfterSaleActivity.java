/*
 * Shows one ordered product and lets the user choose between a return and an exchange. The
 * product, the order type, the active flag, the address and the order number all come from the
 * launching intent. For type "2", the user is sent to the return or exchange screen. For any other
 * type, including a missing one, the user is sent to a second return screen, and exchange is
 * refused with a toast. After a successful hand-off this screen finishes.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.presenter.ApplyAfterSalePresenter;
import com.sy.shopping.ui.view.ApplyAfterSaleView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;

/**
 * 申请售后
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_apply_after_sale)
public class ApplyAfterSaleActivity extends BaseActivity<ApplyAfterSalePresenter> implements ApplyAfterSaleView {


    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_enterprise)
    TextView tv_enterprise;

    @BindView(R.id.ll_one)
    LinearLayout ll_one;

    private OrderInfoBean.ProductBean bean;
    private boolean enterprise = false;
    /**
     * Overwritten by the intent extra in initData, so it may end up null; "2".equals(null) is
     * false, which sends a null type down the non-"2" branches.
     */
    private String type = "2";
    private String active = "";
    private String address = "", orderNum = "";

    @Override
    public void initView() {
        super.initView();
        initTitle(context.getResources().getString(R.string.apply_after_sale_title));
        initData();
    }

    private void initData() {
        bean = (OrderInfoBean.ProductBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        active = getIntent().getStringExtra("active");
        address = getIntent().getStringExtra("address");
        orderNum = getIntent().getStringExtra("orderNum");

        // Without a bean the product views keep their layout defaults.
        if (bean != null) {
            GlideLoad.loadImg(context, bean.getPic(), img_icon);

            tv_title.setText(bean.getName());
            tv_card.setText(bean.getSpecifications());
            tv_price.setText("￥" + bean.getPrice());
            tv_count.setText("x" + bean.getNum());
        }
    }

    @Override
    protected ApplyAfterSalePresenter createPresenter() {
        return new ApplyAfterSalePresenter(this);
    }

    @OnClick({R.id.ll_return_goods, R.id.ll_exchange_goods})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_return_goods: //申请退货
                // The tap limiter runs before any other check, so a rejected tap shows no toast.
                if (!ClickLimit.isOnClick()) return;
                // A positive active value blocks returns. For example, "1" shows the exchange-only
                // toast, while "0" or an empty value lets the return go ahead.
                if (!TextUtils.isEmpty(active) && Double.parseDouble(active) > 0d) {
                    showToast("套餐兑换 只能换货哦！");
                    return;
                }

                //申请退货
                if ("2".equals(type)) {
                    Intent intent = new Intent(context, ReturnGoodsActivity.class);
                    intent.putExtra("address", address);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else {
                    // This screen takes the order number, sid and wzId instead of the address.
                    Intent intent = new Intent(context, JDReturnGoodsActivity.class);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("sid", bean.getSid());
                    intent.putExtra("wzId", bean.getWz_orderid());
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                }
                // Finishing after launching means Back from the return screen skips this chooser.
                finish();
                break;
            case R.id.ll_exchange_goods:  //申请换货

                if (!ClickLimit.isOnClick()) return;
                if ("2".equals(type)) {
                    //申请换货
                    Intent intent = new Intent(context, ChangeGoodsActivity.class);
                    intent.putExtra("address", address);
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                    // Finishes only after an exchange is actually launched; when it is refused,
                    // the user stays here.
                    finish();
                } else {
                    showToast("京东商品不允许换货");
                }
                break;
        }
    }
}
