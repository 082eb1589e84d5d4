/*
 * Row holder that shows one string in its tv_card text view.
 */
package com.sy.shopping.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.load.BaseHolder;

public class CardDetailedWindowHolder extends BaseHolder<String> {

    @BindView(R.id.tv_card)   TextView tv_card;

    public CardDetailedWindowHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(String data, int position) {
        tv_card.setText(data);
    }
}
