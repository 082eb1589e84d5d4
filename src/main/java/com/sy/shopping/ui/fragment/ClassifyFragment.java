/*
 * Shows a two-pane category screen, with top-level categories in the left list and the selected
 * category's sub-entries in the right list, both filled by callbacks from ClassifyPresenter.
 * initView sets the tab text sizes, builds both RecyclerViews and asks for the first level. When
 * that level arrives, the id of its first entry is used to request the second level, so the right
 * pane is filled without a tap. A left tap passes its position to the left adapter's setFlag and
 * requests that entry's second level. A right tap opens CommoditySortActivity with the item's
 * tlid.
 */
package com.sy.shopping.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.base.load.DefaultAdapter;
import com.sy.shopping.ui.adapter.ClassifyLeftAdapter;
import com.sy.shopping.ui.adapter.ClassifyRightAdapter;
import com.sy.shopping.ui.bean.Classification;
import com.sy.shopping.ui.fragment.home.CommoditySortActivity;
import com.sy.shopping.ui.fragment.home.HomeSearchActivity;
import com.sy.shopping.ui.presenter.ClassifyPresenter;
import com.sy.shopping.ui.view.ClassifyView;
import com.sy.shopping.widget.ClickLimit;

import java.util.List;

/**
 * Describe: 分类
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fr_classify
)
public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements ClassifyView, ClassifyLeftAdapter.OnClassifyItemClickListener, DefaultAdapter.OnRecyclerViewItemClickListener<Classification.TlBean> {


    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_a)
    RadioButton rb_a;
    @BindView(R.id.rb_b)
    RadioButton rb_b;
    @BindView(R.id.recycler_left)
    RecyclerView recycler_left;
    @BindView(R.id.recycler_right)
    RecyclerView recycler_right;

    private ClassifyLeftAdapter adapter;
    private ClassifyRightAdapter classifyRightAdapter;
    @OnClick(R.id.ll_search)
    public void onClick(){
        // When ClickLimit.isOnClick() returns false the tap is dropped and no screen starts.
        if(!ClickLimit.isOnClick()){return;}
        startActivity(HomeSearchActivity.class,null);
    }

    @Override
    protected void initView() {
        // Applied once by hand because the listener below fires only on later checks, so rb_a
        // starts enlarged.
        updateTextSize(R.id.rb_a);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateTextSize(checkedId);
            }
        });
        initAdapter();
    }

    /**
     * The checked button gets 15 and the other gets 14, both in sp as setTextSize(float) uses; any
     * other id changes nothing.
     */
    private void updateTextSize(int checkedId){
        switch (checkedId){
            case R.id.rb_a:
                rb_a.setTextSize(15);
                rb_b.setTextSize(14);
                break;
            case R.id.rb_b:
                rb_a.setTextSize(14);
                rb_b.setTextSize(15);
                break;
        }
    }

    private void initAdapter(){
        // Each RecyclerView needs its own LayoutManager, since one manager can't be attached to
        // two lists, so a fresh one is made for the right list below.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_left.setLayoutManager(manager);
        adapter = new ClassifyLeftAdapter(context,this);
        recycler_left.setAdapter(adapter);

        manager = new LinearLayoutManager(context);
        recycler_right.setLayoutManager(manager);
        classifyRightAdapter = new ClassifyRightAdapter(context,this);
        recycler_right.setAdapter(classifyRightAdapter);
        // Requested only after both adapters exist, because the callbacks write straight into
        // them.
        presenter.getClassificationOne();
    }

    @Override
    protected ClassifyPresenter createPresenter() {
        return new ClassifyPresenter(this);
    }

    @Override
    public void onItemClick(int position,String id) {
        adapter.setFlag(position);
        presenter.getClassificationTwo(id);
    }

    @Override
    public void getClassificationOne(List<Classification> list) {
        // The size check stops an empty list from reaching get(0); in that case no second-level
        // request is made and the right list keeps its content. With three entries, the second
        // level of entry 0 is requested.
        if(list.size() > 0) {
            presenter.getClassificationTwo(list.get(0).getId());
        }
        adapter.setList(list);
    }

    @Override
    public void getClassificationTwo(List<Classification> list) {
        // A null result leaves the right list unchanged.
        if(list!=null) {
            classifyRightAdapter.setList(list);
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Classification.TlBean data, int position) {
        if(!ClickLimit.isOnClick()){return;}
        Bundle bundle = new Bundle();
        // The sub-entry's tlid travels under the key "catId".
        bundle.putString("catId", data.getTlid());
        startActivityTask(CommoditySortActivity.class,bundle);
    }
}
