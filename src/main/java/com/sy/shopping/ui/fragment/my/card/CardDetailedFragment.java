/*
 * Shows card detail rows in a vertical RecyclerView. The rows are ten beans built in code with
 * fixed amount and time values, passed to the adapter once in initView; no request is made through
 * the presenter here.
 */
package com.sy.shopping.ui.fragment.my.card;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.adapter.CardDetailedAdapter;
import com.sy.shopping.ui.bean.CardDetailedBean;
import com.sy.shopping.ui.presenter.CardDetailedPresenter;
import com.sy.shopping.ui.view.CardDetailedView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fr_card_detailed)
public class CardDetailedFragment extends BaseFragment<CardDetailedPresenter> implements CardDetailedView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<CardDetailedBean> data = new ArrayList<>();
    private CardDetailedAdapter adapter;
    /**
     * Reused as a loop variable, but a new instance is assigned on each pass, so the list holds
     * ten distinct objects.
     */
    private CardDetailedBean bean;

    @Override
    protected void initView() {
        initAdapter();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CardDetailedAdapter(context);
        recyclerView.setAdapter(adapter);
        // Builds rows titled "标题0" to "标题9", each with the same amount and time.
        for (int i = 0; i < 10; i++) {
            bean = new CardDetailedBean();
            bean.setTitle("标题"+i);
            bean.setMoney("-10.00");
            bean.setTime("2018-08-24  11:22:22");
            data.add(bean);
        }
        adapter.setData(data);
    }

    @Override
    protected CardDetailedPresenter createPresenter() {
        return new CardDetailedPresenter(this);
    }
}
