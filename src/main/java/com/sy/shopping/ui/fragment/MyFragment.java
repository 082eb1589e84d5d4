/*
 * Renders the account page: order badges, profile header, collection and footprint counts,
 * welfare-bean text, card balance and a service-call dialog. onResume sends four presenter
 * requests every time the page resumes, so all of this refreshes on each return. Each response
 * comes back through its own MyView callback and updates only its own views, in whatever order the
 * responses arrive. Most taps open a screen behind a ClickLimit gate, and order entries pass an
 * int "type" to MyOrderActivity. The service entry instead asks the presenter for phone numbers
 * and shows them in a CallDialog.
 */
package com.sy.shopping.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NeedDo;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ServiceTel;
import com.sy.shopping.ui.bean.SuyingCardBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.fragment.my.CommodityCollectionActivity;
import com.sy.shopping.ui.fragment.my.FootprintActivity;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.fragment.my.card.CardsActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderActivity;
import com.sy.shopping.ui.fragment.my.order.RefundActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;
import com.sy.shopping.ui.fragment.my.welfare.WelfareBeanActivity;
import com.sy.shopping.ui.presenter.MyPresenter;
import com.sy.shopping.ui.view.MyView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.CallDialog;
import com.sy.shopping.widget.ClickLimit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Describe: 我的
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fr_my
)
public class MyFragment extends BaseFragment<MyPresenter> implements MyView {


    @BindView(R.id.tv_wait_payment_hint)
    TextView tv_wait_payment_hint;//待付款
    @BindView(R.id.tv_wait_deliver_goods_hint)
    TextView tv_wait_deliver_goods_hint;//待发货
    @BindView(R.id.tv_wait_receiving_hint)
    TextView tv_wait_receiving_hint;//待收货
    @BindView(R.id.tv_wait_evaluate_hint)
    TextView tv_wait_evaluate_hint;//待评价
    @BindView(R.id.tv_refund_hint)
    TextView tv_refund_hint;//退货
    @BindView(R.id.logo)
    CircleImageView logo;//logo
    @BindView(R.id.name)
    TextView name;//名字
    @BindView(R.id.phone)
    TextView phone;//电话
    @BindView(R.id.tv_jicai)
    TextView tv_jicai;
    @BindView(R.id.tv_gongsi)
    TextView tv_gongsi;//公司名字
    @BindView(R.id.tv_collection)
    TextView tv_collection;//商品收藏
    @BindView(R.id.tv_footprint)
    TextView tv_footprint;//浏览足迹
    @BindView(R.id.tv_fulidou)
    TextView tv_fulidou;//福利豆
    @BindView(R.id.tv_card)
    TextView tv_card;//卡余额

    /**
     * A single handler covers every listed id; an id without a matching case does nothing.
     */
    @OnClick({R.id.ll_wait_payment, R.id.ll_wait_deliver_goods, R.id.ll_wait_receiving,
            R.id.ll_all_order, R.id.ll_wait_evaluate, R.id.ll_refund
            , R.id.img_set_up, R.id.ll_address, R.id.ll_commodity_collection, R.id.ll_browse_footprint
            , R.id.ll_cards, R.id.ll_welfare_bean, R.id.ll_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_set_up://设置
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(SetUpActivity.class, null);
                break;
            case R.id.ll_all_order://查看全部订单
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                // bundle is declared in this case, and Java keeps it in scope for the later cases
                // of the same switch, which reassign it rather than declare it again. The type
                // values run 0 for all orders, then 1 to 4 for payment, delivery, receipt and
                // evaluation.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_wait_payment://待付款
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_wait_deliver_goods://待发货
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_wait_receiving://待收货
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("type", 3);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_wait_evaluate://待评价
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("type", 4);
                startActivity(MyOrderActivity.class, bundle);
                break;
            case R.id.ll_refund://退货
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(RefundActivity.class, null);
                break;
            case R.id.ll_address://我的地址
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(AddressActivity.class, null);
                break;
            case R.id.ll_commodity_collection://商品收藏
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(CommodityCollectionActivity.class, null);
                break;
            case R.id.ll_browse_footprint://浏览足迹
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(FootprintActivity.class, null);
                break;
            case R.id.ll_cards://我的卡
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(CardsActivity.class, null);
                break;
            case R.id.ll_welfare_bean://福利豆
                if (!ClickLimit.isOnClick()) {
                    return;
                }
                startActivity(WelfareBeanActivity.class, null);
                break;
            // This entry has no ClickLimit gate, so each tap sends another request.
            case R.id.ll_service://服务电话
                presenter.getServiceCall();
                break;
        }
    }

