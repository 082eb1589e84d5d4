/*
 * List row that writes one AddressPinyin entry's name into the cityname text view.
 */
package com.sy.shopping.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;
import com.sy.shopping.ui.bean.AddressPinyin;

public class AddressSelectHolder extends BaseHolder<AddressPinyin> {

    @BindView(R.id.cityname)   TextView cityname;

    public AddressSelectHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(AddressPinyin data, int position) {
        cityname.setText(data.getName());
    }

}
