/*
 * Lists the goods of a company welfare package and lets the user add them to a cart, while a
 * header tracks spending against the package total. Each onResume reloads the default address and
 * the goods. The goods come from companyPackageProductList when fromExchange is set and from
 * getActiveInfo otherwise. An add starts in addCartClick; for goods with specifications it passes
 * through getProductDetail, getSpec and an AddSpecsDialog. It then reaches addShopCart, whose
 * presenter callback updates the row badge and, through addSuccess, the cart badge and the running
 * coast and balance in mCompanyWeal.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.adapter.CompanySpecial2WealListAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.ShopGoodBean;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.presenter.CompanySpecial2WealListPresenter;
import com.sy.shopping.ui.view.CompanySpecial2WealListView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.AddSpecsDialog;
import com.sy.shopping.widget.ClickLimit;

import java.util.Iterator;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_company_special_weallist2)
public class CompanySpecial2WealListActivity extends BaseActivity<CompanySpecial2WealListPresenter>
        implements CompanySpecial2WealListView, CompanySpecial2WealListAdapter.OnCompanySpecial2WealListListener {

    @BindView(R.id.cartNum)
    TextView mCartNum;
    @BindView(R.id.headTip)
    TextView mHeadTip;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.toCart)
    RelativeLayout mCartLayout;
    @BindView(R.id.cart)
    TextView mTvCart;
    @BindView(R.id.tv_remain_amount)
    TextView mTvRemainAmount;
    @BindView(R.id.tv_type)
    TextView mTvType;

    /**
     * 活动ID
     */
    private String aid;
    /**
     * 专区ID
     */
    private String tid;
    /**
     * 票券ID
     */
    private String ticket;

    /**
     * Id of the first address flagged as default in getAddressList. While it is empty,
     * addCartClick refuses every add and offers the address screen instead.
     */
    private String rid;

    private AddSpecsDialog dialog;
    /**
     * Set by the getProductDetail callback and read by getSpec, so the detail answer must arrive
     * before the spec dialog is built.
     */
    private Product product;
    private CompanyWeal mCompanyWeal;
    private int allStatus;
    /**
     * Read from the Intent. It selects the data request, the argument list sent by addShopCart and
     * the AddSpecsDialog constructor.
     */
    private boolean fromExchange;

    private CompanySpecial2WealListAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        initData();
    }


    /**
     * Both requests are repeated on every resume, so an address added in AddressActivity sets rid
     * once the user returns, and the goods and totals are fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        getDefaultAddr();
        getData();
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        initTitle(TextUtils.isEmpty(title) ? "套餐详情" : title);
        aid = getIntent().getStringExtra("aid");
        tid = getIntent().getStringExtra("tid");
        ticket = getIntent().getStringExtra("ticket");
        fromExchange = getIntent().getBooleanExtra("fromExchange", false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompanySpecial2WealListAdapter(context, this);
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * 获取默认收货地址
     */
    private void getDefaultAddr() {
        presenter.getAddressList(1);
    }

    private void getData() {
        if (fromExchange) {
            presenter.companyPackageProductList(aid, tid, ticket);
        } else {
            presenter.getActiveInfo(aid, tid);
        }
    }


    @Override
    protected CompanySpecial2WealListPresenter createPresenter() {
        return new CompanySpecial2WealListPresenter(this);
    }

    /**
     * ClickLimit drops taps that come too fast. Without rid, a dialog sends the user to
     * AddressActivity in selection mode. hasSpec "1" takes the spec route; null or any other value
     * adds one unit with an empty spec key.
     */
    @Override
    public void addCartClick(CompanyWeal.GoodsBean bean, TextView mTvCartNum, ImageView mImageAddCart) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        if (TextUtils.isEmpty(rid)) {
            showDialog("您还没有添加地址，请先添加地址在加入购物车", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("select",true);
                    startActivity(AddressActivity.class,bundle);
                }
            });
            return;
        }
        if (bean.getHasSpec() != null) {
            if (bean.getHasSpec().equals("1")) {
                getProductDetail(bean, mTvCartNum, mImageAddCart);
            } else {
                addShopCart(bean, "", 1, mTvCartNum, mImageAddCart);
            }
        } else {
            addShopCart(bean, "", 1, mTvCartNum, mImageAddCart);
        }
    }


    /**
     * Opens the goods link in DefaultWebActivity, with the same tap throttle as the add button.
     */
    @Override
    public void onItemClick(String url) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivity(DefaultWebActivity.class, bundle);
    }


    @OnClick({R.id.toCart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toCart:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("aid", aid);
                bundle.putString("pid", tid);
                bundle.putString("ticket", ticket);
                bundle.putBoolean("fromExchange", fromExchange);
                // mCompanyWeal is set only by companyPackageProductList. Its total is passed on as
                // allEdu once it has been set.
                if (mCompanyWeal != null) {
                    bundle.putDouble("allEdu", mCompanyWeal.getTotal());
                }
                startActivity(CompanyCartActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取商品详情
     */
    public void getProductDetail(CompanyWeal.GoodsBean goodsBean, TextView mTvCartNum, ImageView mImageAddCart) {
        presenter.getProductDetail(goodsBean, goodsBean.getSkuid(), mTvCartNum, mImageAddCart);
    }

    /**
     * 加入购物车
     */
    public void addShopCart(CompanyWeal.GoodsBean bean, String key, int num, TextView mTvCartNum, ImageView mImageAddCart) {
        if (fromExchange) {
            showLoading();
            String symbol = "";
            if (num == 1) {
                symbol = "1";
            }
            presenter.addShopCart(0, bean, mTvCartNum, mImageAddCart, aid, bean.getSid(), tid, bean.getPid(), bean.getPrice() + "", bean.getSkuid(),
                    0, 1, key, symbol, num, 1, ticket);
        } else {
            showLoading();
            presenter.addShopCart(1, bean, mTvCartNum, mImageAddCart, getUid(), 1, bean.getSid(), bean.getSkuid(), bean.getPid(), num, bean.getSpecifications(),
                    bean.getPrice() + "", aid, tid, 1, rid, key);
        }
    }

    /**
     * Callback for the detail request: stores the product so getSpec can build the dialog, then
     * asks for the specs of its pid.
     */
    @Override
    public void getProductDetail(CompanyWeal.GoodsBean goodsBean, Product bean, TextView mTvCartNum, ImageView mImageAddCart) {
        product = bean;
        presenter.getSpec(goodsBean, product.getProduct().getPid(), mTvCartNum, mImageAddCart);
    }

    /**
     * Both branches build the same dialog; the non-exchange one also passes aid and tid. On
     * confirm, the chosen price string replaces the goods price, so addSuccess later counts the
     * price of the chosen spec. The chosen key and quantity then go to addShopCart.
     */
    @Override
    public void getSpec(CompanyWeal.GoodsBean goodsBean, NewSpecsBean bean, TextView mTvCartNum, ImageView mImageAddCart) {
        if (fromExchange) {
            dialog = new AddSpecsDialog(product.getProduct(), bean, new AddSpecsDialog.OnClickLisenter() {
                @Override
                public void onclick(String key, String imgUrl, String price, int num) {
                    if (!ClickLimit.isOnClick()) {
                        return;
                    }
                    Log.i("Num", "" + num);
                    goodsBean.setPrice(Double.valueOf(price));
                    CompanySpecial2WealListActivity.this.addShopCart(goodsBean, key, num, mTvCartNum, mImageAddCart);
                }
            }, context);
            dialog.show(getSupportFragmentManager(), "");
        } else {
            dialog = new AddSpecsDialog(product.getProduct(), bean, new AddSpecsDialog.OnClickLisenter() {
                @Override
                public void onclick(String key, String imgUrl, String price, int num) {
                    if (!ClickLimit.isOnClick()) {
                        return;
                    }

                    Log.i("Num", "" + num);
                    goodsBean.setPrice(Double.valueOf(price));
                    CompanySpecial2WealListActivity.this.addShopCart(goodsBean, key, num, mTvCartNum, mImageAddCart);
                }
            }, context, aid, tid);
            dialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * Marks the tapped row as added and updates its badge, then calls addSuccess with the units
     * believed added. For flag 0 and num 1, the badge takes the server count. For flag 0 and a
     * larger num, num is added to the badge: badge 2 and num 3 gives 5.
     */
    @Override
    public void addShopCart(CompanyWeal.GoodsBean goodsBean, ShopGoodBean shopGoodBean, TextView mTvCartNum, ImageView mImageAddCart
            , int num, int flag) {
        hideLoading();
        if (flag == 0) {
            showToast("已加到购物车");
            mImageAddCart.setImageResource(R.mipmap.ic_addcart_fill);
            mTvCartNum.setVisibility(View.VISIBLE);
            int i;
            if (num == 1) {
                if (!TextUtils.isEmpty(mTvCartNum.getText().toString().trim())) {
                    i = shopGoodBean.getNum() - Integer.parseInt(mTvCartNum.getText().toString().trim());
                    Log.i("cartNum", mTvCartNum.getText().toString().trim());
                }
                mTvCartNum.setText(shopGoodBean.getNum() + "");

                // In addSuccess, coast and balance move by price times the units added.
                addSuccess(goodsBean.getPrice(), 1);
            } else {
                int oldNum = num;
                if (!TextUtils.isEmpty(mTvCartNum.getText().toString().trim())) {
                    oldNum = Integer.parseInt(mTvCartNum.getText().toString().trim()) + num;
                }
                mTvCartNum.setText(oldNum + "");
                addSuccess(goodsBean.getPrice(), num);
            }
        } else {
            showToast("已加到购物车");
            mImageAddCart.setImageResource(R.mipmap.ic_addcart_fill);
            mTvCartNum.setVisibility(View.VISIBLE);
            // For other flags, the units added are the server count minus the badge: count 5 over
            // badge 3 counts 2 units. When the badge is empty, num is used.
            int comNum = num;
            if (!TextUtils.isEmpty(mTvCartNum.getText().toString().trim())) {
                comNum = shopGoodBean.getNum() - Integer.parseInt(mTvCartNum.getText().toString().trim());
                Log.i("currentNum", comNum + "");
            }
            mTvCartNum.setText(shopGoodBean.getNum() + "");
            addSuccess(goodsBean.getPrice(), comNum);
        }
    }

    @Override
    public void getAddressList(BaseData<List<AddressBean>> baseData) {
        hideLoading();
        // Codes 200 and 1 count as success, and the loop keeps the first address whose isdefault
        // is 1. With no default address, rid keeps its previous value. Any other code only shows a
        // toast.
        if (baseData.getCode() == 200 || baseData.getCode() == 1) {
            if (baseData.getData() != null) {
                if (baseData.getData().size() > 0) {
                    for (AddressBean address : baseData.getData()) {
                        if (1 == address.getIsdefault()) {
                            rid = address.getId();
                            break;
                        }
                    }
                }
            }
        } else {
            showToast("请添加收货地址");
        }
    }

    /**
     * 企业优惠套餐专区
     */
    @Override
    public void companyPackageProductList(CompanyWeal model) {
        hideLoading();
        this.mCompanyWeal = model;
        // A non-negative balance is shown as the amount still claimable. A negative one switches
        // the label and shows its absolute value, so a balance of -12.5 shows 12.5 as the excess.
        if (model.getBalance() >= 0) {
            mHeadTip.setText("已加入购物车：" + CommonUtil.formatDoule(model.getCoast()) + "/" + CommonUtil.formatDoule(model.getTotal()) + "（元)");
            mTvType.setText("剩余可领取：");
            mTvRemainAmount.setText(CommonUtil.formatDoule(model.getBalance()));
        } else {
            mHeadTip.setText("已加入购物车：" + CommonUtil.formatDoule(model.getCoast()) + "/" +
                    CommonUtil.formatDoule(model.getTotal()) + "（元）");
            mTvType.setText("已超出额度：");
            mTvRemainAmount.setText(CommonUtil.formatDoule(0.00 - model.getBalance()));
        }

        // The badge is capped at "99+", e.g. a goods total of 120. That text later makes the parse
        // in addSuccess fail, so the badge stops counting while the totals still update. A zero
        // total leaves "0" so that addSuccess can add to it.
        if (model.getGoodsTotal() > 0) {
            mCartNum.setVisibility(View.VISIBLE);
            if (model.getGoodsTotal() > 99) {
                mCartNum.setText("99+");
            } else {
                mCartNum.setText("" + model.getGoodsTotal());
            }
            Log.i("GoodsTotal", model.getGoodsTotal() + "");
        } else {
            mCartNum.setText("0");
            mCartNum.setVisibility(View.GONE);
        }

        // allowStatus is passed along with the goods so the adapter can render each row by the
        // package status.
        adapter.setData(model.getGoods(), model.getAllowStatus());

        // Status 2 locks the cart button and marks the package as claimed. No branch here
        // re-enables the button, so it stays locked for the life of this screen.
        if (model.getAllowStatus() == 2) {
            mCartLayout.setEnabled(false);
            mCartLayout.setBackgroundColor(getResources().getColor(R.color.c_848484));
            mTvCart.setText("已领取");
            mTvCart.setTextColor(getColor(R.color.white));
            mCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Adds num to the cart badge, adds price × num to coast and subtracts it from balance, then
     * redraws the header by the same rule as companyPackageProductList. With badge 4, price 10.5
     * and num 2, the badge becomes 6, coast rises by 21 and balance falls by 21.
     */
    private void addSuccess(double price, int num) {
        try {
            int cartNum = Integer.parseInt(mCartNum.getText().toString()) + num;
            Log.i("cartNum", "cartNum   " + cartNum + " num   " + num);
            mCartNum.setVisibility(View.VISIBLE);
            if (cartNum > 99) {
                mCartNum.setText("99+");
            } else {
                mCartNum.setText(cartNum + "");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // mCompanyWeal must already have been set by companyPackageProductList. These local totals
        // hold until that callback delivers a new model.
        mCompanyWeal.setCoast(mCompanyWeal.getCoast() + price * num);
        mCompanyWeal.setBalance(mCompanyWeal.getBalance() - price * num);
        if (mCompanyWeal.getBalance() >= 0) {
            mHeadTip.setText("已加入购物车：" + CommonUtil.formatDoule(mCompanyWeal.getCoast()) + "/" + CommonUtil.formatDoule(mCompanyWeal.getTotal()) + "（元)");
            mTvType.setText("剩余可领取：");
            mTvRemainAmount.setText(CommonUtil.formatDoule(mCompanyWeal.getBalance()));
        } else {
            mHeadTip.setText("已加入购物车：" + CommonUtil.formatDoule(mCompanyWeal.getCoast()) + "/" +
                    CommonUtil.formatDoule(mCompanyWeal.getTotal()) + "（元）");
            mTvType.setText("已超出额度：");
            mTvRemainAmount.setText(CommonUtil.formatDoule(0.00 - mCompanyWeal.getBalance()));
        }
    }
}
