/*
 * Lets the user request a return for one ordered product. initData reads the product, address and
 * order number from the launching Intent and fills the product card. It then calls the presenter's
 * SubmitReturn right away, and the return number comes back through SubmitReturn(String) into
 * csnum. The user picks a reason from a ListPop, sets the refund count between 1 and the ordered
 * quantity, and writes a description. Submitting sends these with csnum to CompleteReturn, and the
 * matching view callback closes the screen.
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
import com.sy.shopping.ui.presenter.ReturnGoodsPresenter;
import com.sy.shopping.ui.view.ReturnGoodsView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.list.ListPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_return_goods)
public class ReturnGoodsActivity extends BaseActivity<ReturnGoodsPresenter> implements ReturnGoodsView {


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
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_reduce)
    TextView tv_reduce;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_reason)
    TextView tv_reason;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.tv_countSize)
    TextView tv_countSize;


    /**
     * Product being returned, taken from the "bean" Intent extra. If it is null the card stays
     * empty and the add button never raises the count.
     */
    private OrderInfoBean.ProductBean bean;
    private ListPop listPop;
    /**
     * Reason labels shown in the popup; their order fixes the code stored in resaon.
     */
    private List<String> listTemp = new ArrayList<>();
    private String address = "";
    private String orderNum = "";
    /**
     * Unit price as text from the product; the add and reduce buttons parse it to recompute
     * amount.
     */
    private String price = "";
    private String amount = "";
    /**
     * Return number handed back by the SubmitReturn callback. It stays empty until then, and
     * submit sends whatever it holds.
     */
    private String csnum = "";
    /**
     * Chosen reason code; -1 means none has been chosen yet and blocks submission.
     */
    private int resaon = -1;

    @OnClick({R.id.tv_add, R.id.tv_submit, R.id.tv_reduce, R.id.ll_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reason://原因选择

                // When ClickLimit.isOnClick() returns false the handler ends, so a rejected tap
                // opens no popup.
                if (!ClickLimit.isOnClick())
                    return;
                listPop = new ListPop(context, listTemp, new ListPop.OnClickOkListener() {
                    @Override
                    public void onClickOk(int position, String date) {
                        // Codes start at 2: the first label, at position 0, is stored as 2, and
                        // the fourth, at position 3, as 5.
                        resaon = position + 2;
                        tv_reason.setText(date);
                    }
                });
                listPop.setTv_title("退货原因");
                listPop.setContentBack(context.getResources().getDrawable(R.drawable.while_radius_5));
                listPop.show(view);
                break;
            case R.id.tv_add://增加数目
                String count = tv_refund_count.getText().toString();
                try {
                    int c = Integer.parseInt(count);
                    // 商品不能为空并且字符串转化的整数小于商品数
                    if (this.bean != null && c < Integer.parseInt(this.bean.getNum())) {
                        c++;
                        tv_refund_count.setText("" + c);
                        // amount is rebuilt as price times the new count, e.g. price 12.5 and
                        // count 3 give 37.5. It is shown without the currency sign that initData
                        // put in front.
                        amount = "" + BigDecimal.valueOf(Double.parseDouble(price)).multiply(BigDecimal.valueOf(c));
                        tv_amount.setText(amount);
                    }
                } catch (NumberFormatException e) {
                    tv_refund_count.setText("1");
                }
                break;
            case R.id.tv_reduce:
                String count1 = tv_refund_count.getText().toString();
                try {
                    int c = Integer.parseInt(count1);
                    // The count never drops below 1; pressing reduce at 1 changes nothing.
                    if (c > 1) {
                        c = c - 1;
                        tv_refund_count.setText("" + c);
                        amount = "" + BigDecimal.valueOf(Double.parseDouble(price)).multiply(BigDecimal.valueOf(c));
                        tv_amount.setText(amount);
                    }
                } catch (NumberFormatException e) {
                    tv_refund_count.setText("1");
                }
                break;
            case R.id.tv_submit://提交
                if (!ClickLimit.isOnClick())
                    return;
                // Checks run in order: reason first, then description. The description check does
                // not trim, so text made only of spaces passes.
                if (resaon == -1) {
                    showToast("请选择退货原因");
                    return;
                }
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    showToast("请描述详细问题");
                    return;
                }
                showLoading();
                // The count is parsed from the label, which add and reduce keep numeric; the last
                // argument is passed as null.
                presenter.CompleteReturn(csnum, getUid(), Integer.parseInt(tv_refund_count.getText().toString()),
                        et_content.getText().toString(), resaon, null);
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

        bean = (OrderInfoBean.ProductBean) getIntent().getSerializableExtra("bean");
        address = getIntent().getStringExtra("address");
        orderNum = getIntent().getStringExtra("orderNum");
        if (bean != null) {
            GlideLoad.loadImg(context, bean.getPic(), img_icon);
            tv_title.setText(bean.getName());
            tv_card.setText(bean.getSpecifications());
            price = bean.getPrice();
            tv_price.setText("￥" + price);
            tv_count.setText("x" + bean.getNum());
            tv_amount.setText("￥" + price);
            // Requests the return number as soon as the product is known, and the answer arrives
            // in SubmitReturn(String) below. Without a product no request is made, so csnum stays
            // empty.
            presenter.SubmitReturn("1", orderNum, bean.getPid(), getUid(), bean.getSpecv());//提交
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length out of 80, e.g. 25 characters show "25/80". The 80
                // is only displayed here; nothing in this code enforces it.
                if (!TextUtils.isEmpty(s)) {
                    tv_countSize.setText(s.length() + "/80");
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
    protected ReturnGoodsPresenter createPresenter() {
        return new ReturnGoodsPresenter(this);
    }

    @Override
    public void SubmitReturn(String csnum) {
        this.csnum = csnum;
    }

    @Override
    public void CompleteReturn(BaseData bean) {
        hideLoading();
        showToast("申请成功");
        finish();
    }

}
