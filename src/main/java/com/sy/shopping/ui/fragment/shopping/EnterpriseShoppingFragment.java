/*
 * Shows the enterprise shopping cart and lets the user check items, change quantities, delete the
 * checked items or move on to order submission. User actions call the presenter. The presenter
 * answers through the view callbacks near the end (getShoppingList, updateNumber, getTotalPrice,
 * deleteProduct, getAddressList), which hide loading and update the list, the total and the bottom
 * panels. The checked flags live in the adapter's item list, and getCartId turns them into the id
 * string sent with each request. Event-bus events either reload the list or switch between edit
 * mode, which shows the delete panel, and normal mode, which shows the price panel.
 */
package com.sy.shopping.ui.fragment.shopping;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.sy.shopping.ui.adapter.EnterpriseShoppingAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseShoppingBean;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCSubmitOrderActivity;
import com.sy.shopping.ui.presenter.EnterpriseShoppingPresenter;
import com.sy.shopping.ui.view.EnterpriseShoppingView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;

/**
 * Implements both the presenter's view interface and the adapter's item listener, so the presenter
 * and the adapter both report back to this fragment.
 */
@ActivityFragmentInject(contentViewId = R.layout.fr_enterprise_shopping,isOpenEventBus = true)
public class EnterpriseShoppingFragment extends BaseFragment<EnterpriseShoppingPresenter> implements EnterpriseShoppingView,EnterpriseShoppingAdapter.onItemClickListener {


    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.mCheckAll)  CheckBox mCheckAll;

    @BindView(R.id.tv_money)   TextView tv_money;
    @BindView(R.id.tv_submit)   TextView tv_submit;

    @BindView(R.id.ll_no)  LinearLayout ll_no;
    @BindView(R.id.ll_bottom) LinearLayout ll_bottom;

    @BindView(R.id.ll_delete)  LinearLayout ll_delete;

    @BindView(R.id.ll_money)  LinearLayout ll_money;


    private LinearLayoutManager mLayoutManager;

    private EnterpriseShoppingAdapter adapter;

    /**
     * Set by TWO_SHOPPING_EDIT and cleared by TWO_SHOPPING_COMPLETE. While it is true, checking or
     * unchecking a row does not request a new total.
     */
    private boolean isEdit;

    /**
     * Called after a successful delete. It is set by the one-argument constructor, or looked up in
     * deleteProduct when still null.
     */
    private OnUpdateStatusListener listener;


    /**
     * Called by deleteProduct once the presenter reports a successful delete.
     */
    public interface OnUpdateStatusListener {
        void setTwoStatus();
    }


    /**
     * Both buttons send the checked rows' ids. Submit first asks for the address list, and
     * getAddressList opens order submission only on a 200 response.
     */
    @OnClick({R.id.tv_submit, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                showLoading();
                presenter.getAddressList(getCartId(),getUid());
                break;
            case R.id.tv_delete:
                showLoading();
                presenter.deleteProduct(getCartId());
                break;
        }
    }

    /**
     * The adapter is created before initData, so it already exists when the presenter's list reply
     * calls adapter.setData. The check-all listener is attached last.
     */
    @Override
    protected void initView() {
        initRecyclerView();
        initData();
        initCheckAllListener();
    }


    /**
     * The edit and complete events both clear every selection, in the checkbox and in the adapter.
     * Complete also resets the shown total to a formatted zero.
     */
    @Override
    public void handleEvent(EventBean eventBean) {

        if (eventBean.getRespCode() == RespCode.ENTERPRISECARD) {
            initData();
        }
        if (eventBean.getRespCode() == RespCode.TWO_SHOPPING_EDIT) {
            isEdit = true;
            ll_delete.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.GONE);
            mCheckAll.setChecked(false);
            adapter.setSelect_all(false);
        }

        if (eventBean.getRespCode() == RespCode.TWO_SHOPPING_COMPLETE) {
            isEdit = false;
            ll_delete.setVisibility(View.GONE);
            ll_money.setVisibility(View.VISIBLE);
            tv_money.setText(CommonUtil.formatDoule(0.0));
            mCheckAll.setChecked(false);
            adapter.setSelect_all(false);
        }


    }

    public EnterpriseShoppingFragment(OnUpdateStatusListener listener) {
        this.listener = listener;

    }

    /**
     * Used when the system re-creates the fragment; the listener is then taken from the host.
     */
    public EnterpriseShoppingFragment() {
    }


    /**
     * Reloads the whole cart. The reply arrives in getShoppingList, which also unchecks check-all
     * and resets the total.
     */
    private void initData() {
        presenter.getShoppingList(getUid());
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(context);
        ArmsUtils.configRecyclerView(recyclerView, mLayoutManager);

        adapter = new EnterpriseShoppingAdapter(context,this);
        recyclerView.setAdapter(adapter);


    }

    private void initCheckAllListener() {
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // only react to user taps, not programmatic changes
                if (!compoundButton.isPressed()) {
                    return;
                }

                // Select-all changes only the adapter's flags. The total is then fetched again
                // using the newly checked ids.
                adapter.setSelect_all(isChecked);
                EnterpriseShoppingFragment.this.showLoading();
                presenter.getTotalPrice(getCartId());

            }
        });
    }


    @Override
    protected EnterpriseShoppingPresenter createPresenter() {
        return new EnterpriseShoppingPresenter(this);
    }


    @Override
    public void onItemClick(String id) {
        // When ClickLimit.isOnClick() returns false, the tap is ignored and no detail screen
        // opens.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        startActivity(JCProductDetailsActivity.getLaunchIntent(context, id));
    }

    /**
     * The adapter passes the new quantity as text. The row itself changes only when the presenter
     * confirms in updateNumber.
     */
    @Override
    public void onAddOrReduce(EnterpriseShoppingBean.ListBean productBean, String num, int position) {
        showLoading();
        presenter.updateNumber(productBean,position,productBean.getBasketDetailId(),num);
    }

    @Override
    public void setCount(EnterpriseShoppingBean.ListBean productBean, String num, int position) {
        // A numeric dialog prefilled with the current quantity lets the user type a new one.
        EditText mEdittext = new EditText(context);
        mEdittext.setText("" + num);
        mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle("修改数量")
                .setView(mEdittext, 50, 20, 50, 0)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialogInterface, i) -> {

                    // parseInt throws on an empty or too long entry, and the catch then closes the
                    // dialog without sending anything.
                    try {
                        int count = Integer.parseInt(mEdittext.getText().toString().trim());

                        // Zero is raised to 1. For example, entering 0 sends "1", while entering
                        // 12000 shows the limit toast and sends nothing.
                        if (count==0) {
                            count=1;
                        }

                        if (count>9999) {
                            showToast("购买数量不能超过9999件");
                        }else {
                            showLoading();
                            presenter.updateNumber(productBean,position,productBean.getBasketDetailId(),""+count);
                        }
                    }catch (Exception e){

                    }

                }).show();
    }

    /**
     * Stores the row's new checked flag in the adapter data, and outside edit mode also refetches
     * the total. In both modes the check-all box is resynced afterwards.
     */
    @Override
    public void setPrice(EnterpriseShoppingBean.ListBean productBean,int position, boolean isChecked) {

        if (isEdit) {
            adapter.getData().get(position).setChecked(isChecked);
        }else {
            showLoading();
            adapter.getData().get(position).setChecked(isChecked);
            presenter.getTotalPrice(getCartId());
        }
        setCheckAll();

    }

    /**
     * Checks the box only when the number of checked rows equals the adapter's item count. This
     * setChecked is programmatic, so the isPressed guard in the listener keeps it from calling the
     * presenter.
     */
    private void setCheckAll() {
        int checkedCount = 0;

        for (int i = 0; i <adapter.getData().size() ; i++) {
            if (adapter.getData().get(i).isChecked()) {
                checkedCount++;
            }
        }
        mCheckAll.setChecked(checkedCount == adapter.getItemCount());
    }

    /**
     * Joins the basket detail ids of the checked rows, each followed by a comma. With rows 11 and
     * 42 checked the result is "11,42,", and with nothing checked it is an empty string.
     */
    private String getCartId() {

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i <adapter.getData().size() ; i++) {
            if (adapter.getData().get(i).isChecked()) {
                stringBuilder.append(adapter.getData().get(i).getBasketDetailId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * With a null or empty list only the panels switch to the empty view. adapter.setData is not
     * called then, so the adapter keeps its previous rows.
     */
    @Override
    public void getShoppingList(EnterpriseShoppingBean data) {
        mCheckAll.setChecked(false);
        tv_money.setText("0.00");
        if (data.getList()!=null&&data.getList().size()>0) {
            adapter.setData(data.getList());
            recyclerView.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * Writes the confirmed quantity into the bean and redraws that row. The total is refetched
     * only when the row is checked, because only checked ids go into getCartId.
     */
    @Override
    public void updateNumber(EnterpriseShoppingBean.ListBean productBean, String num, int position) {
        hideLoading();
        productBean.setNumber(num);
        adapter.notifyItemChanged(position);
        if (productBean.isChecked()) {
            presenter.getTotalPrice(getCartId());
        }
    }

    /**
     * The Float is shown as Java prints it, so 12.5 appears as "12.5".
     */
    @Override
    public void getTotalPrice(Float data) {
        hideLoading();
        tv_money.setText(""+data);
    }

    @Override
    public void deleteProduct() {
        hideLoading();
        showToast("删除成功");
        initData();
        // After the no-argument constructor the listener is null. It is looked up on the parent
        // fragment first, then on the activity, and kept once found.
        if (listener == null) {
            if (getParentFragment() instanceof OnUpdateStatusListener) {
                listener = (OnUpdateStatusListener) getParentFragment();
            } else if (getActivity() instanceof OnUpdateStatusListener) {
                listener = (OnUpdateStatusListener) getActivity();
            }
        }
        if (listener != null) {
            listener.setTwoStatus();
        }
        ll_delete.setVisibility(View.GONE);
        ll_money.setVisibility(View.VISIBLE);
        tv_money.setText(CommonUtil.formatDoule(0.0));
    }



    /**
     * cartId is the same string sent with the address request and is passed to order submission
     * under "cartId". Any code other than 200 shows the server's message instead.
     */
    @Override
    public void getAddressList(String cartId,BaseData<AddressBean> data) {

        hideLoading();

        if (data.getCode()==200) {
            Bundle bundle = new Bundle();
            bundle.putString("cartId",cartId);
            startActivity(JCSubmitOrderActivity.class,bundle);
        }else {
            showToast(data.getMessage());
        }
    }



}
