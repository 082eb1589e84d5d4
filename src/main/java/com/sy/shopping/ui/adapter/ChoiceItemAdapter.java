/*
 * Shows one spec group's options as RadioButtons and keeps at most one of them checked. A map from
 * position to Boolean records which option is checked; checking a button clears the map, marks
 * that position and redraws the list so the others uncheck. The isBind flag tells the
 * checked-change callback whether the change came from the adapter's own setChecked during
 * binding, so binding does not start a nested redraw. Taps report the group tag passed to setData,
 * together with the tapped option.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.NewSpecsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceItemAdapter extends RecyclerView.Adapter<ChoiceItemAdapter.ChoiceItemHolder> {

    private List<NewSpecsBean.SpecListBean.ItemsBean> data = new ArrayList<>();
    private Context context;
    public static final int TYPE_HEADER = 0;
    protected OnItemClickListener listener;
    /**
     * Group index given by the parent adapter and echoed back in every onItemClick.
     */
    private int tag = 0;
    private HashMap<Integer,Boolean> states =new HashMap<>() ;

    private boolean isBind;
    public ChoiceItemAdapter( Context context,OnItemClickListener listener ) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * data must be assigned before clearState, because clearState sizes its loop from
     * getItemCount, which reads data. This leaves one false entry per option, so states.get finds
     * a value for every valid position.
     */
    public void setData ( List<NewSpecsBean.SpecListBean.ItemsBean> data ,int tag ) {
        this.data = data;
        this.tag = tag;
        clearState();
        notifyDataSetChanged();
    }

    private void clearState ( ) {
        for ( int i = 0 ; i< getItemCount() ; i++ ) {
            states.put(i, false);
        }
    }

    private void setCheckedState ( int position ) {
        states.put(position, true);
    }

    @Override
    public ChoiceItemHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_item, parent,false);
        return new ChoiceItemHolder(view);
    }

    @Override
    public void onBindViewHolder ( final ChoiceItemHolder holder, final int position ) {
        holder.tv_name.setText(data.get(position).getName());

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(tag,data.get(position));
            }
        });

        // Set while the button's checked state is restored below, so the listener attached next
        // does not call notifyDataSetChanged from inside a bind.
        isBind = true;

        // The listener is attached before setChecked, so restoring a true state during bind also
        // runs clearState and setCheckedState. That leaves the same single entry true.
        holder.tv_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ( isChecked ){
                    clearState();
                    setCheckedState(position);
                    // Only a change made outside binding (isBind false) redraws. For example,
                    // tapping option 2 sets states to {0:false, 1:false, 2:true}, and the redraw
                    // unchecks options 0 and 1.
                    if (!isBind){
                        notifyDataSetChanged();
                    }
                }
            }
        });

        holder.tv_name.setChecked(states.get(position));
        isBind = false;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener  {
        void onItemClick( int tag, NewSpecsBean.SpecListBean.ItemsBean data );
    }

    public class ChoiceItemHolder extends RecyclerView.ViewHolder{

        private RadioButton tv_name;
        public ChoiceItemHolder( View itemView ) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
