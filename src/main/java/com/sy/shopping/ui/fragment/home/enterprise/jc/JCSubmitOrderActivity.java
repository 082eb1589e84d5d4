/*
 * Confirms an order for the cart entries passed in as "cartId". initView asks the presenter for
 * the default address and the order preview. getAddressList and Submit fill in the address block,
 * the price summary and either a single-product row or a horizontal product strip. The user can
 * pick another address through AddressActivity, which comes back in onActivityResult and updates
 * rid. Submitting sends cartId, the user id, rid and the buyer's message. On success,
 * forecreateOrder posts a cart event, opens the payment-success screen and closes this one.
 */
package com.sy.shopping.ui.fragment.home.enterprise.jc;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.JCSubmitOrderTwoAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;
import com.sy.shopping.ui.fragment.home.PaySuccessActivity;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.presenter.JCSubmitOrderPresenter;
import com.sy.shopping.ui.view.JCSubmitOrderView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.JCSubmitOrderWindow;
import com.sy.shopping.widget.LinearLayoutItemDecoration;

import org.greenrobot.eventbus.EventBus;

@ActivityFragmentInject(
        contentViewId = R.layout.ac_jc_submit_order
)
public class JCSubmitOrderActivity extends BaseActivity<JCSubmitOrderPresenter> implements JCSubmitOrderView, DefaultAdapter.OnRecyclerViewItemClickListener<EnterpriseCardSubmitBean.ItemBean> {
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.tv_name)
    TextView mNameShouhuo;
    @BindView(R.id.tv_phone)
    TextView mPhoneShouhuo;

    @BindView(R.id.tv_money_a)
    TextView mTvMoney;
    @BindView(R.id.tv_freight)
    TextView mTvFreight;
    @BindView(R.id.tv_actual_pay)
    TextView mTvActualPay;

    @BindView(R.id.layout_current_addr)
    LinearLayout mLayoutCurrentAddr;
    @BindView(R.id.layout_addaddress)
    RelativeLayout mLayoutAddaddress;


    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private JCSubmitOrderTwoAdapter adapter;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.et_message)
    EditText et_message;//留言

    /**
     * Last address shown, from the default lookup or the picker result.
     */
    private AddressBean bean;

    /**
     * Address id sent with the order; it stays the empty string when no address has been loaded or
     * picked.
     */
    private String rid = "";

    private JCSubmitOrderWindow window;

    private String cartId = "";//购物车id
    /**
     * Total price from the preview, kept as text and formatted for the actual-pay and total
     * labels.
     */
    private String price = "";

    @OnClick({R.id.tv_submit, R.id.layout_current_addr, R.id.layout_addaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://提交订单
                if(!ClickLimit.isOnClick()){
                    return;
                }
                showLoading();
                // Uses whatever rid holds at this moment, so the address most recently loaded or
                // picked is the one submitted.
                presenter.forecreateOrder(cartId,getUid(),rid,et_message.getText().toString().trim());
                break;
            case R.id.layout_current_addr://选择地址
            case R.id.layout_addaddress:
                if(!ClickLimit.isOnClick()){
                    return;
                }
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("id", rid);
                intent.putExtra("select", true);
                // Passes the current address id so the picker can mark it. Request code 101 is
                // matched in onActivityResult, and "select" asks the picker to return a choice.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.submit_order_title));
        initAdapter();
        showLoading();
        // Both requests start under one loading indicator; each callback hides it when its own
        // result arrives.
        presenter.getAddressList(getUid());

        // Must be read before the preview request below, which uses it; the same id is sent again
        // on submit.
        cartId = getIntent().getStringExtra("cartId");
        presenter.Submit(cartId, getUid());


    }

    private void initAdapter() {
        // Starts as a vertical list with 20-unit spacing. Submit replaces the layout manager and
        // adapter when the order holds more than one product, and the decoration stays attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(20));
        adapter = new JCSubmitOrderTwoAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected JCSubmitOrderPresenter createPresenter() {
        return new JCSubmitOrderPresenter(this);
    }


    @Override
    public void getAddressList(AddressBean bean) {
        hideLoading();
        // A null result means no usable address, so the add-address prompt is shown instead and
        // rid keeps its previous value.
        if (bean != null) {
            this.bean = bean;
            mLayoutAddaddress.setVisibility(View.GONE);
            mLayoutCurrentAddr.setVisibility(View.VISIBLE);
            rid = bean.getId();

            mAddress.setText(bean.getRegion() + bean.getAddress());
            mNameShouhuo.setText(bean.getName());
            mPhoneShouhuo.setText(bean.getMobile());
        } else {
            mLayoutAddaddress.setVisibility(View.VISIBLE);
            mLayoutCurrentAddr.setVisibility(View.GONE);
        }

    }

    @Override
    public void Submit(EnterpriseCardSubmitBean bean) {
        hideLoading();
        adapter.setData(bean.getItem());

        // Example: a total of 12.5 becomes the string "12.5", which formatDoule then formats for
        // display.
        price = "" + bean.getTotalPrice();
        //合计 0.00
        mTvMoney.setText("￥"+ CommonUtil.formatDoule(bean.getProductTotalPrice()));
        //运费 0
        mTvFreight.setText("￥"+CommonUtil.formatDoule(bean.getFreightFare()));
        //实付 0.00
        mTvActualPay.setText("￥"+CommonUtil.formatDoule(price));
        //合计 ￥0.00
        tv_money.setText("￥"+CommonUtil.formatDoule(price));

        // Exactly one item shows the detailed single row. Any other count, including zero, shows
        // the strip with a count, so an empty list reads as zero items.
        if (bean.getItem().size() == 1) {
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.GONE);
            tv_title.setText(bean.getItem().get(0).getProductName());
            // The image is loaded only when the item has at least one image URL; otherwise the
            // icon keeps its previous content.
            if (bean.getItem().get(0).getProductImage() != null && bean.getItem().get(0).getProductImage().size() > 0) {
                GlideLoad.loadImg(context,bean.getItem().get(0).getProductImage().get(0),img_icon);
            }
            tv_price.setText("￥" + bean.getItem().get(0).getBasketProductPrice());
            tv_add.setText("x" + bean.getItem().get(0).getNumber());
            ll_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickLimit.isOnClick()){
                        return;
                    }
                    // Opens the details page for this item, passing the numeric product id as
                    // text.
                    startActivity(JCProductDetailsActivity.getLaunchIntent(context,bean.getItem().get(0).getProductId()+""));
                }
            });
        } else {
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            tv_count.setText("共" + bean.getItem().size() + "件");
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // A fresh horizontal adapter replaces the one from initAdapter for the strip.
            JCSubmitOrderTwoAdapter twoAdapter = new JCSubmitOrderTwoAdapter(context);
            recyclerView.setAdapter(twoAdapter);
            twoAdapter.setData(bean.getItem());

            ll_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickLimit.isOnClick()){
                        return;
                    }
                    // Each tap builds a new popup listing every item in the order and shows it
                    // centered over the strip.
                    window = new JCSubmitOrderWindow(JCSubmitOrderActivity.this,
                            context, JCSubmitOrderActivity.this,bean);
                    window.setAnimationStyle(R.style.mypopwindow_anim_style);
                    //设置window所在父布局及显示位置
                    window.showAtLocation(ll_two, Gravity.CENTER, 0, 0);
                }
            });

            // An ACTION_UP on the list that ends a tap (no scroll) is forwarded to ll_two's click,
            // so tapping an item opens the order window. Returning false lets the RecyclerView still scroll.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        ll_two.performClick();
                        return false;

                    }
                    return false;
                }
            });

        }


    }

    @Override
    public void forecreateOrder() {
        hideLoading();
        success();
    }

    public void success(){
        // Posts the same cart event as the details screen, so listeners refresh the enterprise
        // cart. This screen is then closed, so the back button skips it.
        EventBus.getDefault().post(new EventBean(RespCode.ENTERPRISECARD));
        startActivity(PaySuccessActivity.class,null);
        finish();
    }

    @Override
    public void onItemClick(View view, int viewType, EnterpriseCardSubmitBean.ItemBean data, int position) {
        if(!ClickLimit.isOnClick()){
            return;
        }
        startActivity(JCProductDetailsActivity.getLaunchIntent(context,data.getProductId()+""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取选择的地址
        if (requestCode == 101 && resultCode == RESULT_OK) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
            this.bean = addressBean;
            String id = addressBean.getId();
            String addrAll = addressBean.getRegion() + addressBean.getAddress();
            String name = addressBean.getName();
            String phone = addressBean.getMobile();
            int[] sort = {addressBean.getJd_province(), addressBean.getJd_city(), addressBean.getJd_county(), addressBean.getJd_town()};
            rid = id;
            // Unlike getAddressList, this path adds label prefixes to the address and recipient
            // text.
            mAddress.setText("收货地址：" + addrAll);
            mNameShouhuo.setText("收货人：" + name);
            mPhoneShouhuo.setText(phone);
            mLayoutCurrentAddr.setVisibility(View.VISIBLE);
            mLayoutAddaddress.setVisibility(View.GONE);
        }
    }
}
