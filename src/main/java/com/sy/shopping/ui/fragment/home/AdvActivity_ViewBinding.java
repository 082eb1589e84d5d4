/*
 * Looks up a fixed set of views in a source view by resource id and stores each one in the
 * matching field of an AdvActivity, then sets those same fields back to null when unbind is
 * called. The one-argument constructor searches the activity's whole window, so it only works once
 * the activity's content view has been set. unbind works once: it clears the stored target first,
 * so a second call finds null and throws IllegalStateException.
 */
package com.sy.shopping.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.sy.shopping.R;
import com.sy.shopping.widget.RadiuImageView;

public class AdvActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call; unbind relies on this to detect
   * a repeated call.
   */
  private AdvActivity target;

  public AdvActivity_ViewBinding(AdvActivity target) {
    // The decor view is the root of the window, so every id below is searched across the entire
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AdvActivity_ViewBinding(AdvActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source or the view has a
    // different type; the quoted text names the field in that error.
    target.advImg = Utils.findRequiredViewAsType(source, R.id.adv_img, "field 'advImg'", ImageView.class);
    target.rollview = Utils.findRequiredViewAsType(source, R.id.rollview, "field 'rollview'", RollPagerView.class);
    target.rlAdv = Utils.findRequiredViewAsType(source, R.id.rl_adv, "field 'rlAdv'", RelativeLayout.class);
    target.rlRv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rlRv'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.goodName1 = Utils.findRequiredViewAsType(source, R.id.good_name1, "field 'goodName1'", TextView.class);
    target.goodName2 = Utils.findRequiredViewAsType(source, R.id.good_name2, "field 'goodName2'", TextView.class);
    target.goodName3 = Utils.findRequiredViewAsType(source, R.id.good_name3, "field 'goodName3'", TextView.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    target.goodPrice1 = Utils.findRequiredViewAsType(source, R.id.good_price1, "field 'goodPrice1'", TextView.class);
    target.goodImage1 = Utils.findRequiredViewAsType(source, R.id.good_image1, "field 'goodImage1'", ImageView.class);
    target.buyNow1 = Utils.findRequiredViewAsType(source, R.id.buy_now1, "field 'buyNow1'", TextView.class);
    target.goodPrice2 = Utils.findRequiredViewAsType(source, R.id.good_price2, "field 'goodPrice2'", TextView.class);
    target.goodImage2 = Utils.findRequiredViewAsType(source, R.id.good_image2, "field 'goodImage2'", ImageView.class);
    target.buyNow2 = Utils.findRequiredViewAsType(source, R.id.buy_now2, "field 'buyNow2'", TextView.class);
    target.goodPrice3 = Utils.findRequiredViewAsType(source, R.id.good_price3, "field 'goodPrice3'", TextView.class);
    target.goodImage3 = Utils.findRequiredViewAsType(source, R.id.good_image3, "field 'goodImage3'", ImageView.class);
    target.buyNow3 = Utils.findRequiredViewAsType(source, R.id.buy_now3, "field 'buyNow3'", TextView.class);
    // Both the resource id and the field name must keep matching the layout and the activity, even
    // though the ids place the number before "_iv" and the field names place it at the end.
    target.goodTypeIv1 = Utils.findRequiredViewAsType(source, R.id.good_type1_iv, "field 'goodTypeIv1'", RadiuImageView.class);
    target.goodTypeIv2 = Utils.findRequiredViewAsType(source, R.id.good_type2_iv, "field 'goodTypeIv2'", RadiuImageView.class);
    // The field name and the resource id differ here, so renaming either one means updating this
    // line.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goodsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlBlock1 = Utils.findRequiredViewAsType(source, R.id.rl_block1, "field 'rlBlock1'", RelativeLayout.class);
    target.rlBlock2 = Utils.findRequiredViewAsType(source, R.id.rl_block2, "field 'rlBlock2'", RelativeLayout.class);
    target.rlBlock3 = Utils.findRequiredViewAsType(source, R.id.rl_block3, "field 'rlBlock3'", RelativeLayout.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled before the views are released, so
    // a later call hits the null check instead of clearing twice.
    AdvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so that they are not kept
    // alive after unbind.
    target.advImg = null;
    target.rollview = null;
    target.rlAdv = null;
    target.rlRv = null;
    target.rlMain = null;
    target.goodName1 = null;
    target.goodName2 = null;
    target.goodName3 = null;
    target.llType1 = null;
    target.goodPrice1 = null;
    target.goodImage1 = null;
    target.buyNow1 = null;
    target.goodPrice2 = null;
    target.goodImage2 = null;
    target.buyNow2 = null;
    target.goodPrice3 = null;
    target.goodImage3 = null;
    target.buyNow3 = null;
    target.goodTypeIv1 = null;
    target.goodTypeIv2 = null;
    target.recyclerView = null;
    target.rlBlock1 = null;
    target.rlBlock2 = null;
    target.rlBlock3 = null;
    target.money1 = null;
    target.money2 = null;
    target.money3 = null;
  }
}
