/*
 * Fills AddressSelectActivity's fields with views found under a root view and sends clicks on the
 * four labels to bindClick; unbind reverses this. For each label the constructor looks up the
 * view, casts it to TextView, keeps the raw View for unbind and attaches a debouncing listener.
 * unbind may run only once; a second call throws.
 */
package com.sy.shopping.ui.fragment.my.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class AddressSelectActivity_ViewBinding implements Unbinder {
    private AddressSelectActivity target;

    private View viewTv1;
    private View viewTv2;
    private View viewTv3;
    private View viewTv4;

    public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'bindClick'");
        target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
        // Kept so unbind can detach this view's listener.
        viewTv1 = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
        // bindClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'bindClick'");
        target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'mTv3' and method 'bindClick'");
        target.mTv3 = Utils.castView(view, R.id.tv3, "field 'mTv3'", TextView.class);
        viewTv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv4, "field 'mTv4' and method 'bindClick'");
        target.mTv4 = Utils.castView(view, R.id.tv4, "field 'mTv4'", TextView.class);
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
        // The RecyclerView has no click binding, so no raw view is kept for it.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddressSelectActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mTv4 = null;
        target.mRecyclerview = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
    }
}
