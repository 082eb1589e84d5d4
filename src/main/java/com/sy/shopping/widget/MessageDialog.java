/*
 * A one-button message dialog built on BaseDialog, whose layout comes from the
 * ActivityFragmentInject annotation and whose views are bound by ButterKnife. newInstance stores
 * content, title and button text in the arguments Bundle, and initView reads them back when the
 * dialog is set up; the confirm button only dismisses.
 */
package com.sy.shopping.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.widget.BaseDialog;

@ActivityFragmentInject(
        contentViewId = R.layout.dialog_message
)
public class MessageDialog extends BaseDialog {

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.title)
    TextView mTvTitle;

    @BindView(R.id.content)
    TextView mTvContent;

    public static MessageDialog newInstance(String content,String title,String tvBottom) {
        MessageDialog dialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("tvBottom",tvBottom);
        bundle.putString("content", content);
        dialog.
                setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View mView, Bundle savedInstanceState, BaseDialog dialog) {
        String title = getArguments().getString("title");
        String tvBottom = getArguments().getString("tvBottom");
        // An empty or null title or button text keeps the layout's default text and color; a given
        // one also switches its color to c_343434.
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
            mTvTitle.setTextColor(getResources().getColor(R.color.c_343434));
        }
        if (!TextUtils.isEmpty(tvBottom)){
            mTvConfirm.setText(tvBottom);
            mTvConfirm.setTextColor(getResources().getColor(R.color.c_343434));
        }
        // Content is set unconditionally, unlike the title and button text.
        mTvContent.setText(getArguments().getString("content"));
        dialog.setShowBottomEnable(1);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }



    @Override
    public void showError() {

    }

    public interface OnSelectListener {
        void OnConfirm();
    }
}
