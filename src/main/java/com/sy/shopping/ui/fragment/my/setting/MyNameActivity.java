/*
 * Edits the user's nickname. The field is prefilled from the "name" extra sent by
 * MyInformationActivity, and the title-bar button sends the trimmed text to the presenter. On
 * success the same trimmed text is written into the UserInfo held by App and the screen closes.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.presenter.MyNamePresenter;
import com.sy.shopping.ui.view.MyNameView;
import com.sy.shopping.widget.ClickLimit;

/**
 *修改姓名
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_my_name)
public class MyNameActivity extends BaseActivity<MyNamePresenter> implements MyNameView{

    @BindView(R.id.et_name)
    EditText et_name;


    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    private UserInfo userInfo;


    @OnClick({R.id.title_right_tv})
    public void onClick() {
            if(!ClickLimit.isOnClick()){
                return;
            }
            // Because of trim, input made only of spaces counts as empty and blocks the request
            // with a prompt.
            if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                showToast("请输入姓名");
                return;
            }
            showLoading();
            presenter.editUserInfo(getUid(),et_name.getText().toString().trim());

    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.my_name_title));
        title_right_tv.setText(getResources().getString(R.string.my_name_hint1));
        title_right_tv.setVisibility(View.VISIBLE);
        // Fetched once here; editUserInfo sets its nickname and stores it back in App.
        userInfo = App.getmInstance().getUserInfo();
        et_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected MyNamePresenter createPresenter() {
        return new MyNamePresenter(this);
    }

    @Override
    public void editUserInfo(BaseData baseData) {
        hideLoading();
        showToast("修改成功");
        // Updating the App-held UserInfo lets MyInformationActivity pick up the new nickname when
        // it reloads in onResume.
        userInfo.setNickname(et_name.getText().toString().trim());
        App.getmInstance().setUserInfo(userInfo);
        finish();
    }




}
