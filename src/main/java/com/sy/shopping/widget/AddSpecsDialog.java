/*
 * Lets the user pick one option from each product specification group, choose a quantity from 1 to
 * 99, and pass the result to a caller-supplied OnClickLisenter. onCreateView inflates and binds
 * the layout and dims the host window. onActivityCreated fills the product header, builds a title
 * and a FlowLayout of option TextViews for each spec group, and wires the buttons. Each option
 * click rebuilds selectedSku and selectedName from all rows; once every row has a selection, a
 * server lookup updates the image and price and stores imgUrl and price for the confirm callback.
 * compositeDisposable holds the lookup in flight and is disposed before each new lookup and in
 * onDestroyView and onDetach.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.api.PhpApiRetrofit;
import com.sy.shopping.base.widget.BaseDialogFragment;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.SpecsINfo;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.flowlayout.FlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddSpecsDialog extends BaseDialogFragment {

    /**
     * Product shown in the header; onActivityCreated dismisses the dialog and builds nothing when
     * it is null.
     */
    private Product.ProductBean model;
    /**
     * Its spec_list gives one title and one option row per group, in list order.
     */
    private NewSpecsBean specsBean;

    /**
     * Built by clickListener as "c" plus the id tag of each row's selected option, in row order;
     * for example ids 12 and 30 give "c12c30". It is sent to getSpecInfo and handed to the
     * listener on confirm.
     */
    private String selectedSku;
    /**
     * One "group:option  " entry per row, for example "Color:Red  Size:M  ".
     */
    private String selectedName;
    /**
     * Ends up holding the last row built by addGuiGe; clickListener and isAllFenLeiSelected read
     * the rows from guigeContainer instead.
     */
    private FlowLayout flowLayout;
    @BindView(R.id.fl_guige)
    FrameLayout flGuige;
    @BindView(R.id.guigeContainer)
    ViewGroup guigeContainer;
    @BindView(R.id.ok)
    RelativeLayout ok;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.iv_img)
    ImageView mIvImage;
    @BindView(R.id.tv_sku)
    TextView mTvSku;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.image_add)
    ImageView mImageAdd;
    @BindView(R.id.image_subtract)
    ImageView mImageSubtract;
    /**
     * Group names in row order; clickListener indexes it with a counter that grows by one per
     * FlowLayout, so its order must match the rows in guigeContainer.
     */
    private ArrayList<String> title_list;
    /**
     * When non-null, lookups call the four-argument getSpecInfo with aid, tid, pid and sku;
     * otherwise they call the two-argument form with pid and sku.
     */
    private String aid;
    private String tid;
    Unbinder unbinder;
    private Context context;
    private OnClickLisenter onClickLisenter;

    /**
     * When non-null, createFlowLayout splits it on ';' and preselects every option whose id
     * matches a part, so "5;9" preselects ids 5 and 9.
     */
    String tempSkuId = null;

    /**
     * aid and tid stay null here, so spec lookups take the pid-and-sku form.
     */
    public AddSpecsDialog(Product.ProductBean model, NewSpecsBean specsBean, OnClickLisenter lisenter,
                          Context context) {
        this.model = model;
        this.specsBean = specsBean;
        this.onClickLisenter = lisenter;
        this.context = context;
    }

    public AddSpecsDialog(Product.ProductBean model, NewSpecsBean specsBean, OnClickLisenter lisenter,
                          Context context, String aid, String tid) {
        this.model = model;
        this.specsBean = specsBean;
        this.onClickLisenter = lisenter;
        this.context = context;
        this.aid = aid;
        this.tid = tid;
    }

    /**
     * Used when the system re-creates the dialog; it then has no product and closes itself.
     */
    public AddSpecsDialog() {
    }

    /**
     * Disposing here stops a pending lookup from delivering results after the fragment has left
     * its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view; unbinder is released in onDestroyView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_specs_add, null);
        unbinder = ButterKnife.bind(this, view);
        //设置半透明效果
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The alpha applies to the whole host activity window while the dialog shows; onDismiss
        // and the close button set it back to 1.0.
        lp.alpha = 0.6f;//0.0f 完全透明,1.0f完全不透明
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here skips all view setup, so no rows or listeners are created before the
        // dialog closes.
        if (model == null) {
            dismiss();
            return;
        }


        isSleep = false;

        mTvPrice.setText("¥" + model.getPriceX());
        mTvShopName.setText(model.getNameX());
        mTvSku.setText("商品编号：" + model.getSkuX());
        // get(0) needs a non-empty banner list; a later successful spec lookup replaces this
        // image.
        GlideLoad.loadImg(context, model.getSkuBanner().get(0), mIvImage);

        // Rows must exist before any click handler runs, because the handlers read title_list and
        // the children of guigeContainer.
        addGuiGe();

        // Only counts above 1 are decremented, so the lowest value is 1: "3" becomes "2" and "1"
        // stays "1".
        mImageSubtract.setOnClickListener((View v1) -> {
            String num = mTvNum.getText().toString().trim();
            int count = Integer.parseInt(num);
            if (count > 1) {
                mTvNum.setText(count - 1 + "");
            }
        });
        // Only counts below 99 are incremented: "98" becomes "99" and "99" stays.
        mImageAdd.setOnClickListener((View v2) -> {
            String num = mTvNum.getText().toString().trim();
            int count = Integer.parseInt(num);
            if (count < 99) {
                mTvNum.setText(count + 1 + "");
            }
        });

        // isAllFenLeiSelected only decides whether to show the prompt. The listener gets the
        // "c"-prefixed selectedSku, the imgUrl and price from the last successful lookup (null if
        // none has succeeded yet) and the count parsed from mTvNum.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String sku = isAllFenLeiSelected();
                if (sku == null) {
                    Toast.makeText(getContext(), "请选择商品规格", Toast.LENGTH_LONG).show();
                } else {

                    onClickLisenter.onclick(selectedSku, imgUrl, price, Integer.parseInt(mTvNum.getText().toString().trim()));
                }

            }
        });

        // Full opacity is restored before dismiss(), and onDismiss restores it again.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移除半透明效果
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;//0.0f 完全透明,1.0f完全不透明
                getActivity().getWindow().setAttributes(lp);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                AddSpecsDialog.this.dismiss();
            }
        });
        // The positive button ignores empty input, turns 0 into 1, and for values above 99 shows a
        // toast and keeps the old count. Typing "7" sets 7, while "150" leaves the count
        // unchanged.
        mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText mEdittext = new EditText(context);
                mEdittext.setText(mTvNum.getText().toString().trim());
                mEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                        .setTitle("修改数量")
                        .setView(mEdittext, 50, 20, 50, 0)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (DialogInterface dialoginterface, int i) -> {
                            String text = mEdittext.getText().toString().trim();
                            if (text.isEmpty()) {
                                return;
                            }
                            int currentNum = Integer.parseInt(text);
                            if (currentNum == 0) {
                                mTvNum.setText("1");
                            } else if (currentNum > 99) {
                                Toast.makeText(context, "购买数量最多99件", Toast.LENGTH_SHORT).show();
                            } else {
                                mTvNum.setText(currentNum + "");
                            }
                        });
                dialog.show();
            }
        });
    }

    /**
     * Starts toClass with an explicit Intent through the fragment's context, adding no flags or
     * extras.
     */
    public void gotoActivity(Class<?> toClass) {
        Intent intent = new Intent();
        intent.setClass(getContext(), toClass);
        getContext().startActivity(intent);
    }

    /**
     * The container ends up alternating title TextView and FlowLayout for each group. Readers of
     * the container count only FlowLayout children, so the titles never shift the row order or the
     * title_list index.
     */
    private void addGuiGe() {
        title_list = new ArrayList<>();

        List<NewSpecsBean.SpecListBean> list = specsBean.getSpec_list();

        for (int i = 0; i < list.size(); i++) {
            NewSpecsBean.SpecListBean skuBean = list.get(i);
            TextView title = createTitle(skuBean.getName());
            guigeContainer.addView(title);
            title_list.add(skuBean.getName());
            flowLayout = createFlowLayout(skuBean.getName(), list.get(i).getItems(), "");
            guigeContainer.addView(flowLayout);
        }
    }

    /**
     * Each option's default tag holds its item id, which feeds the sku strings. tag_first holds
     * its display name, which feeds selectedName. Every option gets a 5dp margin on each side.
     */
    private FlowLayout createFlowLayout(String title, List<NewSpecsBean.SpecListBean.ItemsBean> id, String extra) {
        // 5dp in pixels, for example 10 at density 2.0.
        int dis = dip2px(5);
        FlowLayout flowLayout = new FlowLayout(getContext());
        for (int i = 0; i < id.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.selector_guige);
            textView.setText(id.get(i).getName());
            textView.setTag(id.get(i).getId());
            //记录fenleiming
            textView.setTag(R.id.tag_first, id.get(i).getName());
            textView.setOnClickListener(clickListener);

            // Each option id is compared against every part of tempSkuId, so more than one option
            // in a row can be preselected if the string lists them.
            if (tempSkuId != null) {
                String[] strTemp = tempSkuId.split(";");
                for (String s : strTemp) {
                    if (s.equals(textView.getTag().toString())) {
                        textView.setSelected(true);
                    }
                }
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(dis, dis, dis, dis);
            textView.setLayoutParams(marginLayoutParams);
            flowLayout.addView(textView);
        }
        return flowLayout;
    }

    private TextView createTitle(String s) {
        TextView textView = new TextView(getContext());
        textView.setText(s);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    /**
     * Tapping an already selected option only deselects it. Any other tap rebuilds selectedSku and
     * selectedName from every row, using the first selected option of the other rows and the
     * tapped view for its own row. It then moves the selection within the tapped row and starts a
     * lookup once every row has a selection.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // selectedSku and selectedName keep their old values on deselection;
            // isAllFenLeiSelected now returns null for this row, so confirm shows the prompt.
            if (v.isSelected()) {
                v.setSelected(false);
                ((TextView) v).setTextColor(Color.parseColor("#333333"));
                return;
            }
            FlowLayout clickTextViewParent = null;
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder1 = new StringBuilder();
            int temp = 0;
            for (int i = 0; i < guigeContainer.getChildCount(); i++) {
                //遍历每行
                View view = guigeContainer.getChildAt(i);
                if (view instanceof FlowLayout) {
                    FlowLayout flowLayout = (FlowLayout) view;
                    // The tapped view's parent identifies its row; every other row contributes its
                    // current selection, if it has one.
                    if (v.getParent() != flowLayout) {

                        for (int j = 0; j < flowLayout.getChildCount(); j++) {
                            //遍历出已选中的文本
                            View textview = flowLayout.getChildAt(j);
                            if (textview.isSelected()) {
                                stringBuilder.append("c" + textview.getTag());
                                stringBuilder1.append(title_list.get(temp) + ":" + textview.getTag(R.id.tag_first)
                                        + "  ");
                                // Only the first selected option of a row is used, which matches
                                // the rule of at most one selection per row.
                                break;
                            }
                        }

                    } else {
                        clickTextViewParent = flowLayout;
                        stringBuilder.append("c" + v.getTag());
                        stringBuilder1.append(title_list.get(temp) + ":" + v.getTag(R.id.tag_first) + "  ");
                    }
                    // temp counts only FlowLayouts, so title_list.get(temp) is the name of the
                    // current row.
                    temp++;
                }
            }

            // A row with no selection adds nothing, so these strings can cover fewer groups than
            // exist.
            selectedSku = stringBuilder.toString();
            selectedName = stringBuilder1.toString();

            // Clears the clicked row's previous selection and selects the clicked view.
            for (int j = 0; j < clickTextViewParent.getChildCount(); j++) {
                // The row holds at most one selected option, so the loop stops at the first one it
                // clears.
                if (clickTextViewParent.getChildAt(j).isSelected()) {
                    clickTextViewParent.getChildAt(j).setSelected(false);
                    ((TextView) clickTextViewParent.getChildAt(j)).setTextColor(Color.parseColor("#333333"));
                    break;
                }
            }
            v.setSelected(true);
            ((TextView) v).setTextColor(Color.WHITE);
            // The lookup starts only when every row has a selection; otherwise only the local
            // state changes.
            String sku = isAllFenLeiSelected();
            if (sku != null) {
                if (aid != null) {
                    // Disposing the previous lookup means only the latest combination can update
                    // the image and price, even if an earlier response would arrive later.
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                    compositeDisposable = new CompositeDisposable();
                    compositeDisposable.add(PhpApiRetrofit.getInstance()
                            .getApiService()
                            .getSpecInfo(aid, tid, model.getPid(), selectedSku)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<BaseData<SpecsINfo>>() {
                                @Override
                                public void onNext(BaseData<SpecsINfo> specsINfo) {

                                    // The image, the price text and the stored imgUrl and price
                                    // are all updated together, so confirm sends the values shown
                                    // on screen.
                                    GlideLoad.loadImg(context, specsINfo.getData().getImg_url(), mIvImage);
                                    mTvPrice.setText("¥" + specsINfo.getData().getPrice());
                                    imgUrl = specsINfo.getData().getImg_url();
                                    price = specsINfo.getData().getPrice();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only the tapped option is deselected, so its row has no
                                    // selection and confirm shows the prompt; selectedSku still
                                    // holds the failed combination.
                                    v.setSelected(false);
                                    ((TextView) v).setTextColor(Color.parseColor("#333333"));
                                    Toast.makeText(context, "获取规格信息失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            }));

                } else {

                    // Same flow as the aid branch, but the lookup carries only pid and sku.
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                    compositeDisposable = new CompositeDisposable();
                    compositeDisposable.add(PhpApiRetrofit.getInstance()
                            .getApiService()
                            .getSpecInfo(model.getPid(), selectedSku)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<BaseData<SpecsINfo>>() {
                                @Override
                                public void onNext(BaseData<SpecsINfo> specsINfo) {

                                    GlideLoad.loadImg(context, specsINfo.getData().getImg_url(), mIvImage);
                                    mTvPrice.setText("¥" + specsINfo.getData().getPrice());
                                    imgUrl = specsINfo.getData().getImg_url();
                                    price = specsINfo.getData().getPrice();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    v.setSelected(false);
                                    ((TextView) v).setTextColor(Color.parseColor("#333333"));
                                    Toast.makeText(context, "获取规格信息失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
                }
            }


        }
    };

    /**
     * Both are null until a lookup succeeds and are passed to the listener unchanged.
     */
    private String imgUrl;
    private String price;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 +
     * 0.5 = 14.25, which becomes 14. If reading the density throws, the dp value is returned
     * truncated, as if the density were 1.
     */
    public static int dip2px(float dpValue) {
        final float scale;
        try {
            scale = App.getmInstance().getResources().getDisplayMetrics().density;

        } catch (Exception e) {
            e.printStackTrace();
            return (int) dpValue;
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height in pixels of the default display, read through the application context's
     * WindowManager.
     */
    public static int screenHeigh() {
        WindowManager wm = (WindowManager) App.getmInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private boolean isSleep;
    private boolean flag = true;

    /**
     * Runs on every dismissal, including back press and dismiss() calls, so the host window always
     * gets full opacity back.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        //移除半透明效果
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;//0.0f 完全透明,1.0f完全不透明
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isSleep) {
            isSleep = false;
        }
        super.onDismiss(dialog);

    }

    /**
     * Returns null as soon as a row has no selected option. Otherwise it returns each row's
     * selected id followed by ';', such as "12;30;". With no rows it returns "", which is
     * non-null, so confirm goes through.
     */
    private String isAllFenLeiSelected() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < guigeContainer.getChildCount(); i++) {
            //遍历每行
            View vv = guigeContainer.getChildAt(i);
            if (vv instanceof FlowLayout) {
                FlowLayout flowLayout = (FlowLayout) vv;
                int j = 0;
                for (; j < flowLayout.getChildCount(); j++) {
                    // The cast relies on createFlowLayout adding only TextViews to a row.
                    TextView textView = (TextView) flowLayout.getChildAt(j);
                    if (textView.isSelected()) {
                        sb.append(textView.getTag() + ";");
                        break;
                    }
                }
                if (j == flowLayout.getChildCount()) {
                    return null;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Replaced for every lookup, so at most one lookup subscription is live.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Disposing before unbind stops a late response from writing to view fields that unbind is
     * about to set to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        unbinder.unbind();
    }

    /**
     * cartnumber receives selectedSku; imgUrl and price come from the last successful lookup and
     * num is between 1 and 99.
     */
    public interface OnClickLisenter {
        void onclick(String cartnumber, String imgUrl, String price, int num);
    }
}
