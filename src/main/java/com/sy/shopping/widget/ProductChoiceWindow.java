/*
 * Shows a product options sheet with price, SKU and first banner image, one list row per spec
 * group to pick an item from, and a quantity held as text in tv_count within 1 to 99. Picks are
 * stored in map by group tag; once every adapter row has a pick, the listener's getSpecInfo is
 * asked about that combination, and the caller can push results back through setPrice and
 * loadImage. The add button hands SKU, count and the joined item ids and names to onAddClick and
 * closes, but refuses while spec groups exist and are not all picked. The constructor displays the
 * popup itself, centered on the given view, and dismiss undoes the dimming.
 */
package com.sy.shopping.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sy.shopping.R;
import com.sy.shopping.ui.adapter.ChoiceAdapter;
import com.sy.shopping.ui.adapter.ChoiceItemAdapter;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.utils.GlideLoad;

import java.util.HashMap;
import java.util.Map;

public class ProductChoiceWindow extends PopupWindow implements ChoiceItemAdapter.OnItemClickListener {
    private Context context;
    private Activity activity;
    private PopupClickListener listener;
    private RelativeLayout rl_content;
    private LinearLayout ll_bottom,ll_content,ll_addCard,ll_count;
    private NoScrollRecyclerView recyclerView;
    private ImageView goodsImg,img_finish;
    private TextView goodsPrice,goodsSku,tv_add,tv_reduce,tv_count;
    private ChoiceAdapter adapter;
    private NewSpecsBean specsBean;
    private Product.ProductBean model;
    /**
     * Keyed by the group tag from onItemClick, so a new pick in the same group replaces the
     * earlier one; HashMap iteration order decides the order of the joined ids and names.
     */
    private Map<Integer,NewSpecsBean.SpecListBean.ItemsBean> map = new HashMap<>();
    /**
     * True only while the number of picked groups equals the adapter's row count; the add button
     * checks it.
     */
    private boolean isSize = false;
    public ProductChoiceWindow(Activity activity, Context context, PopupClickListener listener, NewSpecsBean dataBean, Product.ProductBean productBean, View v) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_product_choice, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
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
        specsBean = dataBean;
        model = productBean;
        adapter = new ChoiceAdapter(context,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The list is filled from spec_list only when com_list is present and non-empty; otherwise
        // the spec section is hidden and the adapter stays empty.
        if (specsBean != null) {
            if (specsBean.getCom_list() != null) {
                if (specsBean.getCom_list().size() == 0) {
                    ll_content.setVisibility(View.GONE);
                } else {
                    adapter.setData(specsBean.getSpec_list());
                }
            } else {
                ll_content.setVisibility(View.GONE);
            }
        }else {
            ll_content.setVisibility(View.GONE);
        }
        // model must not be null, and its first banner entry is loaded as the product image.
        goodsPrice.setText("\u00a5" + model.getPriceX());
        goodsSku.setText("\u5546\u54c1\u7f16\u53f7\uff1a" + model.getSkuX());
        GlideLoad.loadImg(context, model.getSkuBanner().get(0), goodsImg);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts up to a cap of 99: 98 becomes 99 and 99 stays 99; text that is not a
                // number resets to 1.
                String s = tv_count.getText().toString();
                try {
                    int c = Integer.parseInt(s);
                    if (c < 99)
                        c++;
                    tv_count.setText("" + c);
                } catch (NumberFormatException e) {
                    tv_count.setText("1");
                }

            }
        });
        tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts down to a floor of 1: 2 becomes 1 and 1 stays 1; non-numeric text resets
                // to 1.
                String s = tv_count.getText().toString();
                try {
                    int c = Integer.parseInt(s);
                    if (c > 1)
                        c--;
                    tv_count.setText("" + c);
                } catch (NumberFormatException e) {
                    tv_count.setText("1");
                }
            }
        });
        ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the user type a quantity in a number-only field prefilled with the current
                // count.
                final EditText mEdittext = new EditText(context);
                mEdittext.setText(""+tv_count.getText());
                mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setTitle("\u4fee\u6539\u6570\u91cf")
                        .setView(mEdittext, 50, 20, 50, 0)
                        .setNegativeButton("\u53d6\u6d88", null)
                        .setPositiveButton("\u786e\u5b9a", (dialogInterface, i) -> {
                            try {
                                int currentNum = Integer.parseInt(mEdittext.getText().toString().trim());
                                // A typed 0 becomes 1; a value above 99, such as 150, shows a
                                // toast and keeps the old count.
                                if (currentNum == 0){
                                    currentNum = 1;
                                }
                                if (currentNum > 99) {
                                    Toast.makeText(context, "\u8d2d\u4e70\u6570\u91cf\u4e0d\u80fd\u8d85\u8fc799\u4ef6", Toast.LENGTH_SHORT).show();
                                } else {
                                    tv_count.setText("" + currentNum);
                                }
                                // The keyboard is hidden on both the success and the failure path
                                // so it does not stay up after the dialog closes.
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                                }
                            } catch (Exception e) {
                                // Empty input or a number too large for int fails to parse; the
                                // count is left unchanged.
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(mEdittext.getWindowToken(), 0);
                                }
                            }

                        }).show();
            }
        });
        ll_addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three branches end in the same call; only a non-empty spec list with an
                // incomplete pick is stopped with a toast. With no spec list the joined ids and
                // names are empty strings.
                if (specsBean != null && specsBean.getSpec_list() != null){
                    if (specsBean.getSpec_list().size() > 0){
                        if (!isSize){
                            Toast.makeText(context, "\u8bf7\u9009\u62e9\u5546\u54c1\u89c4\u683c", Toast.LENGTH_SHORT).show();
                        }else {
                            // The joined ids and names go to the parameters named color and size.
                            listener.onAddClick(model.getSkuX(), tv_count.getText().toString(), getSelectedSku(), getSelectedName());
                            dismiss();
                        }
                    }else {
                        listener.onAddClick(model.getSkuX(),tv_count.getText().toString(), getSelectedSku(), getSelectedName());
                        dismiss();
                    }
                }else {
                    listener.onAddClick(model.getSkuX(),tv_count.getText().toString(), getSelectedSku(), getSelectedName());
                    dismiss();
                }
            }
        });
        // Tapping the outer layout closes the popup like the close icon below.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Setting a listener, even a null one, makes the bottom panel clickable, so taps on it are
        // consumed there rather than passed on.
        ll_bottom.setOnClickListener(null);
        img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The popup appears as soon as it is constructed; v only supplies the window to attach to.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private String getSelectedSku(){
        // Each picked item id gets a "c" prefix, e.g. ids 12 and 7 give "c12c7"; an empty map
        // gives "".
        StringBuilder sbSku = new StringBuilder();
        for (Map.Entry<Integer, NewSpecsBean.SpecListBean.ItemsBean> entry : map.entrySet()) {
            sbSku.append("c").append(entry.getValue().getId());
        }
        return sbSku.toString();
    }

    private String getSelectedName(){
        StringBuilder sbName = new StringBuilder();
        for (Map.Entry<Integer, NewSpecsBean.SpecListBean.ItemsBean> entry : map.entrySet()){
            // Each name is followed by three spaces, e.g. "Red   XL   ", trailing spaces included.
            sbName.append(entry.getValue().getName()).append("   ");
        }
        return sbName.toString();
    }

    /**
     * 取消PopupWindow
     */
    @Override
    public void dismiss() {
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Replaces the product image, e.g. after getSpecInfo has found the picture for the chosen
     * spec.
     */
    public void loadImage(String url){
        GlideLoad.loadImg(context,url,goodsImg);
    }

    /**
     * Replaces the whole price text, so the caller supplies any currency sign that the constructor
     * would otherwise prepend.
     */
    public void setPrice(String price){
        goodsPrice.setText(price);
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onItemClick(int tag, NewSpecsBean.SpecListBean.ItemsBean data) {
        // isSize is recomputed on every pick; once complete, each later pick calls getSpecInfo
        // again with the updated ids.
        map.put(tag,data);
        isSize = map.size() == adapter.getItemCount();
        if (isSize) {
            listener.getSpecInfo(model.getPid(), getSelectedSku());
        }
    }

    /**
     * 类似于监听器 添加一个ProductChoiceWindow.PopupClickListener接口实例对象
     *
     */
    public static interface PopupClickListener{
        /**
         * pid is the product id from the model and sku is the joined "c"-prefixed item ids.
         */
        void getSpecInfo(String pid, String sku);
        void onAddClick(String sku,String count,String color,String size);
    }
}
