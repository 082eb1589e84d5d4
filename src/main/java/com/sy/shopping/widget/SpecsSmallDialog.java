/*
 * Shows a dialog fragment with one titled row of selectable chips for each spec group of a
 * NewSpecsBean, keeps at most one chip selected per group, and on OK passes the chosen names and
 * ids to a NunSpecListener. addGuiGe adds each group's title and FlowLayout to guigeContainer in
 * the order of getSpec_list, so the n-th FlowLayout matches title_list entry n. The chip click
 * listener and isAllFenLeiSelected both walk the container in that order. While open it sets the
 * host activity window's alpha to 0.6, and the close button, OK and onDismiss each set it back to
 * 1.
 */
package com.sy.shopping.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.utils.ArmsUtils;
import com.sy.shopping.base.widget.BaseDialogFragment;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecsSmallDialog extends BaseDialogFragment {

    @BindView(R.id.fl_guige)
    FrameLayout flGuige;
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.ok)
    RelativeLayout ok;
    @BindView(R.id.guigeContainer)
    ViewGroup guigeContainer;
    Unbinder unbinder;
    private NewSpecsBean specsBean;
    private NunSpecListener mListener;
    private Context context;
    /**
     * When non-null, a ';'-separated list of item ids whose chips start selected in
     * createFlowLayout; when null, every chip starts unselected.
     */
    String tempSkuId = null;
    /**
     * Built by the chip click listener from each group's current choice, with every id prefixed by
     * c; a color choice with id 11 and a size choice with id 22 give c11c22.
     */
    private String selectedSku;
    /**
     * Built alongside selectedSku as group:item pairs, each followed by two spaces, for example
     * color:red  size:M  .
     */
    private String selectedName;
    private FlowLayout flowLayout;
    /**
     * Group names in container order; the click listener indexes it with a running count of
     * FlowLayouts.
     */
    private ArrayList<String> title_list;

    public SpecsSmallDialog(NewSpecsBean specsBean, NunSpecListener mListtener, Context context) {
        this.specsBean = specsBean;
        mListener = mListtener;
        this.context = context;
    }

    /**
     * Used when the system re-creates the dialog; it then has no specs and closes itself.
     */
    public SpecsSmallDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_spec_layout, null);
        // Dims the activity's own window, not the dialog's, so every close path has to restore
        // alpha 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here skips addGuiGe and the button listeners, which all need the bean.
        if (specsBean == null) {
            dismiss();
            return;
        }
        addGuiGe();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f; //0.0-1.0
                getActivity().getWindow().setAttributes(lp);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分类是否选中
                if (isAllFenLeiSelected()==null){
                    // isAllFenLeiSelected returns null when any group, including one with no
                    // items, has no selected chip.
                    Toast.makeText(getContext(), "请选择商品规格", Toast.LENGTH_LONG).show();
                    return;
                }else {
                    // Passes the strings built by the latest chip selection; the ';'-joined result
                    // of the check above is not used.
                    mListener.NumSpec(selectedName, selectedSku);
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f; //0.0-1.0
                    getActivity().getWindow().setAttributes(lp);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dismiss();
                }


            }
        });
    }


    public void gotoActivity(Class<?> toClass) {
        Intent intent = new Intent();
        intent.setClass(getContext(), toClass);
        getContext().startActivity(intent);
    }

    /**
     * Each group adds a title TextView followed by its FlowLayout, so guigeContainer alternates
     * the two; the flowLayout field ends up holding the last group's row.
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

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Removing the listener on its first call makes the size check run only once;
                    // any failure while removing it is swallowed.
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (Throwable t) {
                }
                // If container is taller than 70% of the ArmsUtils screen height (above 1400px on
                // a 2000px screen), guigeContainer moves into a full-width (-1) scroll view whose
                // height is that screen height minus ArmsUtils.dip2px(context, 280).
                if (container.getHeight() > ArmsUtils.screenHeigh(context) * 0.7) {
                    int h = ArmsUtils.screenHeigh(context) - ArmsUtils.dip2px(context, 280);

                    XScrollView scrollView = new XScrollView(getContext());
                    scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, h));
                    ViewGroup vg = (ViewGroup) guigeContainer.getParent();
                    vg.removeView(guigeContainer);
                    scrollView.addView(guigeContainer);
                    // The scroll view is appended as the parent's last child, so guigeContainer
                    // now sits after its former siblings.
                    vg.addView(scrollView);
                }

            }
        });
    }

    /**
     * Builds one chip per item, each with 5dp margins on all four sides.
     */
    private FlowLayout createFlowLayout(String title, List<NewSpecsBean.SpecListBean.ItemsBean> items, String key) {
        int dis = dip2px(5);
        FlowLayout flowLayout = new FlowLayout(getContext());
        for (int i = 0; i < items.size(); i++) {

            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.selector_guige);
            textView.setText(items.get(i).getName());
            // The plain tag holds the item id, used for the selection strings and tempSkuId
            // matching; tag_first holds the display name used for selectedName.
            textView.setTag(items.get(i).getId());
            textView.setTag(R.id.tag_first, items.get(i).getName());
            textView.setOnClickListener(clickListener);
            if (tempSkuId != null) {
                // A chip is preselected when any ';'-separated entry equals the toString of its id
                // tag.
                String[] strTemp = tempSkuId.split(";");
                for (String s : strTemp) {
                    if (s.equals(textView.getTag().toString())) {
                        textView.setSelected(true);
                    }
                }
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Keeps at most one selected chip per group. Tapping a selected chip only unselects it and
     * greys its text, without rebuilding selectedSku or selectedName. Tapping any other chip
     * rebuilds both strings, then moves the group's selection to it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.isSelected()) {
                v.setSelected(false);
                ((TextView) v).setTextColor(Color.parseColor("#333333"));
            } else {

                FlowLayout clickTextViewParent = null;
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder1 = new StringBuilder();
                // Counts FlowLayouts only, skipping the title TextViews, so it stays aligned with
                // title_list.
                int temp = 0;
                for (int i = 0; i < guigeContainer.getChildCount(); i++) {
                    View view = guigeContainer.getChildAt(i);
                    if (view instanceof FlowLayout) {
                        FlowLayout flowLayout = (FlowLayout) view;
                        // The tapped chip's group uses v, which is not selected yet; each other
                        // group uses its first selected chip, and a group with none adds nothing.
                        if (v.getParent() == flowLayout) {
                            clickTextViewParent = flowLayout;
                            stringBuilder.append("c").append(v.getTag());
                            stringBuilder1.append(title_list.get(temp) + ":"+v.getTag(R.id.tag_first) + "  ");
                        } else {
                            for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                View textview = flowLayout.getChildAt(j);
                                if (textview.isSelected()) {
                                    stringBuilder.append("c").append(textview.getTag());
                                    stringBuilder1.append(title_list.get(temp) + ":"+textview.getTag(R.id.tag_first) + "  ");
                                    break;
                                }
                            }
                        }
                        temp++;
                    }
                }
                selectedSku = stringBuilder.toString();
                selectedName = stringBuilder1.toString();

                // Clears the group's earlier selection, then selects v.
                for (int j = 0; j < clickTextViewParent.getChildCount(); j++) {
                    // Clearing only the first selected chip is enough while a group holds at most
                    // one; clickTextViewParent is non-null because v sits in one of the scanned
                    // FlowLayouts.
                    if (clickTextViewParent.getChildAt(j).isSelected()) {
                        clickTextViewParent.getChildAt(j).setSelected(false);
                        ((TextView) clickTextViewParent.getChildAt(j)).setTextColor(Color.parseColor("#333333"));
                        break;
                    }
                }
                v.setSelected(true);
                ((TextView) v).setTextColor(Color.WHITE);
                // The result is discarded here, and the call changes no state.
                isAllFenLeiSelected();
            }
        }
    };

    /**
     * Converts dp to px with the app's display density, rounded half up: 5dp at density 3 gives
     * 15.5, truncated to 15. If the density lookup throws, the dp value is returned unchanged.
     */
    public static int dip2px(float dpValue) {
        float scale;
        try {
            scale = App.getmInstance().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            return (int) dpValue;
        }
        return (int) (dpValue * scale + 0.5f);
    }


    @SuppressWarnings("deprecation")
    public static int screenHeigh() {
        WindowManager wm = (WindowManager) App.getmInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs whenever the dialog is dismissed, not only through the close and OK buttons, so the
        // activity alpha is restored there too.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.onDismiss(dialog);
    }

    // 每个分类都有选中项时返回选中项标签（以";"分隔），否则返回 null
    private String isAllFenLeiSelected() {
        // Selected chips with ids 11 and 22 give 11;22;. With no FlowLayouts at all, the result is
        // an empty string, not null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < guigeContainer.getChildCount(); i++) {
            View vv = guigeContainer.getChildAt(i);
            if (vv instanceof FlowLayout) {
                FlowLayout flowLayout = (FlowLayout) vv;
                int j = 0;
                for (; j < flowLayout.getChildCount(); j++) {
                    View childAt = flowLayout.getChildAt(j);
                    if (((TextView) childAt).isSelected()) {
                        sb.append(childAt.getTag() + ";");
                        break;
                    }
                }
                // j reaches the child count only when the loop ended without a break, meaning no
                // chip in this group is selected; a group with no chips also lands here.
                if (j == flowLayout.getChildCount()) {
                    return null;
                }
            }
        }
        return sb.toString();
    }


    public interface NunSpecListener {
        /**
         * Receives selectedName first and selectedSku second.
         */
        void NumSpec(String name, String sku);
    }

}
