/*
 * Lists saved addresses in a RecyclerView, showing name, phone, region plus street, a default tag
 * and a checkmark on one selected row. Callers load rows through setData or addData, and may pass
 * an address id; the index of the matching row is stored in flag, and onBindViewHolder shows
 * img_select only on that row. Taps on the row body and on the edit icon go to the
 * OnAddressClickListener given at construction, together with that row's AddressBean.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private List<AddressBean> list = new ArrayList<>();
    private Context context;
    private OnAddressClickListener listener;
    /**
     * Index of the row that gets the checkmark; -1 matches no position, so no row is marked until
     * an id lookup finds a match.
     */
    private int flag = -1;
    public AddressAdapter(Context context,OnAddressClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the given list and scans it for the address whose id equals id; the loop does not
     * stop early, so with duplicate ids the last one wins. For ids [a, b, c] and id "b", flag
     * becomes 1 and only row 1 shows img_select. id must be non-null because equals is called on
     * it.
     */
    public void setData(List<AddressBean> list,String id){
        this.list = list;
        for ( int i = 0 ; i < this.list.size() ; i++ ){
            if ( id.equals(list.get(i).getId()) ){
                flag = i;
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<AddressBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list the adapter currently holds; since setData keeps the caller's list
     * rather than a copy, the new items land in that same list.
     */
    public void addData(List<AddressBean> data){
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list instead of appending, then marks the row with the matching id the same way
     * as setData(list, id).
     */
    public void addData(List<AddressBean> list,String id){
        this.list = list;
        for ( int i = 0 ; i < this.list.size() ; i++ ){
            if ( id.equals(list.get(i).getId()) ){
                flag = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        // Both branches set visibility because recycled holders keep whatever the previous row
        // left on them.
        if ( flag == position ){
            holder.img_select.setVisibility(View.VISIBLE);
        }else{
            holder.img_select.setVisibility(View.GONE);
        }
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_phone.setText(list.get(position).getMobile());
        // Region and street are joined with no separator, e.g. region "X" and address "Road 1"
        // show as "XRoad 1".
        holder.tv_address.setText(list.get(position).getRegion()+list.get(position).getAddress());

        // Only isdefault == 1 shows the default tag; every other value hides it.
        if ( list.get(position).getIsdefault() == 1 ){
            holder.tv_default.setVisibility(View.VISIBLE);
        }else {
            holder.tv_default.setVisibility(View.GONE);
        }

        // Both click handlers pass the bean at the position captured during this bind.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(list.get(position));
            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnAddressClickListener {
        void onItemClick(AddressBean bean);
        void onEditClick(AddressBean bean);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_default;
        private TextView tv_address;
        private ImageView img_edit;
        private LinearLayout ll_content;
        private View viewLine;
        private ImageView img_select;
        public AddressViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_address = itemView.findViewById(R.id.tv_address);
            img_edit = itemView.findViewById(R.id.img_edit);
            ll_content = itemView.findViewById(R.id.ll_content);
            viewLine = itemView.findViewById(R.id.viewLine);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

}
