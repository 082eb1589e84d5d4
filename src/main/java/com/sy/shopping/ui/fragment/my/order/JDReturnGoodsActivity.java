/*
 * Shows one ordered product passed in by intent and collects contact, pickup address and a problem
 * description for an after-sale return request. initData fills the product card from the intent
 * extras. The address row opens AddressSelectActivity with request code 100, and onActivityResult
 * stores the returned region ids in idsQu. The submit button checks the fields and builds a flat
 * String map whose three Dto entries are JSON strings from getCustomerDto, getPickwareDto and
 * getDetailDto, then hands it to the presenter. The presenter's success callback appySaleSupport
 * hides loading and closes the screen.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.fragment.my.address.AddressSelectActivity;
import com.sy.shopping.ui.presenter.JDReturnGoodsPresenter;
import com.sy.shopping.ui.view.JDReturnGoodsView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ActivityFragmentInject(contentViewId = R.layout.ac_jd_return_goods)
public class JDReturnGoodsActivity extends BaseActivity<JDReturnGoodsPresenter>implements JDReturnGoodsView{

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
    @BindView(R.id.tv_refund_count)
    TextView tv_refund_count;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.et_contacts)
    EditText et_contacts;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_countSize)
    TextView tv_countSize;

    /**
     * Product being returned, read from the "bean" extra; its pid, skuid, specifications and num
     * all go into the submitted request.
     */
    private OrderInfoBean.ProductBean bean;

    /**
     * orderNum, sid and wzId are set from intent extras in initData and sent unchanged as
     * ordernum, sid and wzOrderId; they start empty but become null if an extra is missing.
     */
    private String orderNum = "";
    private String sid = "";
    private String wzId = "";
    /**
     * Holds the bean's unit price string, used both for display and for the total in initData.
     */
    private String price = "";
    private String amount = "";
    private String csnum = "";

    @OnClick({R.id.ll_address, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:

                // Request code 100 is the one onActivityResult checks before reading the chosen
                // address.
                startActivityForResult(AddressSelectActivity.class, 100, null);
                break;
            case R.id.tv_submit:
                // Submitting needs a picked region (idsQu non-null) and non-blank detail address,
                // contact, phone and description, each checked after trimming; if any is missing
                // the else branch shows a toast and nothing is sent.
                if (idsQu != null && !TextUtils.isEmpty(et_detail_address.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_contacts.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    // The phone format is checked only after the blank checks pass; a bad number
                    // shows a toast and returns before loading starts or the map is built.
                    if (!CommonUtil.isMobileNo(et_phone.getText().toString().trim())) {
                        showToast("手机号格式错误");
                        return;
                    }
                    // Loading shown here is hidden in appySaleSupport when the presenter reports
                    // success.
                    showLoading();
                    Map<String, String> mapParam = new HashMap<>();
                    mapParam.put("sid", sid);
                    mapParam.put("wzOrderId", wzId);
                    mapParam.put("ordernum", orderNum);
                    mapParam.put("questionDesc", et_content.getText().toString().trim());
                    mapParam.put("pid",bean.getPid());
                    mapParam.put("skuid", bean.getSkuid());
                    mapParam.put("spec", bean.getSpecifications());
                    mapParam.put("customerExpect", "10");
                    // The three Dto entries are JSON objects serialized to strings, so the map
                    // stays String to String.
                    mapParam.put("asCustomerDto", getCustomerDto());
                    mapParam.put("asPickwareDto", getPickwareDto());
                    mapParam.put("asDetailDto", getDetailDto());

                    // The presenter sends the map; on success it calls back into appySaleSupport
                    // below.
                    presenter.appySaleSupport(mapParam);
                }else {
                    showToast("请先完善信息");
                }
                break;
        }
    }

    /**
     * Builds a JSON object with the trimmed contact name and phone; a JSONException is only
     * printed, and whatever keys were added before it are still returned.
     */
    public String getCustomerDto() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerContactName", et_contacts.getText().toString().trim());
            jsonObject.put("customerTel", et_phone.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Packs the four region ids from idsQu (indices 0 to 3) and the trimmed detail address; idsQu
     * needs at least four entries or ArrayIndexOutOfBoundsException is thrown.
     */
    public String getPickwareDto() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pickwareType", "4");
            // Adding "" turns each int id into its decimal string, e.g. 12 becomes "12".
            jsonObject.put("pickwareProvince", idsQu[0]+"");
            jsonObject.put("pickwareCity", idsQu[1]+"");
            jsonObject.put("pickwareCounty", idsQu[2]+"");
            jsonObject.put("pickwareVillage", idsQu[3]+"");
            jsonObject.put("pickwareAddress", et_detail_address.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Names the returned item by sku id and quantity; skuNum is the bean's num string as given,
     * the same value shown in tv_refund_count.
     */
    public String getDetailDto() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("skuId", bean.getSkuid());
            jsonObject.put("skuNum", bean.getNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Region ids from the address picker; null until a RESULT_OK result arrives, which is what the
     * submit check relies on.
     */
    private int[] idsQu;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave the previous address text and ids
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The picker returns the display text under "addr" and the region ids under "ids".
            String addr = data.getStringExtra("addr");
            idsQu = data.getIntArrayExtra("ids");
            tv_address.setText(addr);
        }
    }

    @Override
    public void initView() {
        super.initView();
        initData();
    }

    private void initData() {
        initTitle(context.getResources().getString(R.string.apply_after_sale_title));
        // Without the "bean" extra bean stays null and the product card keeps its layout defaults.
        bean = (OrderInfoBean.ProductBean) getIntent().getSerializableExtra("bean");
        orderNum = getIntent().getStringExtra("orderNum");
        sid = getIntent().getStringExtra("sid");
        wzId = getIntent().getStringExtra("wzId");
        if (bean != null){
            GlideLoad.loadImg(context,bean.getPic(),img_icon);
            tv_title.setText(bean.getName());
            tv_card.setText(bean.getSpecifications());
            price = bean.getPrice();
            tv_price.setText("￥" + price);
            tv_count.setText("x" + bean.getNum());
            // The refund count is the ordered count, shown as plain text, so this screen offers no
            // way to change it.
            tv_refund_count.setText(bean.getNum());
            // Total is unit price times count, e.g. price "12.5" and num "3" give "￥37.50". Both
            // strings must parse, or NumberFormatException is thrown.
            tv_amount.setText("￥" + CommonUtil.formatDoule(Double.parseDouble(price) * Integer.parseInt(bean.getNum())));
        }
        // Live counter for the description, shown as length over 80, e.g. 23 characters show
        // "23/80"; the 80 here is only text and does not itself cap input.
        et_content.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)){
                    tv_countSize.setText(s.length() + "/80");
                }else {
                    tv_countSize.setText("0/80");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected JDReturnGoodsPresenter createPresenter() {
        return new JDReturnGoodsPresenter(this);
    }

    /**
     * Success callback from the presenter: ends loading and closes the screen, returning to
     * whatever opened it.
     */
    @Override
    public void appySaleSupport() {
        System.out.println("444444444444444444444");
        hideLoading();
        finish();
    }
}
