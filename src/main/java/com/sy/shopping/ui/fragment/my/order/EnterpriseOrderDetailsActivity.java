/*
 * Shows the details of one enterprise purchase order, identified by the orderId intent extra.
 * initView shows loading and attaches an empty EnterpriseOrderDetailsAdapter. onResume asks the
 * presenter for the order every time the screen comes back, so the details refresh after the user
 * returns from another screen. The getJcOrderDetail callback keeps the bean, fills the header,
 * address and amount views, sets the status label through setType and hands the item list to the
 * adapter. The kept bean feeds the logistics button, and item taps come back through onItemClick
 * to open product details.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.EnterpriseOrderDetailsAdapter;
import com.sy.shopping.ui.bean.EnterpriseOrderDetailsBean;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;
import com.sy.shopping.ui.presenter.EnterpriseOrderDetailsPresenter;
import com.sy.shopping.ui.view.EnterpriseOrderDetailsView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;

/**
 * 团企采购订单详情
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_enterprise_order_details
)
public class EnterpriseOrderDetailsActivity extends BaseActivity<EnterpriseOrderDetailsPresenter> implements EnterpriseOrderDetailsView, EnterpriseOrderDetailsAdapter.OnItemClickListener {

    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_actual)
    TextView tv_actual;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_wait_receiving)
    LinearLayout ll_wait_receiving;
    @BindView(R.id.tv_wait_receiving_logistics)
    TextView tv_wait_receiving_logistics;
    @BindView(R.id.tv_customer_service)
    TextView tv_customer_service;
    private EnterpriseOrderDetailsAdapter adapter;
    private String orderId = "";//订单id
    /**
     * Last order loaded; it stays null until the first getJcOrderDetail callback, and until then
     * the logistics button does nothing.
     */
    private EnterpriseOrderDetailsBean bean;

    /**
     * Both buttons first pass ClickLimit, so a tap that ClickLimit rejects opens nothing.
     */
    @OnClick({R.id.tv_wait_receiving_logistics, R.id.tv_customer_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wait_receiving_logistics: //查看物流
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                CheckLogistics(bean);
                break;
            case R.id.tv_customer_service: //联系客服
                if (!ClickLimit.isOnClick()) {
                   return;
                }
                // The message screen is opened with a fixed title for the group-purchase channel.
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "集采频道");
                startActivity(MyNewsActivity.class, bundle2);
                break;
        }

    }

    /**
     * 查看物流
     *
     * @param bean
     */
    public void CheckLogistics(EnterpriseOrderDetailsBean bean) {
        // Only the first order item supplies pid, image and name, so a multi-item order shows its
        // first product on the logistics screen. An image is added only when that item has at
        // least one, and an empty item list sends just the order number, type and flag.
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", bean.getOrderNum());
            if (bean.getOrderItemList() != null && bean.getOrderItemList().size() > 0) {
                bundle.putString("pid", bean.getOrderItemList().get(0).getProductId() + "");
                if (bean.getOrderItemList().get(0).getProductImage() != null && bean.getOrderItemList().get(0).getProductImage().size() > 0) {
                    bundle.putString("image", bean.getOrderItemList().get(0).getProductImage().get(0));
                }
                bundle.putString("name", bean.getOrderItemList().get(0).getProductName());
            }
            // Uses the same type value "9" as the detail request in initData, with isEnterprise
            // set to true.
            bundle.putString("type", "9");
            bundle.putBoolean("isEnterprise", true);
            startActivity(LogisticsActivity.class, bundle);
        }

    }

    @Override
    public void initView() {
        super.initView();
        initTitle(context.getResources().getString(R.string.order_details_title));
        // The indicator is shown only here; later reloads from onResume run without it, and
        // getJcOrderDetail hides it.
        showLoading();
        initAdapter();
        // The id is read before onResume, which is the first place it is used.
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EnterpriseOrderDetailsAdapter(context, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads on every resume, including the first one right after creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }

    private void initData() {
        presenter.getJcOrderDetail(orderId, "9");
    }

    @Override
    protected EnterpriseOrderDetailsPresenter createPresenter() {
        return new EnterpriseOrderDetailsPresenter(this);
    }

    @Override
    public void getJcOrderDetail(EnterpriseOrderDetailsBean bean) {
        hideLoading();
        this.bean = bean;
        setType(bean.getStatus());
        tv_order_number.setText(context.getString(R.string.order_details_hint1, bean.getOrderNum()));
        tv_order_time.setText(context.getString(R.string.order_details_hint2, bean.getCreateTime()));
        tv_name.setText(bean.getAddressName());
        tv_phone.setText(bean.getPhone());
        tv_address.setText(bean.getAddress());
        tv_express.setText(bean.getLogisticsType());
        tv_money.setText("￥" + CommonUtil.formatDoule(bean.getTotalFee()));
        tv_actual.setText("￥" + CommonUtil.formatDoule(bean.getOrderFee()));
        tv_shop_name.setText(bean.getJcOnlyShop());
        adapter.setData(bean.getOrderItemList());


    }

    // 订单状态  1待付款  2待发货 3 已取消      4待收货   5待评价    6 已退款
    private void setType(int statusStr) {
        // Besides the codes listed above, 7 (交易成功) and 8 (已退货) are handled, and any other code
        // leaves the label and the logistics row as they were. The logistics row is visible only
        // for 4, and the grey color is used for 3, 6 and 8.
        switch (statusStr) {
            case 1:// 1待付款
                tv_type.setText("待付款");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));
                break;
            case 2: //2待发货
                tv_type.setText("待发货");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));

                break;
            case 3:// 3 已取消
                tv_type.setText("已取消");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));

                break;
            case 4://4待收货
                tv_type.setText("待收货");
                ll_wait_receiving.setVisibility(View.VISIBLE);
                tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));

                break;
            case 5: // 5待评价
                tv_type.setText("待评价");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));

                break;
            case 6: // 6 已退款
                tv_type.setText("已退款");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));

                break;
            case 7: //交易成功
                tv_type.setText("交易成功");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.theme_color));

                break;
            case 8:// 8已退货
                tv_type.setText("已退货");
                ll_wait_receiving.setVisibility(View.GONE);
                tv_type.setTextColor(context.getResources().getColor(R.color.c_999999));

                break;

        }
    }

    @Override
    public void onItemClick(String pid) {
        // Each tap must pass ClickLimit before the product page opens with the pid passed up by
        // the adapter.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(JCProductDetailsActivity.getLaunchIntent(context, pid));
    }
}
