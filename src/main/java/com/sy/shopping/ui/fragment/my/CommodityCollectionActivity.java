/*
 * Shows the user's collected products and lets several be deleted at once in an edit mode. Each
 * onResume asks the presenter for the list and the user info. getCollectionList fills the adapter,
 * and getUserInfo sets the count and picks between the list and the empty placeholder. The list
 * field holds the beans ticked so far: the adapter reports each tick through onCheckClick, the
 * select-all box hands the list to the adapter, and delete sends their skus to the presenter,
 * after which deleteSuccess removes them and clears the list.
 */
package com.sy.shopping.ui.fragment.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.CommodityCollectionAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CommodityCollectionBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.fragment.home.ProductDetailsActivity;
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCProductDetailsActivity;
import com.sy.shopping.ui.presenter.CommodityCollectionPresenter;
import com.sy.shopping.ui.view.CommodityCollectionView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_commodity_collection)
public class CommodityCollectionActivity extends BaseActivity<CommodityCollectionPresenter> implements CommodityCollectionView, CommodityCollectionAdapter.OnCheckClickListener {


    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;

    /**
     * Shown only while edit mode is on, and hidden again when it ends.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * setGraphStatus shows rl_top when there are collections and rl_bottom when there are none, so
     * rl_bottom acts as the empty placeholder.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;

    private CommodityCollectionAdapter adapter;
    /**
     * Beans ticked in edit mode, in the order they were ticked; its size drives the select-all box
     * and whether delete is enabled.
     */
    private List<CommodityCollectionBean> list = new ArrayList<>();

    @OnClick({R.id.title_right_tv, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Joins the ticked skus with commas and no trailing comma, so skus a, b and c give
                // "a,b,c".
                StringBuilder skuArr = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        skuArr.append(list.get(i).getSku());
                    } else {
                        skuArr.append(list.get(i).getSku()).append(",");
                    }
                }
                showLoading();
                presenter.deleteCollection(getUid(), skuArr.toString());
                break;
            case R.id.title_right_tv:
                // The mode is read back from the title text itself: when it equals this literal,
                // edit mode starts, and any other text counts as edit mode being on and ends it.
                if ("编辑".equals(title_right_tv.getText().toString())) {
                    title_right_tv.setText("完成");
                    adapter.setCheckB(true);
                    ll_bottom.setVisibility(View.VISIBLE);

                } else {
                    // Ending edit mode drops the selection and unticks select-all, so the next
                    // edit starts with nothing ticked.
                    list.clear();
                    title_right_tv.setText("编辑");
                    adapter.setCheckB(false);
                    ll_bottom.setVisibility(View.GONE);
                    checkbox.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.commodity_collection_title));
        title_right_tv.setText(getResources().getString(R.string.commodity_collection_hint1));
        title_right_tv.setVisibility(View.VISIBLE);
        initAdapter();
        // Delete starts disabled, and setList enables it once at least one item is ticked.
        setButtonStatus(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list and the count are current
        // after returning from a detail screen.
        presenter.collectionList(getUid());
        presenter.getUserInfo(getUid(), getCid());
    }

    private void setButtonStatus(boolean clickable) {
        if (clickable) {
            tv_delete.setClickable(true);
            tv_delete.setBackground(getResources().getDrawable(R.drawable.red_radius_45));
        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackground(getResources().getDrawable(R.drawable.grey_delete_45));
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommodityCollectionAdapter(context, this);
        recyclerView.setAdapter(adapter);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps pass here. setList, deleteSuccess and leaving edit mode call
                // setChecked in code, and without this guard, ticking the last item would run a
                // select-all through the adapter.
                if (!buttonView.isPressed()) {
                    return;
                }
                setButtonStatus(isChecked);
                adapter.setSelect_all(isChecked, list);

            }
        });
    }

    @Override
    protected CommodityCollectionPresenter createPresenter() {
        return new CommodityCollectionPresenter(this);
    }

    @Override
    public void onCheckClick(CommodityCollectionBean bean, boolean checked, int dataSize) {
        setList(bean, checked, dataSize);
    }

    /**
     * Keeps the ticked list in step with the adapter and derives the select-all state from it.
     * With dataSize 3, ticking the third item makes the size 3 and ticks the box; unticking any
     * item afterwards unticks it again.
     */
    private void setList(CommodityCollectionBean bean, boolean checked, int dataSize) {
        if (checked) {
            list.add(bean);
        } else {
            list.remove(bean);
        }
        if (list.size() == dataSize) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        if (list.size() > 0)
            setButtonStatus(true);
        else
            setButtonStatus(false);
    }

    @Override
    public void onItemClick(String skuid, String supportAttr, String pid) {
        if (!ClickLimit.isOnClick()) {
            return;
        }
        // A supportAttr of "4" opens the JC detail screen by pid; any other value opens the
        // regular product detail screen by skuid.
        if ("4".equals(supportAttr)) {
            startActivity(JCProductDetailsActivity.getLaunchIntent(context, "" + pid));
        } else {
            startActivity(ProductDetailsActivity.getLaunchIntent(context, skuid));
        }
    }

    @Override
    public void getCollectionList(List<CommodityCollectionBean> data) {
        // Null and empty results both show the placeholder and leave the adapter's previous data
        // untouched.
        if (data != null) {
            if (data.size() > 0) {
                setGraphStatus(true);
                adapter.setData(data);
            } else {
                setGraphStatus(false);
            }
        } else {
            setGraphStatus(false);
        }

    }

    private void setGraphStatus(boolean status) {
        if (status) {
            rl_top.setVisibility(View.VISIBLE);
            title_right_tv.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_top.setVisibility(View.GONE);
            title_right_tv.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSuccess(BaseData data) {
        showToast(data.getMessage());
        hideLoading();
        // The adapter removes the ticked beans before the list is cleared; swapping these two
        // steps would remove nothing. The setChecked call below is made in code, so the select-all
        // listener ignores it.
        adapter.remove(list);
        list.clear();
        setButtonStatus(false);
        checkbox.setChecked(false);
        // Refetches the count; getUserInfo switches to the placeholder once the count has dropped
        // to zero.
        presenter.getUserInfo(getUid(), getCid());
    }

    @Override
    public void getUserInfo(List<UserInfo> data) {
        // Only the first user info entry is read. Its collection field is a numeric string, so "0"
        // shows the placeholder and "3" shows the list.
        UserInfo userInfo = data.get(0);
        tv_count.setText(userInfo.getCollection());
        setGraphStatus(Integer.parseInt(userInfo.getCollection()) != 0);
    }
}
