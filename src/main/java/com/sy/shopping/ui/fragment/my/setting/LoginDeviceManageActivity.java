/*
 * Lists the user's login-device records, lets the user switch login protection on or off, and
 * deletes selected records. initAdapter asks the presenter for the record list and the protection
 * state. The presenter answers through the LoginDeviceManageView callbacks, which fill the adapter
 * or set the switch. The title-bar button toggles an edit mode in which the adapter shows
 * selection boxes and the delete button appears. A delete sends the selected ids as one
 * comma-joined string, and on success the selected rows are dropped locally instead of being
 * reloaded.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.LoginDeviceManageAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Equiptment;
import com.sy.shopping.ui.presenter.LoginDeviceManagePresenter;
import com.sy.shopping.ui.view.LoginDeviceManageView;
import com.sy.shopping.widget.ClickLimit;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录设备管理
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_login_device_manage)
public class LoginDeviceManageActivity extends BaseActivity<LoginDeviceManagePresenter> implements LoginDeviceManageView {
    @BindView(R.id.switch_address)
    Switch switch_address;

    @BindView(R.id.bottomDel)
    Button bottomDel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoginDeviceManageAdapter adapter;

    /**
     * Set only while getEquipmentMessageInfo changes the switch, so the change listener can tell a
     * server-driven update from a user tap and skip the protect-switch request.
     */
    private boolean updatingSwitch;

    @BindView(R.id.title_right_tv)
    TextView title_right_tv;

    @OnClick({R.id.bottomDel,R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_right_tv:
             {
              // The mode is read from the label text itself: "编辑" means normal mode, so this tap
              // enters edit mode, and any other label returns to normal mode. The label initView
              // sets therefore decides which branch the first tap takes.
              if("编辑".equals(title_right_tv.getText().toString())){
                  title_right_tv.setText("完成");
                  adapter.setCheckDisplay(true);
                  bottomDel.setVisibility(View.VISIBLE);
              }  else{
                  title_right_tv.setText("编辑");
                  adapter.setCheckDisplay(false);
                  bottomDel.setVisibility(View.GONE);
              }
                break;
             }
            case R.id.bottomDel:
            {
                if(!ClickLimit.isOnClick()){
                    return;
                }
                if(adapter == null || adapter.getData() == null || adapter.getData().size() <=0){
                    return;
                }
                List<Equiptment> data = adapter.getData();
                StringBuilder sb = new StringBuilder();
                // Joins the ids of selected rows in list order; for example, selected ids 3 and 7
                // give "3,7". The first id gets no separator, so the string never starts with a
                // comma.
                for (int i=0;i<data.size();i++){
                    Equiptment equiptment = data.get(i);
                    if(equiptment.isSelected()){
                      if(sb.length() ==0){
                          sb.append(equiptment.getId());
                      }else{
                          sb.append("," + equiptment.getId());

                      }
                    }
                }
                // With no row selected the string stays empty, so no request is sent and no
                // loading indicator is shown.
                if(TextUtils.isEmpty(sb.toString())){
                    return;
                }

                // The loading indicator shown here is hidden again in loginEquipmentRecordDel.
                showLoading();
                presenter.loginEquipmentRecordDel(getUid(),sb.toString());
                break;
            }
        }
    }


    @Override
    public void initView() {
        super.initView();
        initTitle(getResources().getString(R.string.login_device_manage_title));
        title_right_tv.setText(getResources().getString(R.string.login_device_manage_hint1));
        title_right_tv.setVisibility(View.VISIBLE);
        initAdapter();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before the presenter calls back, because loginEquipmentRecord and
        // loginEquipmentRecordDel use it without a null check.
        adapter = new LoginDeviceManageAdapter(context);
        recyclerView.setAdapter(adapter);
        presenter.loginEquipmentRecord(getUid());
        presenter.getEquipmentMessageInfo(getUid());
        switch_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updatingSwitch) {
                    return;
                }
                showLoading();
                // Maps the switch to the request code: checked sends 1, unchecked sends 2.
                presenter.loginProtectSwitch(getUid(),isChecked ?1 :2);
            }
        });

    }

    @Override
    protected LoginDeviceManagePresenter createPresenter() {
        return new LoginDeviceManagePresenter(this);
    }



    @Override
    public void loginEquipmentRecord(List<Equiptment> list) {
        adapter.setData(list);
    }

    @Override
    public void getEquipmentMessageInfo(Equiptment equiptment) {
        // setChecked fires onCheckedChanged at once, so the flag must be raised before it and
        // lowered after it for the listener to return early.
        updatingSwitch = true;
        // Protection counts as on only when is_protect is 1; any other value unchecks the switch.
        switch_address.setChecked(equiptment.getIs_protect() ==1);
        updatingSwitch = false;
    }

    @Override
    public void loginProtectSwitch(BaseData baseData) {
        hideLoading();
    }


    @Override
    public void loginEquipmentRecordDel(BaseData baseData) {
        hideLoading();
        // Keeps only the unselected rows, relying on the selection still matching what was sent.
        // For example, rows A, B (selected) and C become A and C.
        List<Equiptment> list = adapter.getData();
        List<Equiptment> list_new = new ArrayList<>();
        for (Equiptment l: list) {
            if(!l.isSelected()){
                list_new.add(l);
            }
        }
        adapter.setData(list_new);
    }



}
