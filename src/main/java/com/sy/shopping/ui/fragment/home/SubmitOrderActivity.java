/*
 * Drives the order-confirmation screen. It shows the shop groups passed in the "data" extra and
 * asks the presenter for the user's address and welfare-bean balance. It has the order priced for
 * that address, then submits it. The pricing reply sets freight, price and realMoney and installs
 * the welfare switch and card-row listeners; those listeners and the card picker's result rewrite
 * the actual-pay text through the setFooterTitle overloads, and tv_money is then copied from it.
 * Address (101), invoice (200) and card (CARD_SUYING) results return through onActivityResult and
 * update shared fields. On submit, comma-joined ids, per-shop JSON and card ids are read from the
 * adapter's current list and sent to presenter.submitOrder, whose reply opens ConfirmOrderActivity
 * or offers to drop unavailable items.
 */
package com.sy.shopping.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.SubmitOrderAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Order;
import com.sy.shopping.ui.bean.OrderPriceBean;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.fragment.my.card.SelectCardActivity;
import com.sy.shopping.ui.presenter.SubmitOrderPresenter;
import com.sy.shopping.ui.view.SubmitOrderView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.DateTools;
import com.sy.shopping.widget.CardDetailedWindow;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DialogGoodsEmpty;
import com.sy.shopping.widget.LinearLayoutItemDecoration;
import com.sy.shopping.widget.SubmitOrderWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单 页面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_submit_order, isOpenEventBus = true
)
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter> implements SubmitOrderView, SubmitOrderAdapter.OnItemClickListener, DefaultAdapter.OnRecyclerViewItemClickListener<ShopCartNew.ProductBean> {

    /**
     * Holds the shop groups on screen. Every id builder, getScid_array and updateFapiao read them
     * through getInfos(), so a list replaced with setmInfos changes what the next submit sends.
     */
    private SubmitOrderAdapter adapter;

    /**
     * Popup for one shop group, created anew on each onTwoClick.
     */
    private SubmitOrderWindow window;

    //判断当前页面的是否存在发票
    boolean needFapiao = false;

    /**
     * Request code for SelectCardActivity; onActivityResult matches it to read the chosen cards.
     */
    private static final int CARD_SUYING = 1;

    /**
     * Selected address; while it is null, submitting shows a toast and sends nothing.
     */
    private AddressBean bean;


    /**
     * Card total exactly as the card picker returned it. It is sent back as "cardMoeny" when the
     * picker reopens; the footer maths use the formatted cardMoney field instead.
     */
    private double Cardmoney = 0;
    /**
     * Picker's "position" extra. 0 means no card, and any value above 0 adds "cards" to the submit
     * map. 1 takes the welfare-date path in setFooterTitle(String,Double,int) and values above 1
     * take the plain subtraction path.
     */
    private int cardPostion = 0;
    /**
     * Card ids from the picker, joined by getCardIds for the "cards" parameter.
     */
    private ArrayList<String> carDIds = new ArrayList<>();
    /**
     * Card names from the picker; the detail popup shows them.
     */
    private ArrayList<String> carDName = new ArrayList<>();
    /**
     * Picker's check map. It stays null until a card result with position 1 or more, and is handed
     * back when the picker reopens.
     */
    private HashMap<Integer, Boolean> itemCheck = null;


    private CardDetailedWindow cardDetailedWindow;

    // 当前订单小计
    private double price;

    /**
     * Balance text from the flag-0 user_quota reply. The welfare switch, the card row and the
     * footer overloads parse it with Double.parseDouble.
     */
    private String quota;//剩余的福利豆
    private String rid;//收货地址id
    /**
     * Four region codes in the order province, city, county, town. selectedChange refuses to price
     * when the first one is 0.
     */
    private int[] addrIds;
    /**
     * Formatted receipt price from dealOrderPrice. Every footer overload subtracts card and
     * welfare amounts from it.
     */
    private String realMoney;//实际支付的金额


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_actual_pay)
    TextView mTvActualPay;
    @BindView(R.id.tv_money)
    TextView tv_money;
    /**
     * When checked, the order goes out with "checked" = "1", otherwise "2"; pricing sends 1 or 2
     * the same way.
     */
    @BindView(R.id.check_welfare)
    Switch mCheckWelfare;
    @BindView(R.id.layout_card)
    LinearLayout mCardLayout;
    /**
     * Shows the card deduction as "- ¥" plus an amount; it is cleared when no card applies.
     */
    @BindView(R.id.tv_blance)
    TextView mTvBlance;
    @BindView(R.id.tv_detailed)
    TextView tv_detailed;
    @BindView(R.id.tv_name)
    TextView mNameShouhuo;
    @BindView(R.id.tv_phone)
    TextView mPhoneShouhuo;
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.layout_addaddress)
    RelativeLayout mLayoutAddaddress;
    @BindView(R.id.layout_current_addr)
    LinearLayout mLayoutCurrentAddr;
    @BindView(R.id.tv_money_a)
    TextView mTvMoney;
    @BindView(R.id.tv_freight)
    TextView mTvFreight;
    @BindView(R.id.tv_fulidou)
    TextView tv_fulidou;
    /**
     * A single handler for the four bound views. Each branch except the detail popup first passes
     * ClickLimit, so rapid repeat taps do nothing.
     */
    @OnClick({R.id.layout_addaddress, R.id.tv_detailed, R.id.layout_current_addr, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit: { //提交订单
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                if (bean == null) {
                    showToast("请选择地址");
                    return;
                }
                // The same comma-joined cart ids go out as "catid" and are counted to give
                // goodSize. For example "12,15,20" splits into 3. An empty id string still counts
                // as 1, because splitting "" gives one empty element.
                String ids = getIds();
                int goodSize = ids.split(",").length;
                Map<String, String> mapParam = new HashMap<>();
                mapParam.put("catid", ids);//购物车id
                mapParam.put("catid_array", getScid_array());//不理解，字段含义
                mapParam.put("rid", rid);//收货地址id
                // Stays "" until a pricing reply has arrived.
                mapParam.put("freight", freight);//运费
                mapParam.put("pids", getPids());//商品单ids
                mapParam.put("skuid", getSkuids());//商品id
                // product_price from the last pricing reply, 0 before any reply.
                mapParam.put("price", price + "");//总金额
                // Card ids are sent only after the picker returned a position above 0.
                if (cardPostion > 0) {
                    mapParam.put("cards", getCardIds());//卡券id
                }
                String checkWelfare = mCheckWelfare.isChecked() ? "1" : "2";
                mapParam.put("checked", checkWelfare);//1 使用福利 2 不使用福利
                showLoading();
                presenter.submitOrder(mapParam, goodSize);
                break;
            }
            case R.id.layout_current_addr:
            case R.id.layout_addaddress:  //新增收获地址
            {
                //连续点击控制
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // The current rid goes along so the address list knows the current choice. The
                // result comes back under request code 101.
                Intent i2= new Intent(this, AddressActivity.class);
                i2.putExtra("id",rid);
                i2.putExtra("select",true);
                startActivityForResult(i2,101);
                break;
            }
            case R.id.tv_detailed: //订单明细对话框
                // A fresh popup is built on each tap so it lists the current carDName.
                cardDetailedWindow = new CardDetailedWindow(this, this, tv_detailed, carDName);
                cardDetailedWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                break;
        }
    }
    @Override
    public void submitOrder(BaseData<JsonElement> bean, int goodSize) {
       hideLoading();
       if(bean.getCode() == 200){
           Order order = new Gson().fromJson(bean.getData(),new TypeToken<Order>(){}.getType());
           Bundle bundle = new Bundle();
           bundle.putString("orderId",order.getOrderNum());
           bundle.putString("payPrice",order.getReceipt_amount());
           bundle.putString("orderPrice",order.getOrder_price());
           bundle.putString("fulidouPrice",order.getQuota_amount());
           bundle.putString("card",order.getCard_amount());
           startActivity(com.sy.shopping.ui.fragment.home.ConfirmOrderActivity.class,bundle);
           // The event is posted before finish() ends this page.
           EventBus.getDefault().post(new EventBean(RespCode.CARD));
           finish();

       }else if(500 ==  bean.getCode()){
           // Each entry's sku marks a product the dialog's right button will remove.
           List<Order> orders = new Gson().fromJson(bean.getData(),new TypeToken<List<Order>>(){}.getType());
           new DialogGoodsEmpty(context, orders, goodSize, new DialogGoodsEmpty.Dialogcallback() {
               @Override
               public void clickLeft() {
                   finish();
               }

               @Override
               public void clickRight() {
                   // The left button closes the page. The right button rebuilds the list one shop
                   // at a time. A shop keeps only its products whose sku is outside orders; a
                   // shop with no such products is left out.
                   List<ShopCartNew> listNew = new ArrayList<>();
                   // Each ShopCartNew is rebuilt with its original shop bean, so
                   // adapter.getMessage and freight stay with the same shop object.
                   List<ShopCartNew> list = adapter.getInfos();
                   for (int i = 0; i < list.size(); i++) {
                       ShopCartNew shopCartNew = new ShopCartNew();
                       shopCartNew.setShops(list.get(i).getShops());
                       List<ShopCartNew.ProductBean> products = new ArrayList<>();
                       for (int j = 0; j < list.get(i).getProduct().size(); j++) {
                           if (!isInGoodsEmpty(list.get(i).getProduct().get(j), orders)) {
                               products.add(list.get(i).getProduct().get(j));
                           }
                       }
                       shopCartNew.setProduct(products);
                       if (!products.isEmpty()) {
                           listNew.add(shopCartNew);
                       }
                   }
                   adapter.setmInfos(listNew);

               }
           }).show();
       } else {
           showToast(bean.getMessage());
       }
    }
    /**
     * Linear scan: true as soon as one order's sku equals the product's skuId, false for an empty
     * list.
     */
    private boolean isInGoodsEmpty(ShopCartNew.ProductBean bean,List<Order> orders){
        for(Order order:orders){
            if(bean.getSkuId().equals(order.getSku())){
                return true;
            }
        }
        return false;
    }
    @Override
    protected SubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenter(this);
    }

    @Override
    public void initView() {
        // initData runs before the presenter calls. The address reply goes through selectedChange
        // into getCatid, which needs the adapter to exist already.
        super.initView();
        initTitle(getResources().getString(R.string.submit_order_title));
        initData();
        // The loading state is hidden when the address reply reaches getAddressList.
        showLoading();
        presenter.getAddressList(getUid());
        // Flag 0 makes user_quota store the balance. Flag 1 is used later to fetch the expiry
        // date.
        presenter.user_quota(getUid(), 0); //获取福利豆
    }

    private void initData() {
        // The caller passes the cart groups as a serializable list; the cast is unchecked.
        List<ShopCartNew> list_data = (List<ShopCartNew>) getIntent().getSerializableExtra("data");
        initAdapter(list_data);
    }

    private void initAdapter(List<ShopCartNew> list_data) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Spacing of 20 between shop rows.
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(20));
        adapter = new SubmitOrderAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setmInfos(list_data);
    }

    @Override
    public void onOneClick(ShopCartNew.ProductBean data) {
        //连续点击控制
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Opens product details for the tapped product's sku.
        startActivity(ProductDetailsActivity.getLaunchIntent(context, data.getSkuId()));
    }

    @Override
    public void onTwoClick(View v, ShopCartNew data) {
        //连续点击控制
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Opens a centred popup for the tapped shop group, anchored to the tapped view.
        window = new SubmitOrderWindow(this, this, this, data);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onItemClick(View view, int viewType, ShopCartNew.ProductBean data, int position) {
        //连续点击控制
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // Same destination as onOneClick, reached through the generic adapter item-click
        // interface.
        startActivity(ProductDetailsActivity.getLaunchIntent(context, data.getSkuId()));
    }
    @Override
    public void getAddressList(AddressBean addressBean) {
        hideLoading();
        if (addressBean != null) {
            bean = addressBean;
            mLayoutAddaddress.setVisibility(View.GONE);
            mLayoutCurrentAddr.setVisibility(View.VISIBLE);
            rid = addressBean.getId();
            // Same order as the copy built in onActivityResult, so selectedChange reads the codes
            // the same way.
            addrIds = new int[]{addressBean.getJd_province(),addressBean.getJd_city(),addressBean.getJd_county(),addressBean.getJd_town()};
            mAddress.setText(addressBean.getRegion() + addressBean.getAddress());
            mNameShouhuo.setText(addressBean.getName());
            mPhoneShouhuo.setText(addressBean.getMobile());
            selectedChange();
        } else {
            mLayoutAddaddress.setVisibility(View.VISIBLE);
            mLayoutCurrentAddr.setVisibility(View.GONE);
        }
    }

    /**
     * Arrays built in this class always hold four codes. The first-code check runs first, so an
     * address with an empty province code reaches no pricing call.
     */
    public void selectedChange() {
        if(addrIds[0] == 0){
            showToast("地址错误，请重新修改地址");
            return;
        }
        // Welfare is passed as 1 when switched on and 2 when off, and the four region codes are
        // passed in order.
        if(addrIds.length ==4){
            //查询
            presenter.dealOrderPrice(getCatid(), getUid(), mCheckWelfare.isChecked() ? 1 : 2, addrIds[0], addrIds[1], addrIds[2], addrIds[3], "");
        }

    }
//    拼接商品id 多个商品用英文，隔开
    
    public String getCatid() {
        // Joins each product's id across all shops and drops the trailing comma. For example shops
        // [[5,6],[9]] give "5,6,9", and no products gives "".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getInfos().size(); i++) {

            for (int j = 0; j < adapter.getInfos().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = adapter.getInfos().get(i).getProduct().get(j);
                ids.append(productsBean.getId());
                ids.append(",");
            }
        }
        return ids.toString().endsWith(",") ? ids.substring(0, ids.length() - 1) : ids.toString();
    }
    private String  freight = "";
    private String  card = "";
    /**
     * Pricing reply. It updates the totals, then installs both listeners again; each call replaces
     * the previous listeners, so neither exists before the first reply.
     */
    @Override
    public void dealOrderPrice(OrderPriceBean orderPriceBean) {
        // freight is kept formatted for the submit map, while the label shows the raw number.
        freight = CommonUtil.formatDoule(orderPriceBean.getFreight().doubleValue());
        mTvFreight.setText("￥" + orderPriceBean.getFreight());
        realMoney = CommonUtil.formatDoule(orderPriceBean.getReceipt_price().doubleValue());
        mTvActualPay.setText("￥" + realMoney);//实付金额
        tv_money.setText("￥" + realMoney);//实付金额
        price = orderPriceBean.getProduct_price();//商品币总金额
        mTvMoney.setText("￥" + CommonUtil.formatDoule(price)); //总金额
        // The whole order's freight is stored on the first shop group only, and that needs at
        // least one group in the list.
        ShopCartNew itemEntity = adapter.getInfos().get(0);
        ShopCartNew.ShopsBean shopsBean = itemEntity.getShops();
        shopsBean.setFreightInShop(orderPriceBean.getFreight());
        adapter.notifyDataSetChanged();

        /*福利豆开关*/
        mCheckWelfare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Only a positive balance lets the switch take effect; otherwise it is turned back off
            // with a toast. Turned on, a card worth more than realMoney refuses the switch. A
            // smaller card subtracts card and welfare together, and with no card only welfare is
            // subtracted. Turned off, the card deduction alone is applied again, or the plain
            // realMoney is shown.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Throws NumberFormatException if quota is not numeric text.
                if (Double.parseDouble(quota) > 0) {
                    if (isChecked) {
                        // A card exactly equal to realMoney matches neither card branch, so the
                        // pay text is left as it was.
                        if(isCheckCard&& (cardMoney > Double.parseDouble(realMoney))){
                            showToast(" 你选择的云帆卡够抵扣订单金额");
                            mCheckWelfare.setChecked(false);
                        }else if( isCheckCard&& (cardMoney < Double.parseDouble(realMoney))){
                            Log.i("是不是这里的福利豆","true");
                            setFooterTitle(Double.parseDouble(realMoney));
                            tv_money.setText(mTvActualPay.getText().toString().trim());
                        }else if(!isCheckCard){
                            setFooterTitle(quota);
                            tv_money.setText(mTvActualPay.getText().toString().trim());
                        }
                    } else if (!isChecked) {
                        if(isCheckCard){
                            setFooterTitle();
                            tv_money.setText(mTvActualPay.getText().toString().trim());
                        }else if(!isCheckCard){
                            mTvActualPay.setText("¥" + realMoney);//实付金额
                            tv_money.setText(mTvActualPay.getText().toString().trim());
                        }
                    }
                } else {
                    mCheckWelfare.setChecked(false);
                    showToast("福利豆余额为0，不能使用");
                }
            }
        });

        /*卡券*/
        mCardLayout.setOnClickListener(new View.OnClickListener() {
            // The picker stays closed while welfare is on and the balance exceeds realMoney.
            // Otherwise it opens with realMoney as the total.
            @Override
            public void onClick(View v) {
                if(mCheckWelfare.isChecked() && (Double.parseDouble(quota) > Double.parseDouble(realMoney) )){
                    showToast(" 你选择的福利豆够抵扣订单金额");
                }else {
                    Intent intent = new Intent(getApplicationContext(), SelectCardActivity.class);
                    intent.putExtra("totalMoney",realMoney);
                    // The previous selection is only handed back once a card was chosen. The
                    // welfare balance is added only while the switch is on.
                    if (cardPostion != 0){
                        if (itemCheck != null)  intent.putExtra("itemCheck", itemCheck);
                        intent.putExtra("cardMoeny",Cardmoney);
                        intent.putExtra("cardPosition",cardPostion);
                        intent.putExtra("cardDate",CardDate);
                        intent.putStringArrayListExtra("cardIds",carDIds);
                        intent.putStringArrayListExtra("carDName",carDName);
                        if(mCheckWelfare.isChecked()){
                            intent.putExtra("wquota",Double.parseDouble(CommonUtil.formatDoule(quota)));
                        }
                    }
                    startActivityForResult(intent, CARD_SUYING);
                }
            }
        });
    }

    /**
     * Card-only footer. For example realMoney 80 and cardMoney 30 show "- ¥30.0" and a pay of 50.
     * A card of 80 or more shows realMoney as the deduction and ¥0.00.
     */
    public void setFooterTitle(){
        if(Double.parseDouble(CommonUtil.formatDoule(realMoney)) > cardMoney){
            mTvBlance.setText("- ¥" + cardMoney);
            tv_detailed.setVisibility(View.VISIBLE);
            mTvActualPay.setText("¥" + CommonUtil.formatDoule(Double.parseDouble(CommonUtil.formatDoule(realMoney)) - cardMoney));
        }else{
            mTvBlance.setText("- ¥" + Math.abs(Double.parseDouble(CommonUtil.formatDoule(realMoney))));
            tv_detailed.setVisibility(View.VISIBLE);
            mTvActualPay.setText("¥0.00");
        }
    }
    /**
     * Card plus welfare: pay = actualPay − cardMoney − quota, floored at zero. For example 100 −
     * 30 − 20 gives 50, and 100 − 60 − 50 shows ¥0.0.
     */
    public void setFooterTitle(double actualPay){
        double blance = actualPay - cardMoney - Double.parseDouble(quota);
        mTvBlance.setText("- ¥" + cardMoney);
        tv_detailed.setVisibility(View.VISIBLE);

        if(blance > 0 ){
            mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance));
        }else{
            mTvActualPay.setText("¥0.0");
        }
    }

    /**
     * Welfare-only footer: pay = realMoney − mwQuota, floored at zero. For example 100 − 120 shows
     * ¥0.00. The deduction label is not touched.
     */
    public void setFooterTitle(String mwQuota){
        double blance = Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(mwQuota));
        if(blance > 0){
            mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance));
        }else {
            mTvActualPay.setText("¥0.00");
        }
    }

    public String getPids() {
        // Same walk and trailing-comma trim as getCatid, but over each product's pid; this goes
        // out as "pids".
        String returnStr = "";
        StringBuilder returnStr2 = new StringBuilder();
        int size = adapter.getInfos().size();

        for (int i = 0; i < size; i++) {

            for (int j = 0; j < adapter.getInfos().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = adapter.getInfos().get(i).getProduct().get(j);

                    returnStr2.append(productsBean.getPid());
                    returnStr2.append(",");

            }
        }
        returnStr = returnStr2.toString();

        return returnStr.endsWith(",") ? returnStr.substring(0, returnStr.length() - 1) : returnStr;
    }

    public String getSkuids() {
        // Same walk as getPids over each product's skuId; this goes out as "skuid".
        String returnStr = "";
        StringBuilder returnStr2 = new StringBuilder();
        int size = adapter.getInfos().size();

        for (int i = 0; i < size; i++) {

            for (int j = 0; j < adapter.getInfos().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = adapter.getInfos().get(i).getProduct().get(j);

                returnStr2.append(productsBean.getSkuId());
                returnStr2.append(",");

            }
        }
        returnStr = returnStr2.toString();

        return returnStr.endsWith(",") ? returnStr.substring(0, returnStr.length() - 1) : returnStr;
    }

    public String getCardIds() {
        // One id is written with no comma. Several ids are each followed by a comma, so ["7","9"]
        // gives "7,9,". An empty list gives "".
        StringBuilder cardBuilder = new StringBuilder();
        String cardIds = "";
        if (carDIds.size() > 0) {
            if (carDIds.size() == 1) {
                cardBuilder.append(carDIds.get(0));
            } else {
                for (int i = 0; i < carDIds.size(); i++) {
                    cardBuilder.append(carDIds.get(i));
                    cardBuilder.append(",");
                }
            }
        }
        cardIds = cardBuilder.toString();
        return cardIds;
    }

    /**
     * Set true by setFooterTitle(String,Double,int) for card positions 1 and above. Set false when
     * the card is cleared or the position is below 1. The welfare switch reads it to choose its
     * footer.
     */
    private boolean isCheckCard = false;
    /**
     * Card total rounded through CommonUtil.formatDoule, read by every footer overload.
     */
    private Double cardMoney = 0.0;
    /**
     * Only a position-1 card result fills this. Positions above 1 leave the earlier value.
     */
    private String CardDate = "";//卡过期的时间
    @Override
    public void user_quota(BaseData<QuotaBean> quotaBean,int flag) { //获取福利豆（可用余额）
        if(flag == 0){
            quota = quotaBean.getMessage();
            tv_fulidou.setText(context.getString(R.string.submit_order_hint3, quota));
        }else {
            wQuotaDate[0] = quotaBean.getData().getTime() == null ? "" : quotaBean.getData().getTime();
            if (isCheckCard && cardPostion == 1 && mCheckWelfare.isChecked()) {
                setFooterTitle(CardDate, Cardmoney, cardPostion);
                tv_money.setText(mTvActualPay.getText().toString().trim());
            }
        }

    }

    public String getScid_array() {
        // One JSON object per shop, with sid, pids, price, freight, message and invoice fields. A
        // JSONException stops the loop, and the objects added before it are still returned.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < adapter.getInfos().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                int shopPositionInData = getShopPosition(i);
                ShopCartNew.ShopsBean shopBean = adapter.getInfos().get(shopPositionInData).getShops();

                jsonObject.put("sid", shopBean.getSid());
                jsonObject.put("pid", getPidsInShop(shopPositionInData));
                // Sum of price × num, for example 12.5 × 2 + 3 × 1 = 28.0.
                jsonObject.put("price", getTotalPriceInShop(shopPositionInData));
                jsonObject.put("freight", shopBean.getFreightInShop());
                jsonObject.put("message", adapter.getMessage(shopPositionInData));
                // Invoice values come from the last product. updateFapiao writes the same values
                // to every product in a shop, so any product would give the same values.
                ShopCartNew.ProductBean productBean = getShopLastProduct(shopPositionInData);
                // 1 when an invoice is wanted, otherwise 2.
                jsonObject.put("isneedinvoice", productBean.isNeedFapiao() ? 1 : 2);
                jsonObject.put("invoicetype", productBean.getTypeFapiao());
                jsonObject.put("invoicecontent", productBean.getContentFapiao());
                jsonObject.put("invoicecode", productBean.getCodeFapiao());
                jsonArray.put(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Sum of price × quantity over one shop's products; 0 for an empty shop.
     */
    public double getTotalPriceInShop(int shopPosition) {
        double totalPrice = 0;
        for (int i = 0; i < adapter.getInfos().get(shopPosition).getProduct().size(); i++) {
            ShopCartNew.ProductBean productsBean = adapter.getInfos().get(shopPosition).getProduct().get(i);
            totalPrice += productsBean.getPrice() * productsBean.getNum();
        }
        return totalPrice;
    }

    /**
     * Walks to the last index and returns that product; null when the shop has no products.
     */
    public ShopCartNew.ProductBean getShopLastProduct(int shopPosition) {
        ShopCartNew.ProductBean lastProduct = null;
        for (int i = 0; i < adapter.getInfos().get(shopPosition).getProduct().size(); i++) {
            if ((i + 1) == adapter.getInfos().get(shopPosition).getProduct().size()) {
                lastProduct = adapter.getInfos().get(shopPosition).getProduct().get(i);
                break;
            }
        }
        return lastProduct;
    }

    /**
     * The loop matches the counter against i, so it returns i for 0 ≤ i < size and 0 otherwise.
     * For example size 3 and i = 2 return 2.
     */
    public int getShopPosition(int i) {
        int returnPosition = 0;
        int shopBeanPosition = 0;
        int size = adapter.getInfos().size();

        for (int m = 0; m < size; m++) {
            if (i == shopBeanPosition) {
                returnPosition = m;
            }
            shopBeanPosition++;
        }
        return returnPosition;
    }

    /**
     * Joins the pids of one shop only, without the trailing comma, for that shop's "pid" field.
     */
    public String getPidsInShop(int shopPosition) {
        StringBuilder pids2 = new StringBuilder();
        String pids = "";
        for (int i = 0; i < adapter.getInfos().get(shopPosition).getProduct().size(); i++) {
            ShopCartNew.ProductBean productsBean = adapter.getInfos().get(shopPosition).getProduct().get(i);

                pids2.append(productsBean.getPid());
                pids2.append(",");

        }
        pids = pids2.toString();
        return pids.endsWith(",") ? pids.substring(0, pids.length() - 1) : pids;
    }
    public String getIds() {
        // Same result as getCatid. Submit uses it for "catid" and to count goodSize.
        String returnStr = "";
        StringBuilder returnStr2 = new StringBuilder();
        int size = adapter.getInfos().size();

        for (int i = 0; i < size; i++) {

            for (int j = 0; j < adapter.getInfos().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = adapter.getInfos().get(i).getProduct().get(j);

                    returnStr2.append(productsBean.getId());
                    returnStr2.append(",");

            }
        }
        returnStr = returnStr2.toString();

        return returnStr.endsWith(",") ? returnStr.substring(0, returnStr.length() - 1) : returnStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101 && resultCode == RESULT_OK){
            // Assumes the address screen returned an "addressBean" extra.
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
            bean = addressBean;
            String id = addressBean.getId();
            String addrAll = addressBean.getRegion() + addressBean.getAddress();
            String name = addressBean.getName();
            String phone = addressBean.getMobile();
            int[] ids = new int[]{addressBean.getJd_province(),addressBean.getJd_city(),addressBean.getJd_county(),addressBean.getJd_town()};

            rid = id ;//收货地址id
            addrIds= ids;
            // These labels get prefixes that getAddressList does not add.
            mAddress.setText("收货地址：" + addrAll);
            mNameShouhuo.setText("收货人："+ name); //收货人
            mPhoneShouhuo.setText(phone);//收货人电话
            mLayoutCurrentAddr.setVisibility(View.VISIBLE);
            mLayoutAddaddress.setVisibility(View.GONE);
            selectedChange();
        }else if (requestCode == 200 && resultCode == RESULT_OK) {
            boolean use = data.getBooleanExtra("use", false);
            // Type defaults to 1 when the extra is missing; "position" picks the shop group to
            // update.
            int type = data.getIntExtra("type", 1);//发票类型 若不需要发票传1
            int position = data.getIntExtra("position", 0);
            String content = data.getStringExtra("taitou");
            String code = data.getStringExtra("code");
            updateFapiao(position, use, type, content, code);
        } else if (requestCode == CARD_SUYING && resultCode == RESULT_OK) {//卡券
            // The picker's result replaces all stored card state before the footer is redrawn.
            cardPostion = data.getIntExtra("position", 0);//记录选择第几个卡
            Cardmoney = data.getDoubleExtra("money", 0); //获取金额
            carDIds = data.getStringArrayListExtra("carDIds");//卡id
            carDName = data.getStringArrayListExtra("carDName");
            // Positions 1 and above redraw with the card, and only position 1 passes its expiry
            // date. Position 0 clears the card through setFooterTitle(realMoney, quota).
            if(cardPostion >= 1){
                itemCheck = (HashMap<Integer,Boolean>) data.getSerializableExtra("itemCheck");
                if(cardPostion == 1){
                    CardDate = data.getStringExtra("date");
                    setFooterTitle(CardDate,Cardmoney,cardPostion);
                }else{
                    setFooterTitle("",Cardmoney,cardPostion);
                }
                tv_money.setText(mTvActualPay.getText().toString().trim());
            }else if(cardPostion == 0){
                setFooterTitle(realMoney,quota);
                tv_money.setText(mTvActualPay.getText().toString().trim());
            }
        }

    }

    /**
     * 更新发票
     *
     * @param position
     */
    public void updateFapiao(int position, boolean need, int type, String content, String code) {
        // Writes the same invoice choice to every product of the shop at position. It then scans
        // all shops and sets needFapiao true if any product wants an invoice. This method never
        // sets it back to false.
        for (int i = 0; i < adapter.getInfos().get(position).getProduct().size(); i++) {
            ShopCartNew.ProductBean productsBean = adapter.getInfos().get(position).getProduct().get(i);
            productsBean.setNeedFapiao(need);
            productsBean.setContentFapiao(content);
            productsBean.setTypeFapiao(type);
            productsBean.setCodeFapiao(code);
            adapter.notifyDataSetChanged();
            //获取当前payFragment页面的发票状态
            int size = adapter.getInfos().size();
            for (int j = 0; j < size; j++) {
                for (int k = 0; k < adapter.getInfos().get(j).getProduct().size(); k++) {
                    ShopCartNew.ProductBean product = adapter.getInfos().get(j).getProduct().get(k);
                    if (product.isNeedFapiao()) {
                        needFapiao = true;
                        // Leaves only the inner product loop; the outer shop loop carries on.
                        break;
                    }
                }
            }

        }
    }
    /**
     * A one-element array holding the welfare expiry time from a flag-1 user_quota reply; null
     * until that reply arrives, "" when it carries no date.
     */
    private String[] wQuotaDate = {null};
    /**
     * Clears the card state and hides the details link. With welfare on, pay = realMoney −
     * mwQuota, floored at zero. With it off, actualPay is shown unchanged.
     */
    public void setFooterTitle(String actualPay,String mwQuota){
        isCheckCard = false;
        mTvBlance.setText("");
        tv_detailed.setVisibility(View.GONE);
        if(mCheckWelfare.isChecked()){
            double blance = Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(mwQuota));
            if(blance > 0 ){
                mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance));
            }else {
                mTvActualPay.setText("¥0.00");
            }
        }else{
            mTvActualPay.setText("¥" + actualPay);
        }
    }

    /**
     * The cardMoney parameter shadows the field, and its formatted value is stored into the field
     * first. Position above 1: pay = realMoney − card, minus quota too when welfare is on. For
     * example 100 − 30 − 20 = 50, and a negative result shows realMoney as the deduction and ¥0.0.
     * Position 1 with welfare compares amounts and dates. Position 1 without welfare subtracts
     * only the card, and positions below 1 only clear isCheckCard.
     */
    public void setFooterTitle(String cardDate,Double cardMoney,int cardPosition){
        isCheckCard = true;
        this.cardMoney=  Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue())) ;
        if(cardPosition > 1){
            double blance ;
            if(mCheckWelfare.isChecked()){
                blance = (Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue())) - Double.parseDouble(quota));
            }else{
                blance = Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue()));
            }
            if(blance <0){
                mTvBlance.setText("- ¥" + CommonUtil.formatDoule(realMoney));
                tv_detailed.setVisibility(View.VISIBLE);
                mTvActualPay.setText("¥0.0");
            }else {
                mTvBlance.setText("- ¥" + cardMoney);
                tv_detailed.setVisibility(View.VISIBLE);
                mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance));
            }
        }else if(cardPosition == 1 && mCheckWelfare.isChecked()){//如果选中福利豆，并且 cardPosition 为 1
            // The expiry date is requested while it is unknown; its flag-1 reply runs this method
            // again, so the date comparisons below only run with a known wQuotaDate[0].
            if (wQuotaDate[0] == null) {
                // Flag 1 leads back into user_quota, which calls this method again once
                // wQuotaDate[0] is filled.
                presenter.user_quota(getUid(), 1);
                return;
            }
            // Equal amounts, for example realMoney 100 with quota and card both 40. The first two
            // date branches subtract quota first (60), and since 60 > 40 the pay is 20. The last
            // branch subtracts only the card, giving 60.
            if(Double.parseDouble(CommonUtil.formatDoule(quota)) == Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue()))){ //如果卡和福利豆面额相等
                if(DateTools.CompareToDate("yyyy-MM-dd",wQuotaDate[0],cardDate)){
                    double blance = (Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(quota)));
                    if(blance > cardMoney){ //如果总金额减去卡还大于零，这意味着不够使用了
                        mTvBlance.setText("- ¥" + cardMoney);
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance-cardMoney));
                    }else{ //卡可以抵扣，抵扣完直接实付等于0
                        // When quota and card cover the order, the deduction shows what was left
                        // after quota, so realMoney 60 with quota and card 40 shows 20.
                        mTvBlance.setText("- ¥" + Math.abs(blance));
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + "0.00");
                    }
                }else if(DateTools.isEqualsDate("yyyy-MM-dd",wQuotaDate[0],cardDate)){ //如果相等
                    double  blance = (Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(quota))  );
                    if(blance > cardMoney){ //如果总金额减去卡还大于零，这意味着不够使用了
                        mTvBlance.setText("- ¥" + cardMoney);
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance-cardMoney));
                    }else{ //抵扣完直接实付等于0
                        mTvBlance.setText("- ¥" + Math.abs(blance));
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + "0.00");
                    }
                }else{
                    double blance = (Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue())));
                    if(blance > 0){
                        mTvBlance.setText("- ¥" +  cardMoney);
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + blance);
                    }else{ //卡可以抵扣，抵扣完直接实付等于0
                        mTvBlance.setText("- ¥" + Math.abs(blance));
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + "0.00");
                    }
                }
            }else if(Double.parseDouble(CommonUtil.formatDoule(quota)) > Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue()))){ //如果福利豆大于卡券金额
                // Welfare worth more than the card. For example realMoney 100, card 30, quota 50:
                // 70 > 50, so the pay is 20. realMoney 60 would give 30 ≤ 50 and show ¥0.00.
                double blance = (Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(cardMoney.doubleValue())) );
                if(blance >Double.parseDouble(CommonUtil.formatDoule(quota))){
                    Log.i("mWelfare","现在的云帆卡显示   "+cardMoney);
                    mTvBlance.setText("- ¥" + cardMoney);
                    tv_detailed.setVisibility(View.VISIBLE);
                    mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance - Double.parseDouble(quota)));
                }else{ //抵扣完直接实付等于0
                    mTvBlance.setText("- ¥" +  cardMoney);
                    tv_detailed.setVisibility(View.VISIBLE);
                    mTvActualPay.setText("¥" + "0.00");
                }
            }else{
                    // Welfare worth less than the card. For example realMoney 100, quota 20, card
                    // 50: 80 > 50, so the pay is 30.
                    double blance = (Double.parseDouble(CommonUtil.formatDoule(realMoney))  - Double.parseDouble(CommonUtil.formatDoule(quota))  );
                    if(blance > cardMoney) { //如果总金额减去卡还大于零，这意味着不够使用了
                        mTvBlance.setText("- ¥" + cardMoney);
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + CommonUtil.formatDoule(blance - cardMoney));
                    }else{ //卡可以抵扣，抵扣完直接实付等于0
                        mTvBlance.setText("- ¥" + Math.abs(blance));
                        tv_detailed.setVisibility(View.VISIBLE);
                        mTvActualPay.setText("¥" + "0.00");
                    }
            }
        }else if(cardPosition == 1 && !mCheckWelfare.isChecked()){
            // Position 1 without welfare works like setFooterTitle(). For example realMoney 80 and
            // card 30 pay 50. A card of 80 or more shows realMoney as the deduction and ¥0.00.
            if(Double.parseDouble(CommonUtil.formatDoule(realMoney))  > cardMoney){
                mTvBlance.setText("- ¥" + cardMoney);
                tv_detailed.setVisibility(View.VISIBLE);
                mTvActualPay.setText("¥" + CommonUtil.formatDoule(Double.parseDouble(CommonUtil.formatDoule(realMoney))-cardMoney) );
            }else{ //卡可以抵扣，抵扣完直接实付等于0
                mTvBlance.setText("- ¥" + Math.abs(Double.parseDouble(CommonUtil.formatDoule(realMoney))));
                tv_detailed.setVisibility(View.VISIBLE);
                mTvActualPay.setText("¥" + "0.00");
            }
        }else{
            // Position below 1: the labels are left unchanged.
            isCheckCard = false;
        }
    }

}
