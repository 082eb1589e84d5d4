/*
 * Binds PhotoBroserActivity's pager, hint and save views by resource id into its fields, and
 * unbind sets those fields back to null. findRequiredViewAsType fails when a required view is
 * missing or has the wrong type. The one-argument constructor searches the activity's decor view.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;
import com.sy.shopping.widget.ViewPagerFixed;

public class PhotoBroserActivity_ViewBinding implements Unbinder {
    private PhotoBroserActivity target;

    public PhotoBroserActivity_ViewBinding(PhotoBroserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoBroserActivity_ViewBinding(PhotoBroserActivity target, View source) {
        this.target = target;

        target.mViewPagerFixed = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPagerFixed'", ViewPagerFixed.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoBroserActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerFixed = null;
        target.mHint = null;
        target.mSave = null;
    }
}
