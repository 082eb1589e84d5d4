/*
 * Shows and edits the user's avatar, nickname and gender. Each onResume takes the UserInfo held by
 * App and asks the presenter for profile data, which getUserInfo puts on screen. Avatar and gender
 * changes are written into userInfo and sent through updateUserInfo. On success editUserInfo
 * stores that object back into App. Nickname editing is handed to MyNameActivity, and the reload
 * on return shows the new name.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.TakePhotoActivity;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.presenter.MyInformationPresenter;
import com.sy.shopping.ui.view.MyInformationView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.OptionsPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 *个人信息
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_my_information)
public class MyInformationActivity extends TakePhotoActivity<MyInformationPresenter> implements MyInformationView{

    @BindView(R.id.logo)
    CircleImageView logo;

    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.layout1)
    LinearLayout layout1;

    /**
     * Taken from App in onResume. Edits go here first and are stored back in App only after the
     * server answers in editUserInfo.
     */
    private UserInfo userInfo;

    @OnClick({R.id.layout1, R.id.ll_name,R.id.ll_gender})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout1:
                if(!ClickLimit.isOnClick()){
                 return;
                }
                selectFromGalleryAndCapture(layout1);
                break;
            case R.id.ll_name:
            {if(!ClickLimit.isOnClick()){
                return;
            }
                Bundle bundle = new Bundle();
                // Passes the displayed name under the key "name", which MyNameActivity reads to
                // prefill its input.
                bundle.putString("name",tv_name.getText().toString().trim());
                startActivity(MyNameActivity.class,bundle);
                break;
            }
            case R.id.ll_gender:
            {
                String[] genders = new String[]{"男","女"};
                OptionsPopup mOptionsPopup = new OptionsPopup(MyInformationActivity.this, MyInformationActivity.this, genders, new OptionsPopup.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int option) {
                        tv_gender.setText(genders[option]);
                        // The option index maps to the sex code: 0 (男) sends "1" and 1 (女) sends
                        // "2", matching getSex.
                        userInfo.setSex(option ==0 ? "1" :"2");
                        updateUserInfo();
                    }

                });
                mOptionsPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.my_information_title));
    }

    private void initData() {
        presenter.getUserInfo(getUid(),getCid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a nickname saved by MyNameActivity is already in userInfo
        // before any later edit resends the profile.
        userInfo = App.getmInstance().getUserInfo();
        initData();

    }

    @Override
    protected MyInformationPresenter createPresenter() {
        return new MyInformationPresenter(this);
    }

    @Override
    protected void uploadSuccess(String path) {
        // Runs with the uploaded image path after a photo is picked through
        // selectFromGalleryAndCapture. It shows the image, stores the path as pic and sends it
        // together with the other fields from userInfo.
        hideLoading();
        GlideLoad.loadImg(context,path,logo);
        userInfo.setPic(path);
        updateUserInfo();
    }

    @Override
    public void getUserInfo(List<UserInfo> user) {
        hideLoading();
        // Only the first list entry is used, and what it shows is not copied into userInfo.
        UserInfo mUserInfo = user.get(0);
        GlideLoad.loadImg(context,mUserInfo.getPic(),logo);
        tv_name.setText(mUserInfo.getNickname());
        tv_gender.setText(getSex(mUserInfo.getSex()));
    }

    @Override
    public void editUserInfo(BaseData baseData) {
        showToast("修改成功");
        // userInfo reaches App only after the edit request succeeds.
        App.getmInstance().setUserInfo(userInfo);
        hideLoading();
    }

    /**
     * Turns the sex code into a label: "1" gives 男 and "2" gives 女, while null, an empty string or
     * any other value gives an empty string.
     */
    public String getSex(String sex ){
        if(TextUtils.isEmpty(sex)){
         return "";
        }
        switch (sex){
            case "1": return "男";
            case "2": return "女";
        }
        return "";

    }

    public void  updateUserInfo(){
        // Every edit resends pic, sex, birth, landline and email from userInfo together. The
        // nickname is not among them; MyNameActivity saves it through its own request.
        presenter.editUserInfo(getUid(),userInfo.getPic(),userInfo.getSex(),userInfo.getBirth(),userInfo.getLandline(),userInfo.getEmail(),getCid());
    }
}
