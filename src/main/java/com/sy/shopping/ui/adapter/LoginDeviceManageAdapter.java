/*
 * Lists Equiptment items, each with a name, a formatted time and an optional checkbox. Each row's
 * checked state is kept in that item's selected flag. setCheckDisplay shows or hides every
 * checkbox and redraws. getData returns the live list, so the caller can read which items are
 * selected. A selection can change either from the checkbox itself or from a tap on the row.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.Equiptment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录设备管理
 */
public class LoginDeviceManageAdapter extends RecyclerView.Adapter<LoginDeviceManageAdapter.LoginDeviceManageHolder> {
    private Context context;
    private List<Equiptment> data = new ArrayList<>();
    /**
     * Starts hidden and is read on every bind.
     */
    private boolean isCheckDisplay = false;//多选框显示状态

    public LoginDeviceManageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Equiptment> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the list itself rather than a copy, so selected flags set by taps are visible to the
     * caller.
     */
    public List<Equiptment> getData() {
        return data;
    }

    public void setCheckDisplay(boolean isCheckDisplay) {
        this.isCheckDisplay = isCheckDisplay;
        notifyDataSetChanged();
    }

    @Override
    public LoginDeviceManageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_login_device_manage, parent, false);
        return new LoginDeviceManageHolder(view);
    }

    @Override
    public void onBindViewHolder(final LoginDeviceManageHolder holder, final int position) {

        if (isCheckDisplay) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        holder.tv_phone_type.setText(data.get(position).getEname());
        // getTime is inserted into the login_device_manage_hint4 format string.
        holder.tv_time.setText(String.format(context.getResources().getString(R.string.login_device_manage_hint4), data.get(position).getTime()));
        // This runs while the listener from this holder's previous bind may still be attached. The
        // isPressed check below stops that programmatic change from being written into another
        // item.
        holder.checkbox.setChecked(data.get(position).isSelected());

        holder.checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to changes made by the user
                if (!buttonView.isPressed()) {
                    return;
                }
                data.get(position).setSelected(isChecked);

            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This setChecked call is programmatic, so the checkbox listener returns early on
                // its isPressed check. The next line stores the new state itself.
                holder.checkbox.setChecked(!holder.checkbox.isChecked());
                data.get(position).setSelected(holder.checkbox.isChecked());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class LoginDeviceManageHolder extends RecyclerView.ViewHolder {
        private CheckBox checkbox;
        private TextView tv_phone_type;
        private TextView tv_time;
        private View viewLine;
        private LinearLayout ll_content;

        public LoginDeviceManageHolder(View itemView) {
            super(itemView);

            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tv_phone_type = (TextView) itemView.findViewById(R.id.tv_phone_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            viewLine = itemView.findViewById(R.id.viewLine);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
