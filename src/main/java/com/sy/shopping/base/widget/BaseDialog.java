/*
 * onCreateView reads the layout id from the subclass's annotation, inflates it, binds views, takes
 * the presenter and only then calls initView, so initView sees bound views and the presenter.
 * onStart styles the window each time the dialog shows, and onDestroyView detaches the presenter
 * before unbinding.
 */
package com.sy.shopping.base.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;

/**
 * DialogFragment whose layout comes from @ActivityFragmentInject, with ButterKnife binding and an
 * optional presenter, like BaseActivity.
 */
public abstract class BaseDialog<P extends BasePresenter> extends DialogFragment implements BaseView {
    public P presenter;
    private Unbinder unbinder;
    /**
     * 1 shows the dialog at the bottom of the screen, full width; otherwise it is centred.
     */
    private int showBottomEnable;

    protected abstract void initView(View mView, Bundle savedInstanceState, BaseDialog dialog);

    /**
     * Subclasses override this to build their presenter. The default returns the field, which is
     * null unless set earlier, leaving the dialog without one.
     */
    protected P createPresenter() {
        return presenter;
    }

    /**
     * Read in onStart, so it must be set before the dialog is shown to take effect.
     */
    public void setShowBottomEnable(int showBottomEnable) {
        this.showBottomEnable = showBottomEnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the annotation there is no layout to inflate, so the dialog fails at once.
        if (!getClass().isAnnotationPresent(ActivityFragmentInject.class)) {
            throw new RuntimeException("Class must add annotations of ActivityFragmentInitParams.class");
        }
        int layoutId = getClass().getAnnotation(ActivityFragmentInject.class).contentViewId();
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        initView(view, savedInstanceState, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (showBottomEnable == 1) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's pending requests so their replies do not reach views that are
        // being unbound.
        if (presenter != null) presenter.detachView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onErrorCode(BaseData model) {
        // Uses msg when present, else message. An empty text or a dialog no longer attached shows
        // nothing.
        String msg = model.getMsg() != null ? model.getMsg() : model.getMessage();
        if (msg != null && !msg.isEmpty() && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
