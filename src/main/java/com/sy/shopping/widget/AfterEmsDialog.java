/*
 * Asks for a logistics company name and a tracking number, and hands both to a listener.
 * newInstance puts uid and csnum into the fragment arguments and sets the listener on the
 * instance. initView reads the two values back. On confirm, the listener receives both texts and
 * this dialog, so dismissing it after handling is up to the listener.
 */
package com.sy.shopping.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.widget.BaseDialog;

@ActivityFragmentInject(contentViewId = R.layout.dialog_ems_after)
public class AfterEmsDialog extends BaseDialog {
    @BindView(R.id.et_ems)
    EditText mEtLogistic;
    @BindView(R.id.et_ordernum)
    EditText mEtOrderNum;
    OnSelectListener onSelectListener;
    private String uid;
    private String csnum;


    /**
     * The listener is stored on the instance, not in the Bundle, so a dialog the system re-creates
     * has a null listener and confirm does nothing.
     */
    public static AfterEmsDialog newInstance(String uid, String csnum, OnSelectListener onSelectListener) {
        AfterEmsDialog forgetPayPwdDialog = new AfterEmsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("csnum", csnum);
        forgetPayPwdDialog.setOnSelectListener(onSelectListener);
        forgetPayPwdDialog.setArguments(bundle);
        return forgetPayPwdDialog;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState, BaseDialog mDialog) {
        // getArguments() is non-null only when the dialog was built through newInstance.
        uid = getArguments().getString("uid");
        csnum = getArguments().getString("csnum");
        mDialog.setShowBottomEnable(1);
    }

    @Override
    public void showError() {

    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Confirm does nothing, and the dialog stays open, when the listener is null or
                // either field is empty; the texts are passed without trimming.
                if (this.onSelectListener != null
                        && !TextUtils.isEmpty(mEtLogistic.getText().toString())
                        && !TextUtils.isEmpty(mEtOrderNum.getText().toString()))
                    this.onSelectListener.orderEms(mEtLogistic.getText().toString(),
                            mEtOrderNum.getText().toString(), AfterEmsDialog.this);
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener aOnSelectListener) {
        this.onSelectListener = aOnSelectListener;
    }

    public interface OnSelectListener {
        void orderEms(String logisticName, String emsOrderNum, BaseDialog mDialog);

        void onMsg(String msg);

    }


}
