/*
 * Search entry screen: it shows recent keywords read from preferences under FIELD_NAME and hot
 * keywords supplied by the presenter, and turns a typed or tapped keyword into a launch of
 * CommoditySortActivity. Every search path first records the keyword through addKeyToPre and then
 * calls getData, so the history is updated before the next screen opens. initView asks the
 * presenter for hot keywords, and the reply arrives through getHotSearch. The recent list is
 * rebuilt in onResume. Clearing history goes through a confirmation popup whose right button
 * removes the stored key and rebuilds the list.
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
import com.sy.shopping.ui.presenter.HomeSearchPresenter;
import com.sy.shopping.ui.view.HomeSearchView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DefaultWindow;
import com.sy.shopping.widget.EditTextWithDel;
import com.sy.shopping.widget.flowlayout.FlowLayout;
import com.sy.shopping.widget.flowlayout.TagAdapter;
import com.sy.shopping.widget.flowlayout.TagFlowLayout;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.ac_home_search)
public class HomeSearchActivity extends BaseActivity<HomeSearchPresenter> implements HomeSearchView, TextView.OnEditorActionListener, DefaultWindow.PopupClickListener {
    @BindView(R.id.et_search)
    EditTextWithDel et_search;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tfl_lately_search)
    TagFlowLayout tfl_lately_search;
    @BindView(R.id.tfl_hot_search)
    TagFlowLayout tfl_hot_search;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    /**
     * Preference key under which the search history is read, added to and removed; every history
     * access here uses this same key.
     */
    private static final String FIELD_NAME = "home_search";
    private DefaultWindow window;
    /**
     * Recent keywords as last loaded by initTagView; the recent-tag click listener indexes into
     * this list, so it must stay in step with the adapter built from it.
     */
    private List<SearchKey> history_data;

    @OnClick({R.id.tv_finish, R.id.img_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.img_delete:
                // Throttled through ClickLimit; a rejected click shows no popup.
                if (!ClickLimit.isOnClick()) return;
                // A new popup is built on each accepted click and kept in window so that
                // onLeftClick and onRightClick can dismiss it.
                window = new DefaultWindow(this, context, this);
                window.setContent("确定删除全部历史记录？");
                window.setTv_left("取消");
                window.setTv_right("确定");
                window.showAtLocation(img_delete, Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        et_search.setOnEditorActionListener(this);
        // The result comes back asynchronously through getHotSearch.
        presenter.getHotSearch();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here rather than in initView refreshes the history after returning from a
        // search that added a keyword.
        initTagView();
    }

    @Override
    protected HomeSearchPresenter createPresenter() {
        return new HomeSearchPresenter(this);
    }

    /**
     * 软键盘搜索键触发搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; returning false leaves the event to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed, so input of only spaces counts as empty and shows the prompt instead of
            // searching.
            String content = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                addKeyToPre(FIELD_NAME, content);
                getData(content);
            } else showToast("请先输入关键字");
        }
        return false;
    }

    public void initTagView() {
        // Reloaded from preferences on each call; the result may be null, which the visibility
        // check below allows for.
        history_data = getKeyFromPre(FIELD_NAME);
        final TagAdapter<SearchKey> tagAdapter = new TagAdapter<SearchKey>(history_data) {
            @Override
            public View getView(FlowLayout parent, int position, SearchKey s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.item_tagview, tfl_lately_search, false);
                tv.setText(s.getKey());
                return tv;
            }
        };
        tfl_lately_search.setAdapter(tagAdapter);
        // The delete icon shows only when at least one stored keyword exists; a null or empty list
        // hides it.
        if (history_data != null && history_data.size() != 0) img_delete.setVisibility(View.VISIBLE);
        else img_delete.setVisibility(View.GONE);
        tfl_lately_search.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a recent tag fills the box, records the keyword again and searches, the
                // same sequence as a typed search.
                et_search.setText(history_data.get(position).getKey());
                addKeyToPre(FIELD_NAME, history_data.get(position).getKey());
                getData(history_data.get(position).getKey());
                return true;
            }
        });
    }

    /**
     * The click listener captures this list, so tag positions map to the list passed in this call.
     */
    public void initHotTagView(final List<String> list) {
        final TagAdapter<String> tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.item_tagview, tfl_lately_search, false);
                tv.setText(s);
                return tv;
            }
        };
        tfl_hot_search.setAdapter(tagAdapter);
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
        // Callers record the keyword before this point, so a click rejected by ClickLimit still
        // leaves it in history but opens no screen.
        if (!ClickLimit.isOnClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        startActivityTask(CommoditySortActivity.class, bundle);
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
        // Rebuilding after removal reloads from preferences so the tags and the delete icon match
        // the cleared state.
        getPreUtils().remove(FIELD_NAME);
        initTagView();
    }
}
