/*
 * Shows one welfare package to the user, lets them pick product specs and a delivery address, and
 * submits a claim for it. initView leads to initData, which reads the activid and packages extras
 * and asks the presenter for the package detail and the address list at the same time. The
 * presenter answers through companyPackageDetail and getAddressList, and these fill the views,
 * keep the detail in temp and set rid. Spec choices are written into the detail's ProductBean
 * objects, and an address chosen later arrives through onActivityResult. The add button reads both
 * before it confirms and places the order.
 */
package com.sy.shopping.ui.fragment.home.enterprise.xfll;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.adapter.CompanyWealDetailAdapter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.PackageDetail;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecialRecordActivity;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.presenter.CompanyWealDetailPresenter;
import com.sy.shopping.ui.view.CompanyWealDetailView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.NoScrollRecyclerView;
import com.sy.shopping.widget.PromptDialog;
import com.sy.shopping.widget.SpecsSmallDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 福利套餐详情
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_company_weal_detail)
public class CompanyWealDetailActivity extends BaseActivity<CompanyWealDetailPresenter> implements CompanyWealDetailView, CompanyWealDetailAdapter.OnItemClickListener {
    /**
     * Both come from the launching intent and go unchanged into the detail request and the order
     * request.
     */
    private String activid;
    private String packages;

