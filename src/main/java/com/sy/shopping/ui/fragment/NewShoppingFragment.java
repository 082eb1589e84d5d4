package com.sy.shopping.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyVipBean;
import com.sy.shopping.ui.fragment.shopping.EnterpriseShoppingFragment;
import com.sy.shopping.ui.fragment.shopping.ShoppingFragment;
import com.sy.shopping.ui.presenter.NewShoppingPresenter;
import com.sy.shopping.ui.view.NewShoppingView;

import org.greenrobot.eventbus.EventBus;

/**
 * Cart: the cart tab of MainActivity and the body of ShopCartActivity. It shows the mall cart
 * (ShoppingFragment, with its own title bar, back button and edit mode). Users whose company has
 * the procurement membership also get a tab row to switch to the enterprise cart
 * (EnterpriseShoppingFragment), whose edit mode is driven from the tab row's edit button.
 */
@ActivityFragmentInject(contentViewId = R.layout.fr_new_shopping)
public class NewShoppingFragment extends BaseFragment<NewShoppingPresenter> implements NewShoppingView,
        ShoppingFragment.OnUpdateStatusListener, EnterpriseShoppingFragment.OnUpdateStatusListener {
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.tab1_tv)
    TextView tab1_tv;
    @BindView(R.id.tab2_tv)
    TextView tab2_tv;
    @BindView(R.id.tv_edit)
    TextView tv_edit;

    private boolean showBack;
    private FinishListener finishListener;
    private ShoppingFragment shoppingFragment;
    private EnterpriseShoppingFragment enterpriseShoppingFragment;
    private boolean isTwoEdit;

    /**
     * @param showBack true shows the back button, which asks the FinishListener to close the host
     */
    public NewShoppingFragment(boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * Used when the system re-creates the fragment.
     */
    public NewShoppingFragment() {
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected NewShoppingPresenter createPresenter() {
        return new NewShoppingPresenter(this);
    }

    @Override
    protected void initView() {
        if (shoppingFragment == null) {
            shoppingFragment = new ShoppingFragment(showBack, this);
            shoppingFragment.setFinishListener(() -> {
                if (finishListener != null) {
                    finishListener.finishThis();
                }
            });
            getChildFragmentManager().beginTransaction().add(R.id.container, shoppingFragment).commit();
            ll_tab.setVisibility(View.GONE);
            selectTab(1);
            presenter.companyVip(getUid());
        }
    }

    @OnClick({R.id.tab1_tv, R.id.tab2_tv, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1_tv:
                selectTab(1);
                break;
            case R.id.tab2_tv:
                selectTab(2);
                break;
            case R.id.tv_edit:
                isTwoEdit = !isTwoEdit;
                tv_edit.setText(isTwoEdit ? "完成" : "编辑");
                EventBus.getDefault().post(new EventBean(isTwoEdit ? RespCode.TWO_SHOPPING_EDIT : RespCode.TWO_SHOPPING_COMPLETE));
                break;
        }
    }

    private void selectTab(int tab) {
        tab1_tv.setSelected(tab == 1);
        tab2_tv.setSelected(tab == 2);
        tv_edit.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (tab == 2 && enterpriseShoppingFragment == null) {
            enterpriseShoppingFragment = new EnterpriseShoppingFragment(this);
            ft.add(R.id.container, enterpriseShoppingFragment);
        }
        Fragment shown = tab == 1 ? shoppingFragment : enterpriseShoppingFragment;
        Fragment hidden = tab == 1 ? enterpriseShoppingFragment : shoppingFragment;
        if (hidden != null) {
            ft.hide(hidden);
        }
        ft.show(shown).commitAllowingStateLoss();
    }

    /**
     * The tab row is shown only to members (comvip_status other than 0); everyone else has only
     * the mall cart.
     */
    @Override
    public void companyVip(BaseData<CompanyVipBean> data) {
        boolean member = data.getCode() == 200 && data.getData() != null && data.getData().getComvip_status() != 0;
        ll_tab.setVisibility(member ? View.VISIBLE : View.GONE);
        if (!member) {
            selectTab(1);
        }
    }

    /**
     * After a mall cart delete: the mall cart has already put its own title back to "编辑", and
     * this fragment keeps no edit state for it.
     */
    @Override
    public void setStatus() {
    }

    /**
     * After an enterprise cart delete: leaves edit mode here and in the enterprise cart.
     */
    @Override
    public void setTwoStatus() {
        isTwoEdit = false;
        tv_edit.setText("编辑");
        EventBus.getDefault().post(new EventBean(RespCode.TWO_SHOPPING_COMPLETE));
    }

    public interface FinishListener {
        void finishThis();
    }
}
