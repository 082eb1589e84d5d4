/*
 * Binds MainActivity's seven views by id for ButterKnife and clears them again. The constructor
 * fills the fields from a source view; unbind sets them to null and can run only once.
 */
package com.sy.shopping.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;
import com.sy.shopping.widget.HomeMenuView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * When no source view is given, the window's decor view is searched, so ids anywhere in the
   * activity layout resolve.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, and the
    // quoted field name goes into that error.
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", HomeMenuView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", HomeMenuView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", HomeMenuView.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", HomeMenuView.class);
    target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tab5'", HomeMenuView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.fragment = null;
    target.rl_main = null;
  }
}
