/*
 * Shows a screen titled from the progress_query_title string with a vertical RecyclerView bound to
 * a LogisticsAdapter, and creates a ProgressQueryPresenter that holds this activity as its view.
 */
package com.sy.shopping.ui.fragment.my.order;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.LogisticsAdapter;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.presenter.ProgressQueryPresenter;
import com.sy.shopping.ui.view.ProgressQueryView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_progress_query)
public class ProgressQueryActivity extends BaseActivity<ProgressQueryPresenter>
        implements ProgressQueryView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LogisticsAdapter adapter;
    private List<LogisticsBean> list = new ArrayList<>();
    private LogisticsBean bean;

    @Override
    public void initView() {
        // The base initView runs first; the title and adapter are set up only after it returns.
        super.initView();
        initTitle(context.getResources().getString(R.string.progress_query_title));
        initAdapter();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LogisticsAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected ProgressQueryPresenter createPresenter() {
        // Supplies the presenter, constructed with this activity as its ProgressQueryView.
        return new ProgressQueryPresenter(this);
    }
}
