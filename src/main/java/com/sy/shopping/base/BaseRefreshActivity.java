/*
 * Connects a SmartRefreshLayout to the activity's own refresh and loadMore methods from
 * BaseRefreshView, so subclasses implement those two and call initPaginate once their layout
 * exists.
 */
package com.sy.shopping.base;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshActivity<P extends BaseRefreshPresenter> extends BaseActivity<P> implements BaseRefreshView {

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * Auto load-more is off, so loadMore runs only on an explicit pull-up; each listener passes
     * along the RefreshLayout it got, so the implementation can finish that same layout when data
     * returns.
     */
    public void initPaginate(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh(refreshlayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore(refreshlayout);
            }
        });

    }

}
