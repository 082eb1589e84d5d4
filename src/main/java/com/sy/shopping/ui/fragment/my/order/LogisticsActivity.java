/*
 * Shows tracking for one shipment: the product image, name and delivery address come from intent
 * extras, and the "type" extra picks where the tracking steps come from. Types "0" and "1" show
 * the express company, number and step list passed in by the caller through LogisticInfoAdapter
 * with no request. Type "9" asks the presenter for company logistics and every other type asks for
 * the order track, both shown through LogisticsAdapter. The getOrderTrack callback then fills
 * company, number and steps from the response.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.LogisticInfoAdapter;
import com.sy.shopping.ui.adapter.LogisticsAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.presenter.LogisticsPresenter;
import com.sy.shopping.ui.view.LogisticsView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.NoScrollRecyclerView;

import java.util.ArrayList;

/**
 * 物流信息
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_logistics)
public class LogisticsActivity extends BaseActivity<LogisticsPresenter> implements LogisticsView {
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.img_picture)
    ImageView img_picture;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_enterprise)
    TextView tv_enterprise;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.tv_express_number)
    TextView tv_express_number;

    private boolean isEnterprise = false;  //是否有企业物流

    /**
     * mLogisticAdapter serves type "9" and the default branch, adapter serves "0" and "1"; getData
     * creates only one of them per screen.
     */
    private LogisticsAdapter mLogisticAdapter;
    private LogisticInfoAdapter adapter;

    private String orderId;
    private String pid;
    private String image;
    private String name;

    private String type;
    private String express;
    private String number;
    /**
     * Tracking steps handed over under "beans"; stays empty when that extra is missing.
     */
    private ArrayList<LogisticsDetail.LogisticsInfoListBean> listBeans = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        initTitle("物流信息");
        initAdapter();
    }

    private void initAdapter() {
        orderId = getIntent().getStringExtra("orderId");
        pid = getIntent().getStringExtra("pid");
        image = getIntent().getStringExtra("image");
        name = getIntent().getStringExtra("name");

        // Defaults to false, which hides tv_enterprise below.
        isEnterprise = getIntent().getBooleanExtra("isEnterprise",false);
        // This address is replaced by the response message when getOrderTrack is called back.
        tv_address.setText(getIntent().getStringExtra("address"));
        GlideLoad.loadImg(context, image, img_picture);
        tv_title.setText(name);

        if (isEnterprise) {
            tv_enterprise.setVisibility(View.VISIBLE);
        } else {
            tv_enterprise.setVisibility(View.GONE);
        }

        type = getIntent().getStringExtra("type");

        number = getIntent().getStringExtra("number");
        express = getIntent().getStringExtra("express");
        ArrayList<LogisticsDetail.LogisticsInfoListBean> beans = getIntent().getParcelableArrayListExtra("beans");
        if (beans != null){
            listBeans.addAll(getIntent().getParcelableArrayListExtra("beans"));
        }

        // Types "0" and "1" hide this at once in getData; the default type hides it in
        // getOrderTrack.
        showLoading();

        getData(type);

    }

    /**
     * Switches on a String, so type must be non-null; e.g. "1" shows the passed-in steps, "9"
     * requests company logistics, and "2" falls to the default order-track request.
     */
    public void getData(String type){
        switch (type){
            case "0":
            case "1":

               hideLoading();
                // Company and number are set only when both are present; otherwise the labels keep
                // their layout text.
                if (!TextUtils.isEmpty(express) && !TextUtils.isEmpty(number)) {
                    tv_express.setText(express);
                    tv_express_number.setText(number);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter = new LogisticInfoAdapter(context);
                recyclerView.setAdapter(adapter);

                if (listBeans != null)
                    adapter.setData(listBeans);


                break;
            case "9":

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                mLogisticAdapter = new LogisticsAdapter(context);
                recyclerView.setAdapter(mLogisticAdapter);

                // Both remote branches need orderId from the intent; their results arrive through
                // presenter callbacks.
                presenter.getCompanyEms(orderId);

                break;
            default:

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                mLogisticAdapter = new LogisticsAdapter(context);
                recyclerView.setAdapter(mLogisticAdapter);

                presenter.getOrderTrack(orderId);

                break;
        }
    }



    @Override
    protected LogisticsPresenter createPresenter() {
        return new LogisticsPresenter(this);
    }

    /**
     * The response message goes into tv_address; with null data only that text changes, and a null
     * msg list leaves the step list empty.
     */
    @Override
    public void getOrderTrack(BaseData<LogisticsBean> bean) {
        hideLoading();
        tv_address.setText(bean.getMessage());
        if (bean.getData() != null){

            tv_express.setText(bean.getData().getEname());
            tv_express_number.setText(bean.getData().getEnumX());

            if (bean.getData().getMsg() != null)
                mLogisticAdapter.setmInfos(bean.getData().getMsg());
        }
    }
}
