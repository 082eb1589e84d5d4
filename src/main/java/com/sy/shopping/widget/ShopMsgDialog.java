/*
 * Asks the user to confirm removing a cart entry identified by aid, uid and type, and runs the
 * removal through a ShopMsgPresenter. Confirm only starts the presenter call. The dialog closes
 * and notifies its OnClickListener when the ShopMsgView callback initMsg runs, while cancel just
 * dismisses.
 */
package com.sy.shopping.widget;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.widget.BaseDialog;
import com.sy.shopping.ui.presenter.ShopMsgPresenter;
import com.sy.shopping.ui.view.ShopMsgView;

//购物车商品数据
@ActivityFragmentInject(contentViewId = R.layout.item_shaop_msg)
public class ShopMsgDialog extends BaseDialog<ShopMsgPresenter> implements ShopMsgView {
    private String aid, uid;
    private OnClickListener mOnClickLisenter;
    private int type;

    public static ShopMsgDialog newInstance(String aid, String uid, int type, OnClickListener onClickListener) {
        ShopMsgDialog dialog = new ShopMsgDialog();
        Bundle bundle = new Bundle();
        bundle.putString("aid", aid);
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        dialog.setOnClickListener(onClickListener);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The three arguments are kept in fields because the confirm click passes them to the
     * presenter later.
     */
    @Override
    protected void initView(View mView, Bundle savedInstanceState, BaseDialog dialog) {
        aid = getArguments().getString("aid");
        uid = getArguments().getString("uid");
        type = getArguments().getInt("type");
        dialog.setShowBottomEnable(1);
    }

    @Override
    protected ShopMsgPresenter createPresenter() {
        return new ShopMsgPresenter(this);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // No dismiss here, so the dialog remains open until initMsg runs or cancel is
                // tapped.
                presenter.getDeleteShopCart(aid, uid, type);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void ShowToast() {

    }

    @Override
    public void showError() {

    }

    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickLisenter = onClickListener;
    }

    /**
     * The listener is notified first and the dialog then dismissed; with no listener set it still
     * closes.
     */
    @Override
    public void initMsg() {
        if (mOnClickLisenter != null) {
            mOnClickLisenter.onClick();
        }
        dismiss();
    }
}
