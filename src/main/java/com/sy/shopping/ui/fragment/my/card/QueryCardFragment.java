/*
 * Lists the current user's cards of one type. newInstance stores the type in the arguments, and
 * initView reads it back and builds an adapter that takes both the type and this fragment as its
 * detail-click listener. It then requests the list through the presenter. The lists callback shows
 * either the RecyclerView or the empty-state layout, and a detail click opens a web page for that
 * card.
 */
package com.sy.shopping.ui.fragment.my.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.activity.DefaultWebActivity;
import com.sy.shopping.ui.adapter.QueryCardAdapter;
import com.sy.shopping.ui.bean.QueryCardBean;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;
import com.sy.shopping.ui.presenter.QueryCardFrPresenter;
import com.sy.shopping.ui.view.QueryCardFrView;
import com.sy.shopping.widget.ClickLimit;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fr_query_card)
public class QueryCardFragment extends BaseFragment<QueryCardFrPresenter> implements QueryCardFrView,QueryCardAdapter.OnDetailedClickListener{

    /**
     * Sent to the server as the strings "1" and "2".
     */
    public static final int SURE = 1;
    public static final int NOT_SURE = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    private List<QueryCardBean> data = new ArrayList<>();
    private QueryCardAdapter adapter;
    private QueryCardBean bean;

    /**
     * Instances must be created here, because initView reads "type" from getArguments(), which is
     * null for a fragment built with the plain constructor.
     */
    public static QueryCardFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        QueryCardFragment orderFragment = new QueryCardFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    /**
     * The initial 1 is replaced in initView by the value from the arguments.
     */
    private int type = 1;

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        initAdapter();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QueryCardAdapter(context,  this,type);
        recyclerView.setAdapter(adapter);
        showLoading();
        // Sends the type as a string, for example 2 becomes "2".
        presenter.lists(getUid(),type+"");
    }

    @Override
    protected QueryCardFrPresenter createPresenter() {
        return new QueryCardFrPresenter(this);
    }

    @Override
    public void onDetailedClick(String id) {
        if (!ClickLimit.isOnClick())
            return;
        Intent intent = new Intent(context,DefaultWebActivity.class);
        intent.putExtra("title","苏鹰卡明细");
        intent.putExtra("url","http://www.shop.example:7070/compReg/index.html#/cardRecord?uid="+getUid()+"&cardId="+id);
        startActivity(intent);
    }

    @Override
    public void lists(List<SearchSuyingCardListBean> list) {
        hideLoading();
        // On an empty list the adapter is not updated, so any earlier rows stay in it while the
        // RecyclerView is hidden behind ll_no.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no.setVisibility(View.GONE);
            adapter.setData(list);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
