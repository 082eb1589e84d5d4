/*
 * Collects an exchange request for one ordered product and sends it through ChangeGoodsPresenter.
 * initData reads the product, address and order number from the launch intent, fills the product
 * card and calls SubmitReturn on the presenter. The SubmitReturn view callback stores the returned
 * number in csnum. The user then picks a reason from a ListPop, sets a quantity between 1 and the
 * ordered count, and writes a description. Submitting sends these values with csnum through
 * CompleteReturn, and its callback closes the screen.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.presenter.ChangeGoodsPresenter;
import com.sy.shopping.ui.view.ChangeGoodsView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.list.ListPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_change_goods
)
public class ChangeGoodsActivity extends BaseActivity<ChangeGoodsPresenter> implements ChangeGoodsView {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_reduce)
    TextView tv_reduce;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_refund_count)
    TextView tv_refund_count;
    @BindView(R.id.tv_countSize)
    TextView tv_countSize;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    /**
     * Reason labels shown in the ListPop, filled by initData; their order decides the code stored
     * in resaon.
     */
    private List<String> listTemp = new ArrayList<>();
    private String address = "";
    private String orderNum = "";
    private String price = "";//商品金额
    private String csnum="";//售后单号
    private ListPop listPop;
    //商品信息
    private OrderInfoBean.ProductBean bean;
    /**
     * Reason code sent on submit; -1 means no reason has been picked yet and blocks submission.
     */
    private int resaon=-1;

    @OnClick({R.id.ll_reason, R.id.tv_reduce, R.id.tv_add, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reason: //换货原因
                if (!ClickLimit.isOnClick()) {
                   return;
                }
                listPop = new ListPop(context, listTemp, new ListPop.OnClickOkListener() {
                    @Override
                    public void onClickOk(int position, String date) {
                        // Stores the list index plus two, so the first label (index 0) sends 2 and
                        // the fourth, 其他 (index 3), sends 5.
                        resaon=position+2;
                        tv_reason.setText(date);

                    }
                });
                listPop.setTv_title("换货原因");
                listPop.setContentBack(context.getResources().getDrawable(R.drawable.while_radius_5));
                listPop.show(view);
                break;
            case R.id.tv_reduce:
                //退货商品数量
                String str = tv_refund_count.getText().toString();
                try {
                    int parseInt = Integer.parseInt(str);
                    // The count never goes below 1; at 1 a press leaves it unchanged.
                    if (parseInt > 1) {
                        parseInt--;
                        tv_refund_count.setText("" + parseInt);
                    }

                } catch (NumberFormatException e) {
                    // Text that is not a whole number resets the count to 1.
                    tv_refund_count.setText("1");

                }
                break;
            case R.id.tv_add:
                //退货商品数量
                String province = tv_refund_count.getText().toString();
                try {
                    int parseInt = Integer.parseInt(province);
                    // The upper limit is the ordered quantity from the intent bean: with a
                    // getNum() of 3 the count stops at 3. Without a bean the count cannot rise,
                    // and a getNum() that is not a number falls into the catch and resets the
                    // count to 1.
                    if (bean != null && parseInt < Integer.parseInt(bean.getNum())) {
                        parseInt++;
                        tv_refund_count.setText("" + parseInt);
                    }

                } catch (NumberFormatException e) {
                    tv_refund_count.setText("1");
                }
                break;
            case R.id.tv_submit:
                if (!ClickLimit.isOnClick()) {
                   return;
                }
                // The checks run in order (reason, then description), so only the first missing
                // field is reported and nothing is sent.
                if(resaon==-1){
                    showToast("请选择换货原因");
                    return;
                }
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    showToast("请描述详细问题");
                    return;
                }

                showLoading();
                // Sends csnum as last set by the SubmitReturn callback, the current count, the
                // description and the reason code; the loading indicator shown here is hidden in
                // CompleteReturn.
                presenter.CompleteReturn(csnum,getUid(),Integer.parseInt(tv_refund_count.getText().toString()),et_content.getText().toString(),resaon,null);

                break;
        }

    }

    @Override
    public void initView() {
        super.initView();
        initTitle(context.getResources().getString(R.string.apply_after_sale_title));
        initData();

    }

    private void initData() {
        listTemp.add("商品质量问题");
        listTemp.add("商品过期/接近有效期");
        listTemp.add("商品发错");
        listTemp.add("其他");
        // Without the bean the product card stays empty and no SubmitReturn request is made, so
        // csnum keeps its initial value.
        bean = (OrderInfoBean.ProductBean) getIntent().getSerializableExtra("bean");
        address=getIntent().getStringExtra("address");
        orderNum=getIntent().getStringExtra("orderNum");

        if (bean != null) {
            GlideLoad.loadImg(context, bean.getPic(), img_icon);
            tv_title.setText(bean.getName());
            tv_card.setText(bean.getSpecifications());
            price = bean.getPrice();
            tv_price.setText("￥" + price);
            tv_count.setText("x" + bean.getNum());
            presenter.SubmitReturn("2",orderNum,bean.getPid(),getUid(),bean.getSpecv());

        }

        // Shows a live character count against 80; for example, 12 typed characters show 12/80.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    tv_countSize.setText((s.length()) + "/80");
                } else {
                    tv_countSize.setText("0/80");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected ChangeGoodsPresenter createPresenter() {
        return new ChangeGoodsPresenter(this);
    }

    /**
     * Result of the request made in initData; the number kept here is what the submit request
     * sends.
     */
    @Override
    public void SubmitReturn(String csnum) {
        this.csnum=csnum;
    }

    /**
     * Hides the loading indicator, confirms the request and finishes the activity, returning the
     * user to the previous screen.
     */
    @Override
    public void CompleteReturn(BaseData baseData) {
        hideLoading();
        showToast("申请成功");
        finish();
    }
}