    /**
     * Nothing to set up here; all data is loaded in onResume instead, so it refreshes on every
     * resume.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every request is keyed by getUid(); getUserInfo also takes getCid().
        presenter.orderNeedDo(getUid());
        presenter.getUserInfo(getUid(), getCid());
        presenter.user_quota(getUid());
        presenter.userInfo(getUid());
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    public void orderNeedDo(NeedDo bean) {
        // Counts arrive as strings and must parse as integers, except an empty needpay, which shows
        // "99+"; zero or less hides the badge. INVISIBLE keeps its space in the layout.
        tv_wait_payment_hint.setVisibility("".equals(bean.getNeedpay()) || Integer.parseInt(bean.getNeedpay()) > 0 ? View.VISIBLE : View.INVISIBLE);
        // These four counts have no empty-string case, so an empty or non-numeric value throws
        // NumberFormatException.
        tv_wait_deliver_goods_hint.setVisibility(Integer.parseInt(bean.getWait()) > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_wait_receiving_hint.setVisibility(Integer.parseInt(bean.getReceipt()) > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_wait_evaluate_hint.setVisibility(Integer.parseInt(bean.getEvaluate()) > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_refund_hint.setVisibility(Integer.parseInt(bean.getReturnX()) > 0 ? View.VISIBLE : View.INVISIBLE);

        // Values above 99 are capped as text: "150" shows "99+", "99" shows "99", and "0" sets the
        // text "0" on a badge already made invisible above. An empty needpay also shows "99+".
        if("".equals(bean.getNeedpay()) || Integer.parseInt(bean.getNeedpay()) > 99){
            tv_wait_payment_hint.setText("99+");
        }else{
            tv_wait_payment_hint.setText(bean.getNeedpay());
        }

        if(Integer.parseInt(bean.getWait()) > 99){
            tv_wait_deliver_goods_hint.setText("99+");
        }else{
            tv_wait_deliver_goods_hint.setText(bean.getWait());
        }

        if(Integer.parseInt(bean.getReceipt()) > 99){
            tv_wait_receiving_hint.setText("99+");
        }else{
            tv_wait_receiving_hint.setText(bean.getReceipt());
        }
        if(Integer.parseInt(bean.getEvaluate()) > 99){
            tv_wait_evaluate_hint.setText("99+");
        }else{
            tv_wait_evaluate_hint.setText(bean.getEvaluate());
        }
        if(Integer.parseInt(bean.getReturnX()) > 99){
            tv_refund_hint.setText("99+");
        }else{
            tv_refund_hint.setText(bean.getReturnX());
        }
    }

    @Override
    public void getUserInfo(List<UserInfo> list) {
        // Only the first element is used, so the list must hold at least one UserInfo.
        UserInfo mUserInfo = list.get(0);
        tv_collection.setText(mUserInfo.getCollection());
        tv_footprint.setText(mUserInfo.getFootprint());
        GlideLoad.loadImg(context, mUserInfo.getPic(), logo);
        name.setText(mUserInfo.getNickname());
        if(mUserInfo.getMobile()!=null){
            String mobile = mUserInfo.getMobile();
            if(!"".equals(mobile)) {
                // Masks the middle by keeping the first three characters and everything from index
                // 7. For example, "12345678901" becomes "123****8901". A number shorter than 7
                // characters throws StringIndexOutOfBoundsException.
                phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
                phone.setVisibility(View.VISIBLE);
            }
        }else{
            phone.setVisibility(View.GONE);
        }

        // A comvip_status of 0 hides tv_jicai and any other value shows it.
        if (mUserInfo.getComvip_status() == 0) {
            tv_jicai.setVisibility(View.GONE);
        } else {
            tv_jicai.setVisibility(View.VISIBLE);
        }
        tv_gongsi.setText(mUserInfo.getCname());
    }

    @Override
    public void user_quota(BaseData<QuotaBean> bean) {
        // The text comes from the response's message rather than from a field of the QuotaBean.
        tv_fulidou.setText(bean.getMessage());
    }

    @Override
    public void userInfo(SuyingCardBean bean) {
        tv_card.setText(bean.getBalance());
    }

    @Override
    public void getServiceCall(ServiceTel bean) {
        // The three numbers are passed to the dialog in the order mall, unity, rsb, and a new
        // dialog is built for each response.
        new CallDialog(context,bean.getMall(),bean.getUnity(),bean.getRsb()).show();
    }
}
