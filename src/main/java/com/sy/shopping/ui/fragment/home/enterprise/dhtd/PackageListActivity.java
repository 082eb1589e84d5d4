/*
 * Loads and shows a list of packages for the aid, type and ticket read from the launching intent.
 * Each onResume asks the presenter for data, which arrives in companyExchangeTypeSelect. That
 * callback fills the header and the adapter, and it stores the shopcart type that onItemClick
 * later checks. For type 2 the header shows the company, the spend against the total, a channel
 * label and a message; any other type hides that column and puts the company name in the head tip.
 * Tapping a row opens PackageDetailActivity for type 1 or CompanySpecial2WealListActivity for type
 * 2, sometimes through a ShopMsgDialog first.
 */
package com.sy.shopping.ui.fragment.home.enterprise.dhtd;

import android.os.Bundle;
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
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.PackageListAdapter;
import com.sy.shopping.ui.bean.PackageDetail2;
import com.sy.shopping.ui.presenter.PackageListPresenter;
import com.sy.shopping.ui.view.PackageListView;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ShopMsgDialog;

@ActivityFragmentInject(contentViewId = R.layout.ac_package_list)
public class PackageListActivity extends BaseActivity<PackageListPresenter> implements PackageListView, DefaultAdapter.OnRecyclerViewItemClickListener<PackageDetail2.PackageBean> {
    @BindView(R.id.headTip)
    TextView mHeadTip;
    @BindView(R.id.bg)
    ImageView mBg;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.layout_column)
    LinearLayout mLayoutColumn;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_shop_money)
    TextView mTvShopMoney;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    /**
     * Defaults to 0 when the extra is absent; it goes into the detail bundle as an int but into
     * the weal-list bundle as a string.
     */
    private int aid;
    private int type;    //type为1，普通套餐::type为2,自采购套餐
    /**
     * The empty default is overwritten in initView, where getStringExtra returns null if the
     * launcher put no ticket.
     */
    private String ticket="";
    private PackageListAdapter adapter;
    /**
     * Copied from the last response's shopcart type; it stays 0 until the first load, so taps
     * before then skip the dialog check.
     */
    private int shopType;

    @Override
    public void initView() {
        super.initView();
        initTitle("套餐列表");

        aid = getIntent().getIntExtra("aid", 0);
        type = getIntent().getIntExtra("type", 0);
        ticket = getIntent().getStringExtra("ticket");
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the package type at construction, so it must be read from the
        // intent before this runs.
        adapter = new PackageListAdapter(context, type);
        adapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(adapter);
    }


    private void getData() {
        showLoading();
        // The loading indicator shown here is hidden only in companyExchangeTypeSelect.
        presenter.companyExchangeTypeSelect(aid, type, ticket);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not once in initView, reloads the header and list each time
        // the user returns from a screen opened by a tap.
        getData();
    }

    @Override
    protected PackageListPresenter createPresenter() {
        return new PackageListPresenter(this);
    }

    @Override
    public void companyExchangeTypeSelect(PackageDetail2 bean) {
        hideLoading();
        shopType=bean.getShopcart_type();
        GlideLoad.loadImg(context, bean.getPic(), mBg);
        if (type == 2) {
            mTvCompany.setText(bean.getCorporate_name());
            // Both amounts are formatted and parsed back into numbers only for the comparison
            // below; a value that does not parse makes parseDouble throw NumberFormatException.
            Double coast=Double.parseDouble(CommonUtil.formatDoule(bean.getCoast()));
            Double total=Double.parseDouble(CommonUtil.formatDoule(bean.getMoney()));
            if (bean.getShopcart_type()>0){
                mTvBuy.setVisibility(View.VISIBLE);
            }else {
                mTvBuy.setVisibility(View.GONE);
            }
            // Only shopcart types 1 to 3 set a label; any other positive value shows tv_buy with
            // whatever text it already held.
            switch (bean.getShopcart_type()){
                case 1:
                    mTvBuy.setText("已选频道：京东频道");
                    break;
                case 2:
                    mTvBuy.setText("已选频道：苏鹰精选");
                    break;
                case 3:
                    mTvBuy.setText("已选频道：苏宁频道");
                    break;
                default:
                    break;
            }


            // For example, a coast of 120.5 against a money of 100 turns the spend red, while 80
            // against 100 keeps it white; the raw strings are displayed, not the parsed values.
            if (coast>total){
                mTvShopMoney.setTextColor(getResources().getColor(R.color.red));
            }else {
                mTvShopMoney.setTextColor(getResources().getColor(R.color.white));
            }
            mTvShopMoney.setText(bean.getCoast());
            mTvTotalMoney.setText("/" + bean.getMoney());
            mTvMsg.setText(bean.getMsg());
        } else {
            mLayoutColumn.setVisibility(View.GONE);
            mHeadTip.setText(bean.getCorporate_name());
        }
        // The list is replaced on both branches.
        adapter.setmInfos(bean.getPackageX());

    }

    @Override
    public void onItemClick(View view, int viewType, PackageDetail2.PackageBean data, int position) {
        // A mismatch happens when a shopcart type is set and the tapped package's type differs,
        // for example shopType 1 and item type 3. Then a dialog opens, and its callback goes to
        // the weal list whatever this.type is. Otherwise navigation follows this.type, and a type
        // other than 1 or 2 does nothing.
        if (shopType>0){
            if (shopType!=data.getType()){
                ShopMsgDialog.newInstance(String.valueOf(aid), getUid(), 2, () -> {
                    startCompanySpecialWealList(data.getName(), data.getId());
                }).show(getSupportFragmentManager(), "");
            }else{
                if (type == 1) {
                    startPackageDetail(data.getId(), data.getName());
                } else if (type == 2) {
                    startCompanySpecialWealList(data.getName(), data.getId());
                }
            }

        }else{
            if (type == 1) {
                startPackageDetail(data.getId(), data.getName());
            } else if (type == 2) {
                startCompanySpecialWealList(data.getName(), data.getId());
            }
        }

    }

    /**
     * Callers pass (id, name): the first value is stored under "tid" and the second, the parameter
     * named id, under "name".
     */
    public void startPackageDetail(String tid, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("ticket", ticket);
        bundle.putInt("aid", aid);
        bundle.putString("name", id);
        startActivity(PackageDetailActivity.class, bundle);
    }

    public void startCompanySpecialWealList(String title,String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("aid", aid + "");
        bundle.putString("tid", tid);
        bundle.putString("ticket", ticket);
        // Always true here, which tells the opened list it was reached from this exchange flow.
        bundle.putBoolean("fromExchange", true);
        startActivity(CompanySpecial2WealListActivity.class, bundle);
    }
}
