/*
 * Shows a package's products and lets the user claim it for a delivery address. initView reads
 * tid, aid, ticket and name from the intent, sets up the list and requests the address list.
 * onResume reloads the package detail each time the screen comes back. Both the default address
 * and one picked in AddressActivity through request 101 pass through showAddr, which sets rid and
 * the prompt text. The add button needs loaded detail and an rid, then shows a PromptDialog:
 * confirm calls getOrder and modify reopens the address picker. The order response opens the
 * record list and closes this screen.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.PackageDetailAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.DetailBean;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.presenter.PackageDetailPresenter;
import com.sy.shopping.ui.view.PackageDetailView;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.sy.shopping.widget.PromptDialog;

import java.util.List;

/**
 * 套餐详情
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_detail_package)
public class PackageDetailActivity extends BaseActivity<PackageDetailPresenter> implements PackageDetailView, PackageDetailAdapter.OnPackDetailListener {

    @BindView(R.id.tv_packagename)
    TextView tv_packagename;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.add)
    Button addBtn;
    private PackageDetailAdapter adapter;
    /**
     * rid is set only by showAddr; while it is empty the claim is refused.
     */
    private String rid, pid, tid, ticket;
    private DetailBean mPackageDetail;
    /**
     * Falls back to 0 when the intent has no aid.
     */
    private int aid;

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.layout_addaddress)
    RelativeLayout layout_addaddress;
    @BindView(R.id.layoutHas)
    RelativeLayout layoutHas;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;

    /**
     * Address text for the confirm dialog; set together with rid, so it is non-null whenever the
     * add button gets past its rid check.
     */
    private String mAddressText;

    @OnClick({R.id.add, R.id.cell,R.id.layout_addaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // The detail has not arrived yet, so nothing can be claimed.
                if (mPackageDetail == null) {
                    return;
                }
                if (TextUtils.isEmpty(rid)) {
                    showToast("未设置地址，请添加地址后重试");
                    return;
                }

                PromptDialog.newInstance(mAddressText, 2, true, new PromptDialog.OnClickListener() {
                    @Override
                    public void setModify() {
                        goEditAddress();
                    }

                    @Override
                    public void ConfirmPay() {
                        getOrder();
                    }
                }).show(getSupportFragmentManager(), "");
                break;
            case R.id.cell:
            // Both the cell and the empty-address placeholder open the address picker in select
            // mode; request code 101 is what onActivityResult checks for.
            case R.id.layout_addaddress:
                Bundle bundle = new Bundle();
                bundle.putBoolean("select", true);
                startActivityForResult(AddressActivity.class, 101, bundle);
                break;
        }
    }

    public void goEditAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("select", true);
        startActivityForResult(AddressActivity.class, 101, bundle);
    }

    public void getOrder() {
        // The loading view is hidden again in getOrder(BaseData).
        showLoading();
        presenter.getOrder(tid, aid, rid, ticket);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("套餐详情");
        initData();
        initAdapter();
        getDefaultAddr();
    }

    private void initData() {
        tid = getIntent().getStringExtra("tid");
        aid = getIntent().getIntExtra("aid", 0);
        ticket = getIntent().getStringExtra("ticket");
        tv_packagename.setText(getIntent().getStringExtra("name"));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PackageDetailAdapter(context, this);
        mRecyclerView.setAdapter(adapter);
    }

    private void getDefaultAddr() {
        presenter.getAddressList(1);
    }

    private void getData() {
        presenter.getPackageDetail(aid + "", tid, ticket, getUid());
    }

    /**
     * Runs on every resume, including the return from the address picker or a product page, so the
     * product list and the claimed state are reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected PackageDetailPresenter createPresenter() {
        return new PackageDetailPresenter(this);
    }

    @Override
    public void OnPackDetailClick(String id, boolean FromDuiHuang) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", id);
        // The flag is put as true whatever FromDuiHuang holds.
        bundle.putBoolean("fromDuiHuang", true);
        startActivity(CompanyGoodDetailActivity.class, bundle);
    }

    @Override
    public void getAddressList(BaseData<List<AddressBean>> baseData) {
        // Codes 1 and 200 both count as success; the first address with isdefault 1 is shown and
        // the loop stops. With no default, rid stays empty and the placeholder stays visible.
        if (baseData.getCode() == 1 || baseData.getCode() == 200) {
            if (baseData.getData() != null && baseData.getData().size() > 0) {
                for (AddressBean bean : baseData.getData()) {
                    if (1 == bean.getIsdefault()) {
                        showAddr(bean.getRegion() + bean.getAddress(), bean.getName(), bean.getMobile(),bean.getId());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void getPackageDetail(DetailBean bean) {
        hideLoading();
        mPackageDetail = bean;
        adapter.setData(bean.getProduct());
        // allow_status 2 disables the button, turns it grey and marks it as already claimed.
        if (bean.getAllow_status() == 2) {
            addBtn.setEnabled(false);
            addBtn.setBackgroundColor(getResources().getColor(R.color.c_848484));
            addBtn.setText("已领取");
            addBtn.setTextColor(getColor(R.color.white));
        }
    }


    @Override
    public void getOrder(BaseData baseData) {
        // finish removes this screen, so going back from the record list does not return here.
        hideLoading();
        showToast("领取成功");
        startActivity(PackageRecordActivity.class, null);
        finish();
    }

    /**
     * Swaps the add-address placeholder for the filled-in address block and records address_id as
     * rid for the order request.
     */
    private void showAddr(String addrAll, String name, String phone,String address_id) {
        rid = address_id;
        layout_addaddress.setVisibility(View.GONE);
        layoutHas.setVisibility(View.VISIBLE);
        this.address.setText("收货地址: " + addrAll);
        mAddressText = "地址：" + addrAll;
        this.name.setText("收货人:"+ name);
        this.phone.setText(phone + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 101 is read; the picker returns the chosen address
        // under "addressBean".
        if (requestCode == 101 && resultCode == RESULT_OK) {
            AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
            String addrAll = bean.getRegion() + bean.getAddress();
            String name = bean.getName();
            String phone = bean.getMobile();
            String address_id = bean.getId();
            showAddr(addrAll, name, phone,address_id);
        }
    }
}
