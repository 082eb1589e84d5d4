/*
 * One tab page that lists welfare bean records of a single kind, chosen by the "type" argument
 * that newInstance stores. initView builds the adapter and picks the presenter request for that
 * kind. GRANT and EXPENDITURE share getGrant(type), RETURN uses getRefundQuota and OVERDUE uses
 * expire. Each request's result comes back through onDataSuccess, which switches between the list
 * and the empty placeholder.
 */
package com.sy.shopping.ui.fragment.my.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.adapter.GrantAdapter;
import com.sy.shopping.ui.bean.Fulidou;
import com.sy.shopping.ui.presenter.GrantPresenter;
import com.sy.shopping.ui.view.GrantView;

import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fr_grant
)
public class GrantFragment extends BaseFragment<GrantPresenter> implements GrantView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    public static final int GRANT = 1;
    public static final int EXPENDITURE = 2;
    public static final int RETURN = 3;
    public static final int OVERDUE = 4;

    /**
     * Stays 0 until initAdapter reads the argument; 0 matches no branch below, so no request is
     * made.
     */
    private int type = 0;//1发放 2支出 3退还 4过期

    private GrantAdapter adapter;

    public static GrantFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        GrantFragment grantFragment = new GrantFragment();
        grantFragment.setArguments(bundle);
        return grantFragment;
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    private void initAdapter() {
        // getArguments() is only set when the fragment is built through newInstance, so other
        // construction paths would fail here.
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the type as well, so it can render rows for this kind of record.
        adapter = new GrantAdapter(context, type);
        recyclerView.setAdapter(adapter);
        if (type == GrantFragment.GRANT) {
            showLoading();
            presenter.getGrant(type);
        } else if (type == GrantFragment.EXPENDITURE) {
            showLoading();
            presenter.getGrant(type);
        } else if (type == GrantFragment.RETURN) {
            showLoading();
            presenter.getRefundQuota();
        } else if (type == GrantFragment.OVERDUE) {
            showLoading();
            presenter.expire();
        }
    }

    @Override
    protected GrantPresenter createPresenter() {
        return new GrantPresenter(this);
    }


    @Override
    public void onDataSuccess(List<Fulidou.FulidouBean> list) {
        hideLoading();
        // On an empty list the adapter is not given new data; it keeps whatever it held before and
        // is only hidden.
        if (list.size() != 0) {
            ll_no.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(list);
        } else {
            ll_no.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