    private NewSpecsBean specsBean;
    private List<String> specsize = new ArrayList<>();
    /**
     * Number of products whose has_spec is "1", counted in companyPackageDetail; the add button
     * requires at least this many products to have a chosen key.
     */
    int size = 0;
    @BindView(R.id.recyclerview)
    NoScrollRecyclerView mRecyclerView;
    private CompanyWealDetailAdapter adapter;
    @BindView(R.id.add)
    Button addBtn;
    @BindView(R.id.layout_addaddress)
    RelativeLayout layout_addaddress;
    @BindView(R.id.layoutHas)
    RelativeLayout layoutHas;
    /**
     * Id of the chosen address, set only by showAddr; while it is empty the claim cannot be
     * submitted.
     */
    private String rid;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.ordermoney)
    TextView ordermoney;
    @BindView(R.id.tv_packagename)
    TextView tv_packagename;
    @BindView(R.id.tv_money)
    TextView tv_money;
    private String mAddressText;
    /**
     * Latest package detail; its ProductBean objects also carry the spec keys picked in the spec
     * dialog.
     */
    private PackageDetail temp;
    @BindView(R.id.fulidou)
    RelativeLayout fulidou;
    @BindView(R.id.tipLeft)
    TextView tipLeft;
    @BindView(R.id.tipValue)
    TextView tipValue;
    private Double mPrice;
    private Double sum;
    private static String check = "0";
    @BindView(R.id.switch_compat)
    Switch switch_compat;
    private int isconvert = 2;

    @OnClick({R.id.add, R.id.layout_addaddress, R.id.layoutHas})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_addaddress:
                goEditAddress();
                break;
            case R.id.layoutHas:
                goEditAddress();
                break;
            case R.id.add:
                // Builds one {pid, key} object for each product with a picked key. An exception
                // inside the loop, for example while temp is still null, is swallowed and leaves
                // the list holding what was added before it.
                List<JSONObject> objects = new ArrayList<>();
                try {
                    for (int i = 0; i < temp.getProduct().size(); i++) {
                        if (temp.getProduct().get(i).getKey() != null) {
                            JSONObject object = new JSONObject();
                            object.put("pid", temp.getProduct().get(i).getPid());
                            object.put("key", temp.getProduct().get(i).getKey());
                            objects.add(object);
                        }
                    }
                } catch (Exception e) {
                }

                if (StringUtils.isEmpty(rid)) {
                    showToast("未设置地址，请添加地址后重试");
                    return;
                }
                // Example: two products need specs and the user picked only one, so 1 < 2 and the
                // claim stops here. When size is 0 the check is skipped.
                if (size != 0 && objects.size() < size) {
                    showToast("未选择商品规格，请添加商品规格");
                    return;
                }
                // The dialog shows mAddressText; setModify reopens the address picker and
                // ConfirmPay sends the order.
                PromptDialog.newInstance(mAddressText, 2, true, new PromptDialog.OnClickListener() {
                    @Override
                    public void setModify() {
                        goEditAddress();
                    }

                    @Override
                    public void ConfirmPay() {
                        showLoading();
                        // The list's toString joins the JSON objects into a bracketed,
                        // comma-separated string, which is what gets sent as the spec data.
                        presenter.companyNewAddOrder(activid, packages, rid, objects.toString());
                    }
                }).show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Request code 101 must match the check in onActivityResult, or the picked address is ignored.
     */
    public void goEditAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("select", true);
        startActivityForResult(AddressActivity.class, 101, bundle);
    }

    @Override
    public void initView() {
        super.initView();
        initData();
    }


    private void initData() {
        String titleStr = getIntent().getStringExtra("title");
        initTitle(TextUtils.isEmpty(titleStr) ? "福利套餐详情" : titleStr);
        activid = getIntent().getStringExtra("activid");
        packages = getIntent().getStringExtra("packages");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new CompanyWealDetailAdapter(context, this);
        mRecyclerView.setAdapter(adapter);

        // The loading indicator is hidden in getAddressList, so it stays up until the address
        // reply arrives.
        showLoading();
        getData();
    }

    private void getData() {
        presenter.companyPackageDetail(packages, activid);
        presenter.getAddressList(1);
    }

    @Override
    protected CompanyWealDetailPresenter createPresenter() {
        return new CompanyWealDetailPresenter(this);
    }

    /**
     * The TextView is passed through the presenter so that getSpec can later write the chosen
     * label into the right row.
     */
    @Override
    public void specClick(PackageDetail.ProductBean bean, TextView textView) {
        presenter.getSpec(bean.getPid(), textView, bean);
    }

    @Override
    public void itemClick(String url) {
        // Returns early when ClickLimit.isOnClick() is false, so repeated taps open the web page
        // at most once.
        if (!ClickLimit.isOnClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivity(DefaultWebActivity.class, bundle);
    }

    @Override
    public void getSpec(TextView textView, NewSpecsBean bean, PackageDetail.ProductBean pid) {
        SpecsSmallDialog dialog = new SpecsSmallDialog(bean, new SpecsSmallDialog.NunSpecListener() {
            @Override
            public void NumSpec(String tag, String unit) {
                // The tag becomes the visible label, and the unit is stored as the product's key,
                // which the add button later sends as "key".
                textView.setText(tag);
                pid.setKey(unit);
            }
        }, context);
        dialog.show(getSupportFragmentManager(), "");
    }

    /*领取套餐*/
    @Override
    public void companyPackageDetail(PackageDetail model) {
        temp = model;
        String unit = "元";
        // get_type 1 shows amounts in "次" and every other type in "元".
        if (model.getGet_type() == 1) {
            unit = "次";
        }
        //获取福利订,如果超出额度.显示
        if (model.getGet_type() == 2) {
            tv_money.setText(model.getPackageX().getPrice() + unit);
            mPrice = Double.parseDouble(model.getPackageX().getPrice());
            sum = Double.parseDouble(model.getNot_exchange_sum());
            Log.i("套餐领取", mPrice + "   " + sum);
            tipValue.setText(CommonUtil.formatDoule(Math.abs(mPrice - sum)) + "元");
            if (mPrice > sum) {
                tipLeft.setText("超出额度");
                fulidou.setVisibility(View.VISIBLE);
                ordermoney.setText("福利豆（额度：" + model.getwQuota() + ")");
                // The switch records its state in the static check field as "1" or "0".
                switch_compat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switch_compat.isChecked()) {
                            check = "1";
                        } else {
                            check = "0";
                        }
                    }
                });
            }
        } else {
            tv_money.setText(CommonUtil.formatDoule(model.getPackageX().getPrice()) + "元");
            tipValue.setText(model.getNot_exchange_sum() + unit);
        }


        // Counts into size; the count adds to any value already held in size.
        for (int i = 0; i < model.getProduct().size(); i++) {
            String str = model.getProduct().get(i).getHas_spec();
            if (str.equals("1")) {
                size = size + 1;
            }
        }
        tv_packagename.setText(model.getPackageX().getName());
        addBtn.setVisibility(View.VISIBLE);
        // Status 1 lets the user claim. Status 2 greys out and disables the button and hides both
        // address rows. Any other status hides the button.
        if (model.getReceive_status() == 1) {
            addBtn.setText("去领取");
        } else if (model.getReceive_status() == 2) {
            addBtn.setText("已领取");
            addBtn.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
            addBtn.setEnabled(false);
            layout_addaddress.setVisibility(View.GONE);
            layoutHas.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.GONE);
        }
        adapter.setData(model.getProduct());

    }

    @Override
    public void getAddressList(BaseData<List<AddressBean>> baseData) {
        hideLoading();
        // Codes 200 and 1 both count as success. Only the first address with isdefault 1 is shown;
        // if none is marked default, rid stays unset and the add-address row stays visible.
        if (baseData.getCode() == 200 || baseData.getCode() == 1) {
            if (baseData.getData() != null && baseData.getData().size() > 0) {
                for (AddressBean bean : baseData.getData()) {
                    if (1 == bean.getIsdefault()) {
                        showAddr(bean.getRegion() + bean.getAddress(), bean.getName(), bean.getMobile(), bean.getId());
                        return;
                    }
                }
            }
        } else {
            showToast("请添加收货地址");
        }
    }

    @Override
    public void companyNewAddOrder() {
        // Called after the order request succeeds; it opens the record screen and closes this one,
        // so the back button does not return here.
        hideLoading();
        showToast("领取成功");

        startActivity(CompanySpecialRecordActivity.class, null);
        finish();
    }

    private void showAddr(String addrAll, String name, String phone, String address_id) {
        // Sole place where rid and mAddressText are set, and both the default address and a picked
        // address arrive through it.
        rid = address_id;
        layout_addaddress.setVisibility(View.GONE);
        layoutHas.setVisibility(View.VISIBLE);
        address.setText("收货地址:" + addrAll);
        this.name.setText(name + "  " + phone);
        mAddressText = "地址：" + addrAll;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker is handled, and the bean is read from
        // the "addressBean" extra.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            AddressBean bean = (AddressBean) data.getSerializableExtra("addressBean");
            String addrAll = bean.getRegion() + bean.getAddress();
            String name = bean.getName();
            String phone = bean.getMobile();
            showAddr(addrAll, name, phone, bean.getId());
        }
    }
}
