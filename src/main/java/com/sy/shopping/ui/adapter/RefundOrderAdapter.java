/*
 * Lists after-sale orders, one row per record with product image, after-sale number, time, product
 * name, quantity, request type and current step. The isEnterprise flag is set at construction and
 * shows or hides the enterprise tag on every row alike. The check-details text reports the
 * after-sale number, sale type and record id through OnItemClickListener, a type RefundAdapter
 * also uses. matcherSearchText is a separate helper that returns the given text with every
 * occurrence of a search term styled for highlighting.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.AfterListBean;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RefundOrderAdapter extends RecyclerView.Adapter<RefundOrderAdapter.RefundOrderHolder> {

    private Context context;
    /**
     * Applies to all rows and is set only by the constructor.
     */
    private boolean isEnterprise = false;
    private List<AfterListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public RefundOrderAdapter(Context context, boolean isEnterprise, OnItemClickListener listener) {
        this.context = context;
        this.isEnterprise = isEnterprise;
        this.listener = listener;
    }

    public void setData(List<AfterListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last given to setData, which is the caller's list object, and redraws
     * every row.
     */
    public void addData(List<AfterListBean.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RefundOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_refund_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RefundOrderHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.img_icon);
        holder.tv_order_number.setText(data.get(position).getAfterSaleNo());
        holder.tv_time.setText(data.get(position).getCreateTime());
        holder.tv_title.setText(data.get(position).getProductName());
        // Both branches set visibility because a recycled holder keeps the state from its previous
        // binding.
        if (isEnterprise) {
            holder.tv_enterprise.setVisibility(View.VISIBLE);
        } else {
            holder.tv_enterprise.setVisibility(View.GONE);
        }
        // Quantity is prefixed with an x, e.g. a count of 2 shows as x2.
        holder.tv_count.setText("x" + data.get(position).getNum());
        holder.tv_refund_hint.setText(data.get(position).getTypeName());
        holder.tv_refund_progress.setText(data.get(position).getStepName());
        holder.tv_check_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values come from the record at the position captured when this row was
                // bound.
                listener.checkDetails(data.get(position).getAfterSaleNo(), data.get(position).getSaleType(), data.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * @param str         原始字符串
     * @param tempSearach 需要高亮的部分
     * @return 高亮
     */
    public SpannableString matcherSearchText(String str, String tempSearach) {
        SpannableString s = new SpannableString(str);
        // Quoting makes the search term match literally, so characters such as . or * in a query
        // are not read as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(tempSearach));
        Matcher m = p.matcher(s);
        // find walks non-overlapping matches left to right; for "abcab" and "ab" it styles ranges
        // 0–2 and 3–5. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match from
        // taking the style.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new TextAppearanceSpan(context, R.style.style_color_FA9A3A), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public class RefundOrderHolder extends RecyclerView.ViewHolder {

        private ImageView img_icon;
        private TextView tv_order_number;
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_enterprise;
        private TextView tv_count;
        private TextView tv_check_details;
        private TextView tv_refund_hint;
        private TextView tv_refund_progress;

        public RefundOrderHolder(View itemView) {
            super(itemView);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_enterprise = (TextView) itemView.findViewById(R.id.tv_enterprise);
            tv_refund_progress = (TextView) itemView.findViewById(R.id.tv_refund_progress);
            tv_check_details = (TextView) itemView.findViewById(R.id.tv_check_details);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_refund_hint = (TextView) itemView.findViewById(R.id.tv_refund_hint);
        }
    }

    /**
     * Receives the after-sale number, sale type and record id of the tapped row.
     */
    public interface OnItemClickListener {
        void checkDetails(String number, String saleType, String saleId);
    }
}
