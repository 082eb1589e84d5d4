/*
 * Fills MyMapActivity's bound view fields and wires its close button to onClick, looking up each
 * id in the given root and throwing if a required view is missing. unbind reverses all of this and
 * may run only once.
 */
package com.sy.shopping.ui.fragment.home.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sy.shopping.R;

public class MyMapActivity_ViewBinding implements Unbinder {
  private MyMapActivity target;

  private View viewImgFinish;

  public MyMapActivity_ViewBinding(MyMapActivity target) {
    // Uses the window decor view as the root, so it must be built after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public MyMapActivity_ViewBinding(final MyMapActivity target, View source) {
    this.target = target;

    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    View view;
    // The view is looked up once and used both for the field and for the click binding; it is kept
    // so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'img_finish' and method 'onClick'");
    target.img_finish = Utils.castView(view, R.id.img_finish, "field 'img_finish'", ImageView.class);
    viewImgFinish = view;
    // The debouncing listener drops rapid repeat taps before passing the click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMapActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapview = null;
    target.ll_bottom = null;
    target.img_finish = null;
    target.recyclerView = null;
    target.ll_content = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
  }
}
