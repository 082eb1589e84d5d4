/*
 * Search screen that shows hot-search tags fetched by the presenter and recent-search tags read
 * from saved preferences, and opens a results screen for any chosen keyword. Three paths lead to a
 * search: pressing the keyboard's search action, tapping a recent tag, or tapping a hot tag. Each
 * path records the keyword through addKeyToPre and then calls getData, which starts
 * JDCommoditySortActivity with it. The recent row is rebuilt on every onResume and after the
 * history is cleared, and history_data holds the list that the current recent-tag adapter was
 * built from.
 */
package com.sy.shopping.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.SearchKey;
import com.sy.shopping.ui.presenter.JDHomeSearchPresenter;
import com.sy.shopping.ui.view.JDHomeSearchView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DefaultWindow;
import com.sy.shopping.widget.EditTextWithDel;
import com.sy.shopping.widget.flowlayout.FlowLayout;
import com.sy.shopping.widget.flowlayout.TagAdapter;
import com.sy.shopping.widget.flowlayout.TagFlowLayout;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_home_search)
public class JDHomeSearchActivity extends BaseActivity<JDHomeSearchPresenter> implements JDHomeSearchView, TextView.OnEditorActionListener, DefaultWindow.PopupClickListener {


    /**
     * Preference key under which recent-search keywords are stored, read and removed.
     */
    private static final String FIELD_NAME = "jd_home_search";
    @BindView(R.id.tfl_hot_search)
    TagFlowLayout tfl_hot_search;
    @BindView(R.id.tfl_lately_search)
    TagFlowLayout tfl_lately_search;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    /**
     * Backs tfl_lately_search; the recent-tag click handler indexes into it by position, so it
     * must be replaced together with the adapter.
     */
    private List<SearchKey> history_data;

    /**
     * Confirmation popup for clearing history; a new one is built on each delete click, and
     * onLeftClick and onRightClick dismiss it.
     */
    private DefaultWindow window;
    @BindView(R.id.et_search)
    EditTextWithDel et_search;
    @BindView(R.id.tv_finish)
    TextView tv_finish;

    @OnClick({ R.id.img_delete, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                // ClickLimit throttles rapid taps so several popups are not stacked.
                if(!ClickLimit.isOnClick()){
                    return;
                }
                // The activity is passed as the popup's click listener, so its two buttons arrive
                // at onLeftClick and onRightClick.
                window = new DefaultWindow(this, context, this);
                window.setContent("确定删除全部历史记录？");
                window.setTv_left("取消");
                window.setTv_right("确定");
                window.showAtLocation(img_delete, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_finish:
                finish();
                break;


        }
    }

    @Override
    public void initView() {
        super.initView();
        et_search.setOnEditorActionListener(this);
        // Hot tags load asynchronously; the presenter reports back through getHotSearch, which
        // builds that row.
        presenter.getHotSearch();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than once in initView picks up keywords stored while the results
        // screen was in front.
        initTagView();

    }

    @Override
    protected JDHomeSearchPresenter createPresenter() {
        return new JDHomeSearchPresenter(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, and returning false leaves the event unconsumed.
        if(actionId==EditorInfo.IME_ACTION_SEARCH){
            String text = et_search.getText().toString().trim();
            // A blank or whitespace-only entry is neither stored nor searched; only a toast is
            // shown.
            if(!TextUtils.isEmpty(text)){
                addKeyToPre(FIELD_NAME, text);
                getData(text);
            }else{
                showToast("请先输入关键字");
            }
        }
        return false;
    }


    public void initTagView() {

        // Assigning inside the constructor call makes history_data and the adapter's data the same
        // list, so a tapped position maps to the right keyword.
        tfl_lately_search.setAdapter(new TagAdapter<SearchKey>(history_data = getKeyFromPre(FIELD_NAME)) {
            @Override
            public View getView(FlowLayout parent, int position, SearchKey s) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_tagview, tfl_lately_search, false);
                tv.setText(s.getKey());

                return tv;
            }
        });

        // The delete icon shows only when at least one keyword is stored; a null result counts as
        // empty.
        if(history_data==null||history_data.size()==0){
            img_delete.setVisibility(View.GONE);
        }else{
            img_delete.setVisibility(View.VISIBLE);
        }

        tfl_lately_search.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et_search.setText(history_data.get(position).getKey());
                addKeyToPre(FIELD_NAME, history_data.get(position).getKey());
                getData(history_data.get(position).getKey());
                return true;
            }
        });
    }

    /**
     * list is final because the click listener reads the tapped keyword from it by position.
     */
    public void initHotTagView(final List<String> list) {

        tfl_hot_search.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_tagview, tfl_lately_search, false);
                tv.setText(s);
                return tv;
            }
        });

        tfl_hot_search.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                et_search.setText(list.get(position));
                addKeyToPre(FIELD_NAME, list.get(position));
                getData(list.get(position));
                return true;
            }
        });
    }

    private void getData(String content) {
        // Throttled like the delete button, so a double tap does not open two results screens.
        if(!ClickLimit.isOnClick()){
            return;
        }
        Bundle bundle = new Bundle();
        // The results screen receives the keyword under the "content" extra.
        bundle.putString("content",content);
        startActivityTask(JDCommoditySortActivity.class,bundle);
    }

    @Override
    public void getHotSearch(List<String> list) {
        initHotTagView(list);
    }

    @Override
    public void onLeftClick() {
        window.dismiss();
    }

    @Override
    public void onRightClick() {
        window.dismiss();
        // The stored key is removed before initTagView so that the rebuild reloads the history
        // without the cleared keywords.
        getPreUtils().remove(FIELD_NAME);
        initTagView();
    }
}
