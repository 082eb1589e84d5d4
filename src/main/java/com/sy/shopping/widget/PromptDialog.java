/*
 * Shows a confirmation dialog with a delivery address and one of four fixed prompts, chosen by an
 * integer type. newInstance packs type, address and the isReceive flag into the fragment
 * arguments. initView reads them back to fill the views and pick the confirm label. The two
 * buttons report to an OnClickListener and then close the dialog.
 */
package com.sy.shopping.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.widget.BaseDialog;

/**
 * 提示框
 */
@ActivityFragmentInject(contentViewId = R.layout.item_prompt)
public class PromptDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    OnClickListener listener;
    private int type;
    private String address;
    /**
     * initView indexes this array directly by type, so type must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private String title[] = {"1、兑换券仅可使用一次，您当前存在未使用的兑换券额度。确认兑换后未使用的额度则自动失效，您是否继续领取？\n" +
            "2、确认领取套餐后无法更改收货地址，请您再次确认套餐收货地址是否正确",
            "此次领取已超出套餐额度，是否去支付？",
            "领取套餐后将无法更改，请您再次确认套餐，收货地址是否正确",
            "活动只可领取一次，是否确认领取？"};

    /**
     * The listener is attached to the new instance itself, while type, isReceive and address
     * travel in the arguments Bundle.
     */
    public static PromptDialog newInstance(String address, int type, boolean isReceive, OnClickListener listener) {
        PromptDialog dialog = new PromptDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isReceive", isReceive);
        bundle.putString("address", address);
        dialog.setListener(listener);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState, BaseDialog dialog) {
        type = getArguments().getInt("type");
        address = getArguments().getString("address");
        mTvContent.setText(title[type]);
        mTvAddress.setText(address);
        dialog.setShowBottomEnable(1);
        // True gives the receive label and false the pay label; the message text depends only on
        // type.
        if (getArguments().getBoolean("isReceive")) {
            mTvConfirm.setText("确认地址并领取");
        } else {
            mTvConfirm.setText("确认地址并支付");
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void OnClick(View view) {
        // Cancel maps to setModify and confirm to ConfirmPay; either way the dialog is dismissed,
        // even when no listener is set.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.setModify();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.ConfirmPay();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void showError() {

    }

    public interface OnClickListener {
        //修改地址
        void setModify();

        //确认并支付
        void ConfirmPay();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
