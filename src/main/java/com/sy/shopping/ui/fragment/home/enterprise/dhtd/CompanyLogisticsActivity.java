/*
 * Shows the tracking details of one enterprise order: product image, name and specification come
 * from the launching Intent, then the carrier name, tracking number and step list are fetched
 * through CompanyLogisticsPresenter. initView reads the extras in initData, then either shows the
 * empty-state layout at once or asks the presenter for the track. The result arrives in
 * getOrderTrack, which fills CompanyLogisticsAdapter. Each branch that changes the empty-state
 * layout ll_null and the list sets them to opposite visibility.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.CompanyLogisticsAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Logistics;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.presenter.CompanyLogisticsPresenter;
import com.sy.shopping.ui.view.CompanyLogisticsView;
import com.sy.shopping.utils.GlideLoad;

import java.util.List;

/**
 * 企业物流详情ui层
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_company_logistics
)
public class CompanyLogisticsActivity extends BaseActivity<CompanyLogisticsPresenter> implements CompanyLogisticsView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.textview)
    TextView textView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.ll_gongsi)
    LinearLayout ll_gongsi;
    @BindView(R.id.ll_ordernum)
    LinearLayout ll_ordernum;
    @BindView(R.id.tv_gongsi)
    TextView tv_gongsi;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_specification)
    TextView tv_specification;

    private String id;
    private String ordernum;
    /**
     * Shown as the first tracking number and used only to decide whether a track request is made.
     */
    private String ordernumWZ;
    private String product_pic;
    private String product_name;
    private String product_specification;

    private CompanyLogisticsAdapter adapter;


    /**
     * initData must run first because it fills ordernumWZ, which decides whether any request is
     * made. The loading indicator is hidden right away when no request is sent, and by
     * getOrderTrack when a track arrives.
     */
    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.company_logistics_title));
        initData();
        showLoading();
        // An empty or missing ordernumWZ extra skips the network call. Otherwise the request is
        // sent with the ordernum extra, while ordernumWZ only gates it.
        if (TextUtils.isEmpty(ordernumWZ)) {
            ll_null.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideLoading();
        } else {
            presenter.getOrderTrack(ordernum);
        }
    }

    /**
     * Fills the product header from the extras before any network result. The adapter is created
     * here so that getOrderTrack can hand it the step list later.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        ordernum = getIntent().getStringExtra("ordernum");
        product_pic = getIntent().getStringExtra("product_pic");
        product_name = getIntent().getStringExtra("product_name");
        ordernumWZ = getIntent().getStringExtra("ordernumWZ");
        product_specification = getIntent().getStringExtra("product_specification");
        // getOrderTrack overwrites this text with the carrier's tracking number once data arrives.
        tv_ordernum.setText(ordernumWZ);
        textView.setText(product_name);
        tv_specification.setText(product_specification);
        GlideLoad.loadImg(context, product_pic, imageview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompanyLogisticsAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected CompanyLogisticsPresenter createPresenter() {
        return new CompanyLogisticsPresenter(this);
    }


    /**
     * Only switches between the empty-state layout and the list by the size of data; the items are
     * not passed to the adapter here.
     */
    @Override
    public void companyLogistics(List<Logistics> data) {
        hideLoading();
        if (data.size() == 0) {
            ll_null.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ll_null.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void getOrderTrack(BaseData<LogisticsBean> bean) {
        hideLoading();
        // A null payload leaves the screen as initData set it, apart from hiding the loading
        // indicator.
        if (bean.getData() != null) {
            tv_gongsi.setText(bean.getData().getEname());
            tv_ordernum.setText(bean.getData().getEnumX());
            if (bean.getData().getMsg() != null) {
                // An empty step list hides the carrier and number rows along with the list; a
                // non-empty one feeds the adapter and shows them. A null list shows the
                // empty-state layout but leaves those two rows as they were.
                if (bean.getData().getMsg().size() == 0) {
                    ll_null.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ll_gongsi.setVisibility(View.GONE);
                    ll_ordernum.setVisibility(View.GONE);
                } else {
                    ll_null.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(bean.getData().getMsg());
                    ll_gongsi.setVisibility(View.VISIBLE);
                    ll_ordernum.setVisibility(View.VISIBLE);
                }
            } else {
                ll_null.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

    }
}
