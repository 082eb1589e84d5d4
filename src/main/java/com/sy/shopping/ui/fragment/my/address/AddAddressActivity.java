/*
 * Form screen that creates a delivery address, or edits and deletes an existing one. initData
 * picks the mode from the serialized addressBean extra. Without it the form starts empty and
 * saving calls addressAdd. With it the fields, default switch, record id and four region ids are
 * prefilled, and saving calls addressEdit. The region text and ids come back from
 * AddressSelectActivity through onActivityResult. Deleting runs a chain: the popup's right button
 * calls mallAddressDel, its callback reloads the address list, the first remaining address is made
 * default, and the screen finishes.
 */
package com.sy.shopping.ui.fragment.my.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.presenter.AddAddressPresenter;
import com.sy.shopping.ui.view.AddAddressView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DefaultWindow;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_add_address)
public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements AddAddressView, DefaultWindow.PopupClickListener {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    @BindView(R.id.switch_address)
    Switch switch_address;
    /**
     * Copied from the bean only to set the switch; saving reads the switch, not this field.
     */
    private int isDefault;
    /**
     * Id of the address being edited; when non-null, saving uses addressEdit instead of
     * addressAdd, and this is the address that gets deleted.
     */
    private String rid;
    /**
     * Read from the "select" extra in edit mode only; when true, the delete button stays hidden.
     */
    private boolean forSetResult = false;
    private AddressBean bean;
    /**
     * Region ids in the order province, city, county, town, as filled from the bean; null on a new
     * address until the picker returns.
     */
    private int[] idsAddr;
    /**
     * Recreated on each delete tap; the popup's buttons call back onLeftClick and onRightClick.
     */
    private DefaultWindow window;

    @OnClick({R.id.tv_preserve, R.id.ll_address, R.id.title_right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // Request code 100 is the value onActivityResult checks for.
                startActivityForResult(AddressSelectActivity.class, 100, null);

                break;
            case R.id.title_right_tv:
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                window = new DefaultWindow(this, context, this);
                window.setContent("确定要删除地址吗？");
                window.setTv_left("取消");
                window.setLeftColor(context.getResources().getColor(R.color.c_999999));
                window.setTv_right("确定");
                window.setRightColor(context.getResources().getColor(R.color.theme_color));
                window.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_preserve:
                if (!ClickLimit.isOnClick()) {
                    return;
                }

                // Checks run in this order: all four texts non-empty after trimming, phone format,
                // region ids present, exactly four ids, then the default rule. The first failure
                // shows its toast and nothing is sent.
                if (!TextUtils.isEmpty(et_name.getText().toString().trim()) && !TextUtils.isEmpty(et_phone.getText().toString().trim()) && !TextUtils.isEmpty(tv_address.getText().toString().trim()) && !TextUtils.isEmpty(et_detail_address.getText().toString().trim())) {
                    if (CommonUtil.isMobileNo(et_phone.getText().toString().trim())) {
                        if (idsAddr == null) {
                            showToast("数据异常");
                            return;
                        }
                        if (idsAddr.length != 4) {
                            showToast("地址有误");
                            return;
                        }

                        // An address that is already the default cannot be saved as non-default;
                        // the switch must stay on.
                        if (bean != null && bean.getIsdefault() == 1) {
                            if (!switch_address.isChecked()) {
                                showToast("请设置默认地址");
                                return;
                            }
                        }
                        showLoading();
                        // The last argument is 1 when the switch is on and 2 when it is off.
                        // idsAddr[0] to idsAddr[3] fill the four region slots in order.
                        if (rid != null) {
                            presenter.addressEdit(rid, getUid(), et_name.getText().toString().trim(), et_phone.getText().toString().trim(), tv_address.getText().toString().trim(), et_detail_address.getText().toString().trim(), idsAddr[0], idsAddr[1], idsAddr[2], idsAddr[3], switch_address.isChecked() ? 1 : 2);
                        } else {
                            presenter.addressAdd(getUid(), et_name.getText().toString().trim(), et_phone.getText().toString().trim(), tv_address.getText().toString().trim(), et_detail_address.getText().toString().trim(), idsAddr[0], idsAddr[1], idsAddr[2], idsAddr[3], switch_address.isChecked() ? 1 : 2);

                        }
                    } else {
                        showToast("手机号格式错误");
                    }
                } else {
                    showToast("请先完善信息");
                }
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initData();
    }

    private void initData() {
        bean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        if (bean == null) {
            initTitle(getResources().getString(R.string.add_address_title));
        } else {
            initTitle("编辑地址");
            forSetResult = getIntent().getBooleanExtra("select", false);
            if (forSetResult) {
                title_right_tv.setVisibility(View.GONE);
            } else {
                // Outside picking mode, the title button becomes the delete trigger that onClick
                // handles.
                title_right_tv.setText("删除");
                title_right_tv.setVisibility(View.VISIBLE);
            }
            et_name.setText(bean.getName());
            et_phone.setText(bean.getMobile());
            tv_address.setText(bean.getRegion());
            et_detail_address.setText(bean.getAddress());
            isDefault = bean.getIsdefault();
            switch_address.setChecked(isDefault == 1);
            rid = bean.getId();
            // Seeds the ids from the bean, so saving works without reopening the picker.
            idsAddr = new int[]{bean.getJd_province(), bean.getJd_city(), bean.getJd_county(), bean.getJd_town()};

        }
    }


    @Override
    protected AddAddressPresenter createPresenter() {
        return new AddAddressPresenter(this);
    }


    @Override
    public void AddSuccess(BaseData<EmptyModel> data) {
        showToast(data.getMessage());
        hideLoading();
        finish();
    }

    /**
     * After a deletion the list is reloaded so the first remaining address can become the default;
     * loading stays up until the chain ends.
     */
    @Override
    public void mallAddressDel() {
        presenter.mallAddressList();


    }

    /**
     * Last step of the delete chain, reached after the new default has been set.
     */
    @Override
    public void mallAddressSetDefault() {
        hideLoading();
        showToast("删除成功");
        finish();
    }

    @Override
    public void mallAddressList(BaseData<List<AddressBean>> data) {
        // The first returned address becomes the default, so remaining [A, B] makes A the default.
        // A non-200 code, a null list or an empty list all end the same way, without setting a
        // default.
        if (data.getCode() == 200) {
            if (data.getData() != null) {
                if (data.getData().size() > 0) {

                    presenter.mallAddressSetDefault(data.getData().get(0).getId());
                } else {
                    hideLoading();

                    showToast("删除成功");
                    finish();
                }
            } else {
                hideLoading();

                showToast("删除成功");
                finish();
            }
        } else {
            hideLoading();

            showToast("删除成功");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current text and ids as they were. Otherwise both
        // are replaced by what the picker returned, and the ids are null if it sent none.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String info = data.getStringExtra("addr");
            idsAddr = data.getIntArrayExtra("ids");
            tv_address.setText(info);
        }
    }

    @Override
    public void onLeftClick() {
        window.dismiss();
    }

    @Override
    public void onRightClick() {
        // Deletes the address identified by rid; the rest of the chain runs through the presenter
        // callbacks above.
        window.dismiss();
        showLoading();
        presenter.mallAddressDel(rid);

    }
}
