/*
 * Shows a product quantity picker as a centered popup the moment it is constructed, dimming the
 * hosting activity until it closes. The constructor fills in the first detail image, promote price
 * and SKU from the ProductBean. It then wires the plus and minus controls and a numeric edit
 * dialog, all of which read and write the quantity stored as text in tv_count. Confirming via
 * ll_addCard passes uid, product id and that text to the PopupClickListener and dismisses; the
 * overridden dismiss restores the activity alpha that backgroundAlpha lowered.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.JCShoppingDetailBean;
import com.sy.shopping.utils.GlideLoad;

public class JCProductChoiceWindow extends PopupWindow {

    private Activity activity;
    private Context context;
    private RelativeLayout rl_content;
    private LinearLayout ll_bottom;
    private NoScrollRecyclerView recyclerView;
    private ImageView img_finish;
    private LinearLayout ll_content;
    private TextView goodsPrice;
    private TextView goodsSku;
    private ImageView goodsImg;
    private TextView tv_add;
    private TextView tv_reduce;
    private TextView tv_count;
    private LinearLayout ll_addCard;
    private LinearLayout ll_count;

    /**
     * Receives the add-to-cart event; the popup itself does no cart work.
     */
    private PopupClickListener listener;
    private JCShoppingDetailBean.ProductBean model;

    //addView 是你需要添加PopupWindow的那个View，也就是在哪个View的基础上显示
    public JCProductChoiceWindow(final Activity activity, Context context, PopupClickListener listener,
                                 JCShoppingDetailBean.ProductBean productBean, View addView, String uid) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        //设置PopupWindow的布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_product_choice, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touches and focus let taps outside the popup or the back key go through dismiss,
        // which restores the activity alpha.
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        //设置背景色
        backgroundAlpha(0.5f);

        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        recyclerView = (NoScrollRecyclerView) view.findViewById(R.id.recyclerView);
        img_finish = (ImageView) view.findViewById(R.id.img_finish);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        goodsPrice = (TextView) view.findViewById(R.id.goods_price);
        goodsSku = (TextView) view.findViewById(R.id.goods_sku);
        goodsImg = (ImageView) view.findViewById(R.id.goods_img);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        ll_addCard = (LinearLayout) view.findViewById(R.id.ll_addCard);
        ll_count = (LinearLayout) view.findViewById(R.id.ll_count);

        this.model = productBean;

        // The ll_content section is hidden in this window and nothing here shows it again.
        ll_content.setVisibility(View.GONE);
        // Only the first detail image is used, and only if the list is non-null and non-empty.
        if (model.getProductDetailImages() != null && model.getProductDetailImages().size() > 0) {
            GlideLoad.loadImg(context, model.getProductDetailImages().get(0).getProductImage(), goodsImg);
        }
        // Price is shown prefixed with ¥ and the SKU with a label, both taken straight from the
        // bean without formatting.
        goodsPrice.setText("¥" + model.getPromotePrice());
        goodsSku.setText("商品编号：" + model.getSkuId());
        if (model.getProductDetailImages() != null && model.getProductDetailImages().size() > 0) {
            GlideLoad.loadImg(context, model.getProductDetailImages().get(0).getProductImage(), goodsImg);
        }

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_count holds the quantity; it is parsed on every click, so text set by the
                // edit dialog is picked up here.
                String s = tv_count.getText().toString();
                int c = 0;
                try {
                    c = Integer.parseInt(s);
                    // Capped at 9999: "5" becomes "6" and "9999" stays "9999"; unparsable text
                    // resets to "1".
                    if (c < 9999) {
                        c += 1;
                    }
                    tv_count.setText(c + "");
                } catch (NumberFormatException e) {
                    tv_count.setText("1");
                }
            }
        });
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = tv_count.getText().toString();
                int c = 0;
                try {
                    c = Integer.parseInt(s);
                    // Floored at 1: "5" becomes "4" and "1" stays "1"; unparsable text resets to
                    // "1".
                    if (c > 1) {
                        c -= 1;
                    }
                    tv_count.setText(c + "");
                } catch (NumberFormatException e) {
                    tv_count.setText("1");
                }
            }
        });
        ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the count opens an AlertDialog with a number-only EditText prefilled
                // with the current quantity.
                final EditText mEdittext = new EditText(context);
                mEdittext.setText(tv_count.getText() + "");
                mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(context)
                        .setTitle("修改数量")
                        .setView(mEdittext, 50, 20, 50, 0)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            try {
                                int currentNum = Integer.parseInt(mEdittext.getText().toString().trim());
                                // An entered 0 is raised to 1, and a value above 9999 is rejected
                                // with a toast, leaving tv_count unchanged; e.g. 0 gives "1",
                                // while 10000 keeps the old count.
                                if (currentNum == 0) {
                                    currentNum = 1;
                                }
                                if (currentNum > 9999) {
                                    Toast.makeText(context, "购买数量不能超过9999件", Toast.LENGTH_SHORT).show();
                                } else {
                                    tv_count.setText(currentNum + "");
                                }
                                // The soft keyboard is hidden on both the success path and the
                                // catch path, so a failed parse, such as empty input, closes the
                                // dialog without changing the count and without leaving the
                                // keyboard up.
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                            } catch (Exception e) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                            }
                        })
                        .show();
            }
        });
        ll_addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is passed as the displayed string, not as a number, so the listener
                // does its own parsing.
                listener.onAddClick(uid, model.getProductId(), tv_count.getText().toString());
                dismiss();
            }
        });
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Registering even a null listener marks ll_bottom clickable, so taps on the bottom panel
        // are consumed there instead of reaching a dismissing parent such as rl_content.
        ll_bottom.setOnClickListener(null);
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        showAtLocation(addView, Gravity.CENTER, 0, 0);
    }

    //当PopupWindow消失时，背景色恢复
    @Override
    public void dismiss() {
        // Alpha goes back to 1 before the popup closes, whichever of the close icon, the
        // background, the add button, an outside touch or the back key triggered it.
        backgroundAlpha(1f);
        super.dismiss();
    }

    //设置里面内容的背景色
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface PopupClickListener {
        void onAddClick(String uid, int productId, String count);
    }
}
