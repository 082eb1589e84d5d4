/*
 * Runs a four-level drill-down address picker in one RecyclerView. Each level's list comes from
 * the presenter and arrives in getAddress. Tapping an item records its id, moves currentPageType
 * to the next level and requests that item's children. The four header labels show the chosen
 * names and work as breadcrumbs: tapping tv1 to tv3 shows that level's cached list again.
 * Selection ends when a level-4 item is tapped or when the level-4 list comes back empty. The
 * joined names and the four ids are then returned as the "addr" and "ids" extras, and the activity
 * finishes.
 */
package com.sy.shopping.ui.fragment.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.AddressSelectAdapter;
import com.sy.shopping.ui.bean.AddressPinyin;
import com.sy.shopping.ui.presenter.AddressSelectPresenter;
import com.sy.shopping.ui.view.AddressSelectView;
import com.sy.shopping.widget.ClickLimit;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_address_select)
public class AddressSelectActivity extends BaseActivity<AddressSelectPresenter> implements AddressSelectView, DefaultAdapter.OnRecyclerViewItemClickListener<AddressPinyin> {
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private AddressSelectAdapter mAdapter;
    /**
     * Ids chosen at levels 1 to 4. A level never chosen keeps the int default 0; when selection
     * stops at three levels, id4 is sent as 0.
     */
    private int id1, id2, id3, id4;
    /**
     * Lists for levels 1 to 3 are kept so a breadcrumb tap can show them again without a new
     * request; the level-4 list is only shown, never stored.
     */
    private List<AddressPinyin> list_data1 = new ArrayList<>();
    private List<AddressPinyin> list_data2 = new ArrayList<>();
    private List<AddressPinyin> list_data3 = new ArrayList<>();
    /**
     * switch to 1:省  2:市  3:区/县  4:街道
     */
    private int currentPageType = 1;

    /**
     * A tap does nothing if it is on the level already shown or on a level whose cached list is
     * empty, which includes levels not loaded yet. tv4 has no case, so tapping it does nothing.
     * Going back does not clear later ids or labels; they are overwritten when the user picks
     * again.
     */
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                if (currentPageType == 1 || list_data1.size() == 0)
                    return;
                currentPageType = 1;
                mAdapter.setmInfos(list_data1);
                break;
            case R.id.tv2:
                if (currentPageType == 2 || list_data2.size() == 0)
                    return;
                currentPageType = 2;
                mAdapter.setmInfos(list_data2);
                break;
            case R.id.tv3:
                if (currentPageType == 3 || list_data3.size() == 0)
                    return;
                currentPageType = 3;
                mAdapter.setmInfos(list_data3);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("地址选择");
        // The adapter must exist before the first request, because getAddress hands the response
        // to mAdapter.
        initData();
        // Starts at level 1 with parent id 0, since currentPageType is still 1 here.
        getData(0);
    }

    private void initData() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AddressSelectAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    /**
     * The level requested is whatever currentPageType holds at call time, so onItemClick advances
     * it before calling this. The matching list is received by getAddress below.
     */
    public void getData(final int id) {
        showLoading();
        presenter.getAddress(currentPageType, id);
    }

    @Override
    protected AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter(this);
    }

    @Override
    public void getAddress(List<AddressPinyin> list) {
        hideLoading();
        // An empty street list means that level has no entries, so selection ends at three
        // levels and the street label is hidden.
        if (list.size() == 0 && currentPageType == 4) {//地址选择完毕
            mTv4.setVisibility(View.GONE);
            setThisResult(3);
        } else {
            mAdapter.setmInfos(list);
            if (currentPageType == 1) {
                list_data1 = list;
            } else if (currentPageType == 2) {
                list_data2 = list;
            } else if (currentPageType == 3) {
                list_data3 = list;
            } else if (currentPageType == 4) {
                // The street level has entries, so the label appears with the prompt text until an
                // item is picked.
                mTv4.setText("请选择");
                mTv4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(View v, int viewType, AddressPinyin data, int position) {
        // Returns early and drops the tap when ClickLimit.isOnClick() reports false.
        if (!ClickLimit.isOnClick())
            return;
        AddressPinyin add = mAdapter.getItem(position);
        if (currentPageType == 1) {
            id1 = add.getId();
            currentPageType = 2;
            mTv1.setText(add.getName());
            mTv2.setText("请选择");
            mTv2.setVisibility(View.VISIBLE);
            // Deeper labels are hidden because an earlier pass may have left them showing names
            // for a different branch.
            mTv3.setVisibility(View.GONE);
            mTv4.setVisibility(View.GONE);
            getData(add.getId());
        } else if (currentPageType == 2) {
            id2 = add.getId();
            currentPageType = 3;
            mTv2.setText(add.getName());
            mTv3.setText("请选择");
            mTv3.setVisibility(View.VISIBLE);
            mTv4.setVisibility(View.GONE);
            getData(add.getId());
        } else if (currentPageType == 3) {
            id3 = add.getId();
            // tv4 stays hidden here; getAddress shows it only if the street list comes back
            // non-empty.
            currentPageType = 4;
            mTv3.setText(add.getName());
            getData(add.getId());
        } else if (currentPageType == 4) {
            id4 = add.getId();
            mTv4.setText(add.getName());
            setThisResult(4);
        }
    }

    /**
     * size 3为到县级别 4为到街道
     *
     * @param sieze
     */
    public void setThisResult(int sieze) {
        // ids always has four slots in level order, for example {id1, id2, id3, 0} when selection
        // stopped at level 3.
        Intent intent = new Intent();
        intent.putExtra("addr", getAddr(sieze));
        intent.putExtra("ids", new int[]{id1, id2, id3, id4});
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins the label texts without separators. For labels "A", "B", "C", "D", a sieze of 3 gives
     * "ABC" and 4 gives "ABCD"; any other value gives "".
     */
    public String getAddr(int sieze) {
        String addr1 = mTv1.getText().toString();
        String addr2 = mTv2.getText().toString();
        String addr3 = mTv3.getText().toString();
        String addr4 = mTv4.getText().toString();
        if (sieze == 3)
            return addr1 + addr2 + addr3;
        if (sieze == 4)
            return addr1 + addr2 + addr3 + addr4;
        return "";
    }
}
