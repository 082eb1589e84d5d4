/*
 * Binds exchange records (ChangeRecordBean) into rows showing the package name, time, a used/total
 * count with its unit, and the order number, plus logistics and confirm-receipt buttons. A
 * record's type picks the unit and the label, its countnum picks between two button layouts, and
 * its status decides whether the confirm button shows. Clicks go out through OnItemClickListener.
 * The holder keeps the layout's original tv_use text so that rebinding a row can undo the type 1
 * label.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.ChangeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class CompanySpecialRecordAdapter extends RecyclerView.Adapter<CompanySpecialRecordAdapter.CompanySpecialRecordHolder> {

    /**
     * Starts empty. setData keeps the caller's list and addData appends to it, so a list given to
     * setData is changed by later addData calls.
     */
    private List<ChangeRecordBean> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public CompanySpecialRecordAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ChangeRecordBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<ChangeRecordBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CompanySpecialRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_exchange_record, parent, false);
        return new CompanySpecialRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanySpecialRecordHolder holder, int position) {
        String company;
        // type is a numeric string; a null or unparsable value makes Integer.parseInt throw during
        // the bind. Type 1 is counted in uses (次), and every other type in money (元).
        if (Integer.parseInt(data.get(position).getType()) == 1) {
            company = "(次)";
        } else {
            company = "(元)";
        }
        // Type 1 sets the tv_use label here. Other types get back the label from the layout.
        if (Integer.parseInt(data.get(position).getType()) == 1) {
            holder.tv_use.setText("使用次数：");
        } else {
            holder.tv_use.setText(holder.defaultUse);
        }
        holder.tv_packagename.setText(data.get(position).getName());
        holder.tv_data.setText(data.get(position).getTime());
        // Example: exchange_sum 3, countnum 10 and type 1 show 3/10(次).
        holder.tv_data2.setText(data.get(position).getExchange_sum() + "/" + data.get(position).getCountnum() + company);
        holder.tv_ordernum.setText(data.get(position).getOrdernum());

        // A countnum of "0" shows only the older single logistics button and hides layoutNew. Any
        // other value shows layoutNew and keeps the old button's space with INVISIBLE.
        if ("0".equals(data.get(position).getCountnum())) {
            holder.btn_wuliu_old.setVisibility(View.VISIBLE);
            holder.layoutNew.setVisibility(View.GONE);
        } else {
            holder.btn_wuliu_old.setVisibility(View.INVISIBLE);
            holder.layoutNew.setVisibility(View.VISIBLE);
        }
        // Both logistics buttons call the same onWuLiuClick, so either layout leads to the same
        // handling.
        holder.btn_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWuLiuClick(data.get(position));
            }
        });

        holder.btn_wuliu_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWuLiuClick(data.get(position));
            }
        });

        // Only status 1 shows the confirm button, and the button itself is passed on so the
        // listener can change it after confirming.
        if (data.get(position).getStatus() == 1) {
            holder.tv_confirm_goods.setVisibility(View.VISIBLE);
            holder.tv_confirm_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirmGoods(data.get(position), holder.tv_confirm_goods);
                }
            });
        } else {
            // Once GONE, the button cannot be tapped, even though a click listener from an earlier
            // bind may still be attached.
            holder.tv_confirm_goods.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CompanySpecialRecordHolder extends RecyclerView.ViewHolder {

        private TextView tv_use;
        private CharSequence defaultUse;
        private TextView tv_packagename;
        private TextView tv_data, tv_data2;
        private TextView tv_ordernum;
        private Button btn_wuliu_old;
        private Button btn_wuliu;
        private Button tv_confirm_goods;
        private LinearLayout layoutNew;

        public CompanySpecialRecordHolder(@NonNull View itemView) {
            super(itemView);
            tv_use = itemView.findViewById(R.id.tv_use);
            // Read once, before any bind can overwrite it with the type 1 label, so it always
            // holds the layout's own text.
            defaultUse = tv_use.getText();
            tv_packagename = itemView.findViewById(R.id.tv_packagename);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_data2 = itemView.findViewById(R.id.tv_data2);
            tv_ordernum = itemView.findViewById(R.id.tv_ordernum);
            btn_wuliu_old = itemView.findViewById(R.id.btn_wuliu_old);
            btn_wuliu = itemView.findViewById(R.id.btn_wuliu);
            tv_confirm_goods = itemView.findViewById(R.id.tv_confirm_goods);
            layoutNew = itemView.findViewById(R.id.layoutNew);
        }
    }

    /**
     * Both methods are called from click handlers with the record at the row's bound position.
     */
    public interface OnItemClickListener {
        void onWuLiuClick(ChangeRecordBean changeRecordBean);

        void onConfirmGoods(ChangeRecordBean changeRecordBean, Button btnConfirm);
    }
}
