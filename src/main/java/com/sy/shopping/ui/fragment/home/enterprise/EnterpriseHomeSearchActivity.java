/*
 * Runs the enterprise mall search screen. initView hooks the keyboard search action and asks the
 * presenter for hot terms, which come back through getHotSearch to fill the hot tag layout.
 * onResume rebuilds the recent-search tags from preferences stored under FIELD_NAME. A typed
 * search, a history tag and a hot tag all follow the same path: the key is stored with addKeyToPre
 * and getData opens JCCommoditySortActivity. The delete icon opens a DefaultWindow confirm, and
 * its right button clears the stored history and redraws it.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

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
import com.sy.shopping.ui.fragment.home.enterprise.jc.JCCommoditySortActivity;
import com.sy.shopping.ui.presenter.EnterpriseHomeSearchPresenter;
import com.sy.shopping.ui.view.EnterpriseHomeSearchView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DefaultWindow;
import com.sy.shopping.widget.EditTextWithDel;
import com.sy.shopping.widget.flowlayout.FlowLayout;
import com.sy.shopping.widget.flowlayout.TagAdapter;
import com.sy.shopping.widget.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索页面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_home_search
)
public class EnterpriseHomeSearchActivity extends BaseActivity<EnterpriseHomeSearchPresenter> implements EnterpriseHomeSearchView, TextView.OnEditorActionListener, DefaultWindow.PopupClickListener {

    @BindView(R.id.et_search) EditTextWithDel et_search;
    @BindView(R.id.tfl_hot_search) TagFlowLayout tfl_hot_search;
    @BindView(R.id.tfl_lately_search) TagFlowLayout tfl_lately_search;
    @BindView(R.id.img_delete) ImageView img_delete;
    @BindView(R.id.tv_finish) TextView tv_finish;
    /**
     * Created anew on each delete tap; onLeftClick and onRightClick dismiss it, so they expect a
     * delete tap to have set it first.
     */
    private DefaultWindow window;
    /**
     * One preference key shared by addKeyToPre, getKeyFromPre and remove; changing it leaves
     * earlier history unread.
     */
    private static final String FIELD_NAME = "enterprise_home_search";
    /**
     * Kept from the last initTagView because the history tag listener indexes it by position, so
     * it must be the same list the adapter shows.
     */
    private List<SearchKey> history_data;

    @OnClick({R.id.tv_finish, R.id.img_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tv_finish:
                finish();
                break;
            case R.id.img_delete:
                // When ClickLimit.isOnClick() reports false the tap is dropped, so rapid taps do
                // not stack several dialogs.
                if (!ClickLimit.isOnClick()) {
                    return;
                }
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
        presenter.getHotSearch();//获取热门搜索
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is rebuilt here rather than once in initView, so keys saved by a search show up
        // when the user comes back from the result list.
        initTagView();
    }

    @Override
    protected EnterpriseHomeSearchPresenter createPresenter() {
        return new EnterpriseHomeSearchPresenter(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming makes input of only spaces count as empty, so it gets the toast instead of
            // a search.
            String searchContent = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                //搜索
                addKeyToPre(FIELD_NAME, searchContent);
               getData(searchContent);
            } else {
                showToast("请先输入关键字");
            }
        }
        // Returns false for every action, so the editor's default handling still runs after a
        // search.
        return false;
    }

    /**
     * 获取最近搜索内容，并填充tagview
     */
    public void initTagView() {
        // The visibility check below treats a null result and an empty list alike and hides the
        // delete icon for both.
        history_data = getKeyFromPre(FIELD_NAME);
        tfl_lately_search.setAdapter(new TagAdapter<SearchKey>(history_data) {
            @Override
            public View getView(FlowLayout parent, int position, SearchKey s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tagview, tfl_lately_search, false);
                tv.setText(s.getKey());
                return tv;
            }
        });
        if (history_data == null || history_data.size() == 0) {
            img_delete.setVisibility(View.GONE);
        } else {
            img_delete.setVisibility(View.VISIBLE);
        }
        // A history tag fills the box, stores the key again and opens the result list, the same
        // steps as a typed search.
        tfl_lately_search.setOnTagClickListener((view, position, parent) -> {
            et_search.setText(history_data.get(position).getKey());
            addKeyToPre(FIELD_NAME, history_data.get(position).getKey());
            getData(history_data.get(position).getKey());
            return true;
        });
    }

    /**
     * 热销搜索填充
     */
    public void initHotTagView(List<String> list) {
        tfl_hot_search.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tagview, tfl_lately_search, false);
                tv.setText(s);
                return tv;
            }
        });
        // The lambda captures the same list given to the adapter, so position maps straight to the
        // tapped term.
        tfl_hot_search.setOnTagClickListener((view, position, parent) -> {
            et_search.setText(list.get(position));
            addKeyToPre(FIELD_NAME, list.get(position));
            getData(list.get(position));
            return true;
        });
    }

    /**筛选数据 跳转列表
     */
    private void getData(String content) {
        // Callers store the key before this gate, so a search dropped by ClickLimit is still
        // recorded in history.
        if (!ClickLimit.isOnClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The result screen reads the keyword under "name".
        bundle.putString("name", content);
        startActivityTask(JCCommoditySortActivity.class, bundle);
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
        // After the key is removed, initTagView reloads an empty history, which also hides the
        // delete icon.
        window.dismiss();
        getPreUtils().remove(FIELD_NAME);
        initTagView();
    }
}
