/*
 * Shows the shopping cart as a list of shops, each holding products, and lets the user check
 * products, change quantities, delete them or go to checkout. The presenter loads the cart into
 * the adapter, and every product and shop carries an ischeck flag (1 checked, 2 unchecked) that
 * the check helpers keep in step from product up to shop and to the cart-wide check-all box. In
 * checkout mode each check change asks the presenter for the money of the checked ids. In edit
 * mode the same changes instead record delete keys in cartIdBeans and cartPosition. Server results
 * come back through the ShoppingView callbacks, which refresh the list or the totals.
 */
package com.sy.shopping.ui.fragment.shopping;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.ui.adapter.ShoppingAdapter;
import com.sy.shopping.ui.adapter.ShoppingTwoAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CartIdBean;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.SubmitOrderActivity;
import com.sy.shopping.ui.presenter.ShoppingPresenter;
import com.sy.shopping.ui.view.ShoppingView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the fr_shopping layout with the event bus on, so handleEvent receives cart events; the
 * fragment is both the presenter's view and the listener for both adapter levels.
 */
@ActivityFragmentInject(contentViewId = R.layout.fr_shopping,
        isOpenEventBus = true)
public class ShoppingFragment extends BaseFragment<ShoppingPresenter> implements ShoppingView, ShoppingAdapter.OnItemClickListener, ShoppingTwoAdapter.onItemClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ShoppingAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Bottom bar with check-all and the money or delete area; hidden when the cart is null or
     * empty.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.mCheckAll)
    CheckBox mCheckAll;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Money and submit area, shown in checkout mode; ll_delete takes its place in edit mode.
     */
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Decides in initView whether rl_back is visible.
     */
    private boolean showBack = false;
    /**
     * Empty-cart view, shown in place of the list, bottom bar and edit button.
     */
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    /**
     * Delete selection in edit mode, keyed by the product's position counted across all shops
     * (see deleteKey). cartPosition keeps the same keys in the order they were added, so
     * tv_delete can walk the map by index.
     */
    private Map<Integer, CartIdBean> cartIdBeans = new HashMap<>();
    private ArrayList<Integer> cartPosition = new ArrayList<>();
    /**
     * True in edit mode: product checks then record delete keys, and setCheckAllAndTotalPrice
     * skips price requests.
     */
    private boolean isDelete = false;
    /**
     * Null when the no-argument constructor was used, so both delete callbacks test it first.
     */
    private OnUpdateStatusListener listener;

    /**
     * Both delete callbacks call setStatus on the listener when there is one.
     */
    public ShoppingFragment(boolean showBack, OnUpdateStatusListener listener) {
        super();
        this.showBack = showBack;
        this.listener = listener;
    }

    /**
     * Used when the system re-creates the fragment; it then has no listener.
     */
    public ShoppingFragment() {
    }

    @OnClick({R.id.title_right_tv, R.id.tv_delete, R.id.tv_submit})
    public void onClick(View view) {
        // The edit button toggles between checkout and edit mode, and in both directions every
        // check is cleared.
        switch (view.getId()) {
            case R.id.title_right_tv:
                if (isDelete == true) {
                    title_right_tv.setText("编辑");
                    ll_delete.setVisibility(View.GONE);
                    ll_money.setVisibility(View.VISIBLE);
                    tv_money.setText(CommonUtil.formatDoule(0));
                } else {
                    title_right_tv.setText("完成");
                    ll_delete.setVisibility(View.VISIBLE);
                    ll_money.setVisibility(View.GONE);
                }
                // The flip comes before the uncheck pass, so entering edit mode runs isDeleteCheck
                // on each product and removes its key; leaving edit mode leaves the map untouched.
                isDelete = !isDelete;
                mCheckAll.setChecked(false);
                updateAllCheckInCart(false);
                break;
            // Joins the recorded ids in cartPosition order; one entry gives "a", more give a
            // trailing comma, e.g. "a,b,". The loop reads cartPosition by the map's size, so both
            // must hold the same keys.
            case R.id.tv_delete:
                List<CartIdBean> ids = new ArrayList<>();
                StringBuilder product = new StringBuilder();
                if (cartIdBeans.size() == 1) {
                    product.append(cartIdBeans.get(cartPosition.get(0)).getCartIds());
                } else {
                    for (int i = 0; i < cartIdBeans.size(); i++) {
                        product.append(cartIdBeans.get(cartPosition.get(i)).getCartIds());
                        product.append(",");
                    }
                }
                // With nothing selected the string stays empty, ids stays empty and doGoodsDel
                // sends nothing.
                if (!TextUtils.isEmpty(product)) {
                    CartIdBean idBean = new CartIdBean();
                    idBean.setShowType("");
                    idBean.setCartIds(product.toString());
                    ids.add(idBean);
                    Log.i("Ids", ids.size() + "");
                }
                doGoodsDel(ids);
                break;
            // Navigation waits for the address list; getAddressList checks the result and the
            // selection.
            case R.id.tv_submit:
                showLoading();
                presenter.getAddressList(getUid());
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ShopCartNew per shop that has a checked product, holding the shop and only its
     * checked products. E.g. shop A with [checked, unchecked] and shop B with [unchecked] gives
     * one entry: A with one product.
     */
    public List<ShopCartNew> getCheckedProducts() {
        List<ShopCartNew> list_checked = new ArrayList<>();
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            boolean flag = true;
            ShopCartNew bean = new ShopCartNew();
            List<ShopCartNew.ProductBean> productBeanList = new ArrayList<>();
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = adapter.getData().get(i).getProduct().get(j);
                if (productsBean.getIscheck() == 1) {
                    productBeanList.add(productsBean);
                    bean.setProduct(productBeanList);
                    // The shop is copied only on the first checked product, and flag then also
                    // marks the shop for adding.
                    if (flag) {
                        ShopCartNew.ShopsBean shopsBean = adapter.getData().get(i).getShops();
                        bean.setShops(shopsBean);
                        flag = false;
                    }
                }
            }
            if (!flag) {
                list_checked.add(bean);
            }
        }
        return list_checked;
    }

    /**
     * The break leaves only the inner loop, but flag never goes back to false, so the result is
     * true once any product is checked.
     */
    public boolean hasCheckOnceOrMore() {
        boolean flag = false;
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean item = adapter.getData().get(i).getProduct().get(j);
                if (item.getIscheck() == 1) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Ids of checked products in list order, shop by shop.
     */
    public List<String> getCartIds() {
        List<String> list_checked = new ArrayList<>();
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = adapter.getData().get(i).getProduct().get(j);
                if (productsBean.getIscheck() == 1) {
                    list_checked.add(productsBean.getId());
                }
            }
        }
        return list_checked;
    }


    /**
     * True unless some checked product belongs to a shop whose shop type is empty; with nothing
     * checked it stays true. getAddressList uses it to choose which extras to pass.
     */
    public boolean isSuNingShop() {
        int size = adapter.getData().size();
        boolean isSuNing = true;
        for (int i = 0; i < size; i++) {
            ShopCartNew cell = adapter.getData().get(i);
            for (int j = 0; j < cell.getProduct().size(); j++) {
                ShopCartNew.ProductBean productsBean = cell.getProduct().get(j);
                if (productsBean.getIscheck() == 1) {
                    ShopCartNew.ShopsBean shopsBean = getShopBeanFromProduct(i);
                    if (TextUtils.isEmpty(shopsBean.getShopType())) {
                        isSuNing = false;
                    }
                }
            }
        }
        return isSuNing;
    }

    /**
     * Returns the shops of the entry at position.
     */
    public ShopCartNew.ShopsBean getShopBeanFromProduct(int position) {
        // The loop keeps the shops of the last entry it reads, which is the one at position; a
        // negative position returns this fresh bean.
        ShopCartNew.ShopsBean shopsBean = new ShopCartNew.ShopsBean();
        for (int i = 0; i <= position; i++) {
            ShopCartNew cell = adapter.getData().get(i);
            shopsBean = cell.getShops();
        }
        return shopsBean;
    }

    //    删除购物车
    public void doGoodsDel(List<CartIdBean> ids) {
        // One delete request per bean; tv_delete passes at most one, and the loading shown here is
        // hidden in shopcart_del.
        if (ids.size() > 0) {
            showLoading();
            for (int i = 0; i < ids.size(); i++) {
                presenter.shopcart_del(ids.get(i).getCartIds());
            }
        }
    }

    /**
     * Set by the host; back() does nothing while it is null.
     */
    FinishListener mFinishListener;

    public void setFinishListener(FinishListener finishListener) {
        this.mFinishListener = finishListener;
    }

    @OnClick({R.id.rl_back})
    public void back() {
        if (mFinishListener != null)
            mFinishListener.finishThis();
    }

    @Override
    public void getShopCarList(List<ShopCartNew> list) {
        // Money and check-all reset on every load, since the new list starts unchecked.
        tv_money.setText(CommonUtil.formatDoule(0));
        mCheckAll.setChecked(false);
        if (list != null) {
            if (list.size() != 0) {
                // Every shop and product is forced to unchecked (2) before the adapter gets the
                // list, whatever state the server sent.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).getShops().setIscheck(2);
                    for (int j = 0; j < list.get(i).getProduct().size(); j++) {
                        list.get(i).getProduct().get(j).setIscheck(2);
                    }
                }
                adapter.setData(list);
                ll_bottom.setVisibility(View.VISIBLE);
                title_right_tv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ll_no.setVisibility(View.GONE);
            } else {
                ll_bottom.setVisibility(View.GONE);
                title_right_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                ll_no.setVisibility(View.VISIBLE);
            }
        } else {
            ll_bottom.setVisibility(View.GONE);
            title_right_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ShopDelete() {
        hideLoading();
        showToast("删除成功");
        getData();
        title_right_tv.setText("编辑");
        if (listener != null) {
            listener.setStatus();
        }
        ll_delete.setVisibility(View.GONE);
        ll_money.setVisibility(View.VISIBLE);
        isDelete = false;
        tv_money.setText(CommonUtil.formatDoule(0));
    }

    @Override
    public void shopcart_del(ShopCart bean) {
        hideLoading();
        // Clears the delete selection before reloading, so keys from the old list positions cannot
        // carry over.
        cartIdBeans.clear();
        cartPosition.clear();
        showToast("删除成功");
        // Reloads the cart, then returns the screen to checkout mode with zero money.
        getData();
        title_right_tv.setText("编辑");
        if (listener != null) {
            listener.setStatus();
        }
        ll_delete.setVisibility(View.GONE);
        ll_money.setVisibility(View.VISIBLE);
        isDelete = false;
        tv_money.setText(CommonUtil.formatDoule(0));
    }

    @Override
    public void onItemClick(String sku) {
        // ClickLimit gates repeated taps so one click opens a single detail screen.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(ProductDetailsActivity.getLaunchIntent(context, sku));
    }

    @Override
    public void onAddOrReduce(ShopCartNew.ProductBean productBean, int position, String id, int num) {
        doGoodsAddSub(productBean, position, id, num);
    }

    @Override
    public void setCount(ShopCartNew.ProductBean productBean, int position, String id, int num) {
        // Opens a dialog with a numeric field prefilled with the current count; the new count goes
        // to the server only on confirm.
        EditText mEdittext = new EditText(context);
        mEdittext.setText(num + "");
        mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle("修改数量")
                .setView(mEdittext, 50, 20, 50, 0)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", ((dialogInterface, i) -> {
                    // Unparsable input, such as empty text or a number beyond int range, is
                    // dropped with no message.
                    try {
                        int currentNum = Integer.parseInt(mEdittext.getText().toString().trim());
                        // With a non-empty company price the count is sent as typed, with no 1 to
                        // 99 limit.
                        if (!TextUtils.isEmpty(productBean.getCompanyPrice())) {
                            doGoodsAddSub(productBean, position, productBean.getId(), currentNum);
                        } else {
                            // Otherwise 0 becomes 1 and anything above 99 shows a toast and sends
                            // nothing.
                            if (currentNum == 0) {
                                currentNum = 1;
                            }
                            if (currentNum > 99) {
                                showToast("购买数量不能超过99件");
                            } else {
                                doGoodsAddSub(productBean, position, productBean.getId(), currentNum);
                            }
                        }
                    } catch (Exception e) {
                    }
                }))
                .show();
    }

    @Override
    public void onCheckClick(boolean b, int shopPosition) {
        updateAllCheckInShop(shopPosition, b);
    }

    @Override
    public void onTwoCheckClick(ShopCartNew.ProductBean bean, boolean b, int onePosition, int position) {
        // Order matters: the product flag is set first so the shop check, the check-all box and
        // the price all see the new state.
        bean.setIscheck(b ? 1 : 2);
        boolean checkedAllInShop = hasCheckAllInShop(onePosition);
        updateShopCheck(onePosition, checkedAllInShop);

        boolean checkedAllInCart = hasCheckAllInCart();
        setCheckAllAndTotalPrice(checkedAllInCart);
        if (isDelete) {
            // The key counts products across shops, so each product in the cart gets its own key.
            isDeleteCheck(bean, deleteKey(onePosition, position));
        }
    }

    /**
     * True when every product of the shop is checked; a shop with no products counts as fully
     * checked.
     */
    public boolean hasCheckAllInShop(int shopPosition) {
        boolean flag = true;
        for (int j = 0; j < adapter.getData().get(shopPosition).getProduct().size(); j++) {
            if (1 != adapter.getData().get(shopPosition).getProduct().get(j).getIscheck()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    @Override
    protected void initView() {
        title.setText("购物车");
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText("编辑");
        initRecyclerView();
        if (showBack) {
            rl_back.setVisibility(View.VISIBLE);
        } else {
            rl_back.setVisibility(View.GONE);
        }
        initCheckAllListener();
        getData();
    }

    @Override
    public void handleEvent(EventBean eventBean) {
        if (eventBean.getRespCode() == RespCode.CARD) {
            getData();
        }
        // isDelete is flipped rather than set, so this event expects the fragment to be in
        // checkout mode; the flip comes before the uncheck pass, as in onClick.
        if (eventBean.getRespCode() == RespCode.ONE_SHOPPING_EDIT) {
            title_right_tv.setText("完成");
            ll_delete.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.GONE);
            isDelete = !isDelete;
            mCheckAll.setChecked(false);
            updateAllCheckInCart(false);
        }
        // Flips isDelete back, so it expects edit mode; the uncheck pass then runs with isDelete
        // false and leaves the delete map as it is.
        if (eventBean.getRespCode() == RespCode.ONE_SHOPPING_COMPLETE) {
            title_right_tv.setText("编辑");
            ll_delete.setVisibility(View.GONE);
            ll_money.setVisibility(View.VISIBLE);
            tv_money.setText(CommonUtil.formatDoule(0));
            isDelete = !isDelete;
            mCheckAll.setChecked(false);
            updateAllCheckInCart(false);
        }
    }

    /**
     * The result arrives in getShopCarList.
     */
    private void getData() {
        presenter.getShopCarList();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(context);
        ArmsUtils.configRecyclerView(recyclerView, mLayoutManager);
        // The fragment is passed twice, as the listener for shops and for products.
        adapter = new ShoppingAdapter(context, this, this);
        recyclerView.setAdapter(adapter);
    }


    private void initCheckAllListener() {
        // setCheckAllAndTotalPrice calls setChecked from code; the isPressed test keeps that from
        // starting a second cart-wide update.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed()) {
                    return; // 只处理用户点击，忽略代码设置的状态变化
                }
                updateAllCheckInCart(b);
                setCheckAllAndTotalPrice(b);
            }
        });
    }


    /**
     * Keeps the check-all box in step and recomputes the money only in checkout mode.
     */
    public void setCheckAllAndTotalPrice(boolean checkAll) {
        mCheckAll.setChecked(checkAll);
        if (isDelete == false) {
            calulateTotalPrice();
        }
    }

    /**
     * Sets every shop and product to the same state, records or removes delete keys in edit mode,
     * then redraws once.
     */
    private void updateAllCheckInCart(boolean check) {
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            ShopCartNew.ShopsBean item = adapter.getData().get(i).getShops();
            item.setIscheck(check ? 1 : 2);
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean productBean = adapter.getData().get(i).getProduct().get(j);
                productBean.setIscheck(check ? 1 : 2);
                if (isDelete) {
                    isDeleteCheck(productBean, deleteKey(i, j));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes only the shop flag; its products are left alone.
     */
    public void updateShopCheck(int shopPosition, boolean check) {
        ShopCartNew.ShopsBean item = adapter.getData().get(shopPosition).getShops();
        item.setIscheck(check ? 1 : 2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shop flag first, then its products, then the cart-level check and price, so
     * hasCheckAllInCart sees the new product flags.
     */
    public void updateAllCheckInShop(int shopPosition, boolean checkAll) {
        updateShopCheck(shopPosition, checkAll);
        for (int i = 0; i < adapter.getData().get(shopPosition).getProduct().size(); i++) {
            ShopCartNew.ProductBean item = adapter.getData().get(shopPosition).getProduct().get(i);
            item.setIscheck(checkAll ? 1 : 2);
            if (isDelete) {
                isDeleteCheck(item, deleteKey(shopPosition, i));
            }
        }
        adapter.notifyDataSetChanged();
        boolean checkedAllInCart = hasCheckAllInCart();
        setCheckAllAndTotalPrice(checkedAllInCart);
    }

    /**
     * An empty cart returns false so check-all is not ticked. The break leaves only the inner
     * loop, but flag stays false once set, and shops with no products don't affect it.
     */
    public boolean hasCheckAllInCart() {
        if (adapter.getData().size() == 0) {
            return false;
        }
        boolean flag = true;
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                if (1 != adapter.getData().get(i).getProduct().get(j).getIscheck()) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * Joins the checked ids, e.g. "7,9", for a server money request, and sorts checked products
     * into three groups to decide whether checkout is allowed.
     */
    public void calulateTotalPrice() {
        int num = 0;
        int selfNum = 0;
        int Snum = 0;
        int size = adapter.getData().size();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean item = adapter.getData().get(i).getProduct().get(j);
                if (item.getIscheck() == 1) {
                    if (id.length() == 0) {
                        id.append(item.getId());
                    } else {
                        id.append("," + item.getId());
                    }
                }
                // Empty shop type with sid "134" counts in selfNum, other empty types in num, and
                // a non-empty type in Snum.
                if (item.getIscheck() == 1 && TextUtils.isEmpty(item.getShoptype())) {
                    if (item.getSid().equals("134")) {
                        selfNum++;
                    } else {
                        num++;
                    }
                } else if (item.getIscheck() == 1 && !TextUtils.isEmpty(item.getShoptype())) {
                    Snum++;
                }
            }
        }
        // With nothing checked the money is set to 0 locally; otherwise getCardMoney sets it when
        // the server answers.
        if (id.length() == 0) {
            tv_money.setText(CommonUtil.formatDoule(0));
        } else {
            showLoading();
            presenter.getCardMoney(getUid(), id.toString());
        }
        // The counters don't change in this loop, so the outcome depends only on them. If two or
        // more groups are non-zero, e.g. num=2, Snum=1, selfNum=0, the first checked product
        // disables submit and returns; otherwise submit ends enabled. An empty cart leaves the
        // button as it was.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < adapter.getData().get(i).getProduct().size(); j++) {
                ShopCartNew.ProductBean item = adapter.getData().get(i).getProduct().get(j);
                if (item.getIscheck() == 1) {
                    if (num != 0 && Snum != 0 && selfNum != 0) {
                        tv_submit.setEnabled(false);
                        tv_submit.setText("不支持多商城合并结算");
                        return;
                    } else if (num != 0 && Snum == 0 && selfNum != 0) {
                        tv_submit.setEnabled(false);
                        tv_submit.setText("不支持多商城合并结算");
                        return;
                    } else if (num == 0 && Snum != 0 && selfNum != 0) {
                        tv_submit.setEnabled(false);
                        tv_submit.setText("不支持多商城合并结算");
                        return;
                    } else if (num != 0 && Snum != 0 && selfNum == 0) {
                        tv_submit.setEnabled(false);
                        tv_submit.setText("不支持多商城合并结算");
                        return;
                    } else {
                        tv_submit.setEnabled(true);
                        tv_submit.setText("去结算");
                    }
                } else {
                    tv_submit.setEnabled(true);
                    tv_submit.setText("去结算");
                }
            }
        }
    }

    @Override
    public void getCardMoney(String money) {
        hideLoading();
        tv_money.setText(CommonUtil.formatDoule(money));
    }

    @Override
    public void getAddressList(BaseData<AddressBean> baseData) {
        hideLoading();
        if (baseData.getCode() == 200) {
            List<ShopCartNew> list = getCheckedProducts();
            // The loading was already hidden above; with nothing checked the user is told to
            // choose products.
            if (!hasCheckOnceOrMore() || list.size() == 0) {
                showToast("请先选择商品");
                tv_submit.setEnabled(true);
                hideLoading();
                return;
            }
            Bundle bundle = new Bundle();
            boolean isSuNing = isSuNingShop();
            if (isSuNing) {
                // This path also passes the cart ids, joined without a trailing comma, e.g.
                // "a,b,c", along with the user and cid.
                StringBuilder builder1 = new StringBuilder();
                if (getCartIds().size() == 1) {
                    builder1.append(getCartIds().get(0));
                } else {
                    for (int i = 0; i < getCartIds().size(); i++) {
                        if (i == getCartIds().size() - 1) {
                            builder1.append(getCartIds().get(i));
                        } else {
                            builder1.append(getCartIds().get(i));
                            builder1.append(",");
                        }
                    }
                }
                Log.i("builder", builder1.toString());
                bundle.putString("cartIds", builder1.toString());
                bundle.putString("userId", getUid());
                bundle.putString("cid", getCid());
                bundle.putSerializable("data", (Serializable) list);
                startActivity(SubmitOrderActivity.class, bundle);
            } else {
                bundle.putSerializable("data", (Serializable) list);
                bundle.putString("total_price", tv_money.getText().toString());
                startActivity(SubmitOrderActivity.class, bundle);
            }
        } else {
            showToast(baseData.getMessage());
        }
    }


    /**
     * Only acts in edit mode: a checked product stores its id and shop type (empty if none) under
     * the key, and an unchecked one removes the key from both collections.
     */
    public void isDeleteCheck(ShopCartNew.ProductBean item, int position) {
        if (isDelete == true && item.getIscheck() == 1) {
            CartIdBean cartIdBean = new CartIdBean();
            cartIdBean.setCartIds(item.getId());
            if (!TextUtils.isEmpty(item.getShoptype())) {
                cartIdBean.setShowType(item.getShoptype());
            } else {
                cartIdBean.setShowType("");
            }
            System.out.println("增加position===============" + position);
            // put replaces any bean already under this key, and contains keeps the key once in
            // cartPosition, so the map and list stay the same size.
            cartIdBeans.put(position, cartIdBean);
            if (!cartPosition.contains(position)) {
                cartPosition.add(position);
            }
            Log.i("Map值", cartIdBean.getCartIds() + "   position  " + position + "  cartPosition  " + cartPosition.size());
        } else if (isDelete == true && item.getIscheck() == 2) {
            System.out.println("减少position===============" + position);
            cartIdBeans.remove(position);
            // cartPosition.get(i) unboxes to int, so values are compared; remove(i) with an int
            // removes by index. Keys are unique, so at most one matches.
            for (int i = 0; i < cartPosition.size(); i++) {
                if (cartPosition.get(i) == position) {
                    cartPosition.remove(i);
                }
            }
        }
    }

    /**
     * Counts the product's position across all shops: the sizes of the earlier shops plus
     * productPosition. E.g. shops of 2 and 3 products: shop 1, product 2 gives 2 + 2 = 4.
     */
    private int deleteKey(int shopPosition, int productPosition) {
        int key = productPosition;
        for (int i = 0; i < shopPosition; i++) {
            key += adapter.getData().get(i).getProduct().size();
        }
        return key;
    }

    @Override
    public void ShopUpdate(ShopCartNew.ProductBean productBean, int num, int position, int code, String message) {
        hideLoading();
        if (code == 200) {
            productBean.setNum(num);
            adapter.getAdapter().notifyItemChanged(position);
            calulateTotalPrice();
        } else if (code == 300) {
            productBean.setNum(num);
            adapter.getAdapter().notifyItemChanged(position);
            showToast(message);
        } else {
            showToast(message);
        }
    }

    @Override
    public void shopcart_add_sub(ShopCartNew.ProductBean productBean, int num, int position) {
        hideLoading();
        productBean.setNum(num);
        adapter.getAdapter().notifyItemChanged(position);
        calulateTotalPrice();
    }

    /**
     * Products with a shop type go through ShopUpdate with user and cid; the rest go through
     * shopcart_add_sub. The bean and position return in the matching callback.
     */
    public void doGoodsAddSub(ShopCartNew.ProductBean productBean, int position, String id, int num) {
        if (!TextUtils.isEmpty(productBean.getShoptype())) {
            presenter.ShopUpdate(productBean, position, id, getUid(), num, getCid());
        } else {
            presenter.shopcart_add_sub(productBean, position, id, num);
        }
    }

    @Override
    protected ShoppingPresenter createPresenter() {
        return new ShoppingPresenter(this);
    }

    /**
     * Called after each successful delete.
     */
    public interface OnUpdateStatusListener {
        void setStatus();
    }

    /**
     * Called by back() when rl_back is tapped.
     */
    public interface FinishListener {
        void finishThis();
    }
}
