/*
 * Lists the shipments of an order that was split into several parcels, one card per shipment, and
 * opens LogisticsActivity for the one tapped. initAdapter reads the LogisticsDetail list from the
 * "bean" extra, keeps only shipments with at least one package, and feeds their package lists and
 * "company:number" labels to MultipleLogisticsAdapter. onLookLogistics forwards the chosen
 * shipment's company, number and tracking steps together with this screen's type and address.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.MultipleLogisticsAdapter;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.presenter.MultipleLogisticsPresenter;
import com.sy.shopping.ui.view.MultipleLogisticsView;
import com.sy.shopping.widget.LinearLayoutItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

@ActivityFragmentInject(contentViewId = R.layout.ac_multiple_logistics)
public class MultipleLogisticsActivity extends BaseActivity<MultipleLogisticsPresenter>implements MultipleLogisticsView, MultipleLogisticsAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * All shipments from the intent, including those with no packages.
     */
    private ArrayList<LogisticsDetail> logisticsDetails = new ArrayList<>();

    private String type;

    /**
     * packageListBeans, beans and shownDetails are filled in the same loop and stay index-aligned,
     * so one adapter position indexes all three.
     */
    private ArrayList<ArrayList<LogisticsDetail.PackageListBean>> packageListBeans = new ArrayList<>();
    private ArrayList<String> beans = new ArrayList<>();
    private ArrayList<LogisticsDetail> shownDetails = new ArrayList<>();
    private MultipleLogisticsAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        System.out.println("进入这里=========================");
        initTitle("物流信息");
        initAdapter();
    }


    private void initAdapter() {

        logisticsDetails = getIntent().getParcelableArrayListExtra("bean");
        type = getIntent().getStringExtra("type");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new LinearLayoutItemDecoration(10));
        adapter = new MultipleLogisticsAdapter(context,this);
        mRecyclerView.setAdapter(adapter);

        for (int i = 0; i < logisticsDetails.size(); i++) {
            // Shipments with an empty package list are skipped, e.g. details holding 2, 0 and 1
            // packages give two cards, the third detail at position 1.
            if (logisticsDetails.get(i).getPackageList().size() > 0) {
                beans.add(logisticsDetails.get(i).getExpressCompany() + ":" + logisticsDetails.get(i).getLogisticNumber());
                shownDetails.add(logisticsDetails.get(i));
                packageListBeans.add((ArrayList<LogisticsDetail.PackageListBean>) logisticsDetails.get(i).getPackageList());
            }
        }
        adapter.setData(packageListBeans,beans);

    }

    @Override
    protected MultipleLogisticsPresenter createPresenter() {
        return new MultipleLogisticsPresenter(this);
    }

    @Override
    public void onLookLogistics(int position) {

        Intent intent = new Intent(getApplicationContext(), LogisticsActivity.class);
        // LogisticsActivity shows the passed-in "beans" steps only when type is "0" or "1"; other
        // types make it request data instead.
        intent.putExtra("type",type);
        intent.putExtra("address",getIntent().getStringExtra("address"));
        intent.putExtra("express",shownDetails.get(position).getExpressCompany());
        intent.putExtra("number", shownDetails.get(position).getLogisticNumber());
        intent.putExtra("beans", (Serializable) shownDetails.get(position).getLogisticsInfoList());
        // Image and name come from the first package of the first shipment in the unfiltered list,
        // whatever position was tapped.
        if (logisticsDetails.get(0).getPackageList() != null && logisticsDetails.get(0).getPackageList().size() > 0) {
            intent.putExtra("image", logisticsDetails.get(0).getPackageList().get(0).getImage());
            intent.putExtra("name", logisticsDetails.get(0).getPackageList().get(0).getName());
        }

        // false makes LogisticsActivity hide its enterprise label.
        intent.putExtra("isEnterprise", false);
        startActivity(intent);
    }
}
