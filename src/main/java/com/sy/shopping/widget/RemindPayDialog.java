/*
 * Shows a reminder message for one order with cancel and pay buttons, and forwards the order
 * string to an OnSelectListener. newInstance stores order and content in the arguments and the
 * listener on the instance. initView reads them back and keeps order in a field for the click
 * handler.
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
import com.sy.shopping.ui.bean.BaseData;

/**
 * 提示框
 */
@ActivityFragmentInject(contentViewId = R.layout.item_remind_pay)
public class RemindPayDialog extends BaseDialog {
    @BindView(R.id.content)
    TextView mTvContent;
    /**
     * Copied from the arguments in initView and passed unchanged to both listener callbacks; it is
     * never displayed.
     */
    private String order;

    private OnSelectListener mOnSelectListener;

    public static RemindPayDialog newInstance(String order, String content, OnSelectListener onSelectListener) {
        RemindPayDialog dialog = new RemindPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("order", order);
        bundle.putString("content", content);
        dialog.setOnSelectListener(onSelectListener);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState, BaseDialog dialog) {
        // Content is only shown as text; the dialog does not build or format it.
        String content = getArguments().getString("content");
        order = getArguments().getString("order");
        mTvContent.setText(content);
        dialog.setShowBottomEnable(1);
    }

    @OnClick({R.id.cancel, R.id.tv_pay})
    public void OnClick(View view) {
        // Only the cancel branch dismisses, and only when a listener is set; after pay is called
        // the dialog stays shown.
        switch (view.getId()) {
            case R.id.cancel:
                if (mOnSelectListener!=null) {
                    mOnSelectListener.OnCancel(order);
                    dismiss();
                }
                break;
            case R.id.tv_pay:
                if (mOnSelectListener!=null) {
                    mOnSelectListener.pay(order);
                }
                break;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void onErrorCode(BaseData model) {

    }

    public interface OnSelectListener {
        void OnCancel(String order);
        void pay(String order);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
