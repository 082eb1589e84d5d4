/*
 * Collects a refund request for a single product. It shows the product and the line total, and
 * right away asks the presenter for a case number through SubmitReturn. The user picks a reason
 * from a popup list and writes a description, with a live character counter. Submit checks both
 * inputs, then sends the stored case number, the quantity, the text and the reason code through
 * CompleteReturn. The success callback hides the loader, shows a toast and closes the screen.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.graphics.drawable.Drawable;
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
import com.sy.shopping.ui.presenter.ApplyRefundPresenter;
import com.sy.shopping.ui.view.ApplyRefundView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.list.ListPop;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_apply_refund)
public class ApplyRefundActivity extends BaseActivity<ApplyRefundPresenter> implements ApplyRefundView {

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
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_countSize)
    TextView tv_countSize;


    private OrderInfoBean.ProductBean bean;
    /**
     * Reason labels in display order; each label's index determines the reason code sent on
     * submit.
     */
    private List<String> listTemp = new ArrayList<>();
    private String address = "", orderNum = "";
    private String price = "", amount = "";
    private ListPop listPop;
    /**
     * -1 means no reason has been chosen yet; submit refuses while it is still -1.
     */
    private int resaon = -1;
    /**
     * Empty until the SubmitReturn callback arrives; submit sends whatever value it holds at that
     * moment.
     */
    private String csnum = "";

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
            // The line total is price × quantity. For example, "12.5" and "2" show "￥25.00".
            tv_amount.setText("￥" + new BigDecimal(price.trim()).multiply(BigDecimal.valueOf(Integer.parseInt(bean.getNum()))).setScale(2, RoundingMode.HALF_UP).toPlainString());

            // Requested as soon as the product is shown, so the case number is normally stored
            // before the user submits.
            presenter.SubmitReturn("3", orderNum, bean.getPid(), getUid(), bean.getSpecv());
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the counter text changes here; this listener does not cap the input length.
                if (!TextUtils.isEmpty(s)) tv_countSize.setText(s.length() + "/80");
                else tv_countSize.setText("0/80");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected ApplyRefundPresenter createPresenter() {
        return new ApplyRefundPresenter(this);
    }

    @OnClick({R.id.ll_reason, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reason://选择原因
                if (!ClickLimit.isOnClick()) return;

                // A new popup is built on each tap; its callback records the choice and shows the
                // chosen label.
                listPop = new ListPop(context, listTemp, new ListPop.OnClickOkListener() {
                    @Override
                    public void onClickOk(int pos, String time) {
                        // List index plus two gives the reason code, so the four options map to
                        // codes 2 to 5; for example, "商品发错" at index 2 sends 5.
                        resaon = pos + 2;
                        tv_reason.setText(time);
                    }
                });
                listPop.setTv_title("退款原因");
                Drawable drawable = context.getResources().getDrawable(R.drawable.while_radius_5);
                listPop.setContentBack(drawable);
                listPop.show(view);
                break;
            case R.id.tv_submit://提交
                if (!ClickLimit.isOnClick()) return;

                if (resaon == -1) {
                    showToast("请选择退款原因");
                    return;
                }
                // Only a completely empty description is rejected; whitespace counts as text.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    showToast("请描述详细问题");
                    return;
                }
                // The loader is hidden in the CompleteReturn callback.
                showLoading();
                // The full ordered quantity is requested, parsed from the bean's number string.
                presenter.CompleteReturn(csnum, getUid(), Integer.parseInt(bean.getNum()), et_content.getText().toString(), resaon, null);
                break;
        }
    }

    @Override
    public void SubmitReturn(String csnum) {
        // Stored for the later CompleteReturn call.
        this.csnum = csnum;
    }

    @Override
    public void CompleteReturn(BaseData bean) {
        hideLoading();
        showToast("申请成功");
        finish();
    }
}
