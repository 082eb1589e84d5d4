/*
 * Shows one after-sale request and lets the user act on it from a single submit button. initData
 * reads the intent extras and, by saleType, asks the presenter either for service info by rid or
 * for the after-sale record by uid and csnum; the presenter answers through getServiceInfo, which
 * renders with setView, or AfterSale, which renders with initCreateView. initCreateView picks
 * titles, labels and the submit button's text from the record's type and status. onClick then
 * chooses the action by that text: cancel the request, send return logistics, or confirm receipt.
 * A successful cancel closes the screen, while logistics and confirmation lead to a fresh fetch
 * and redraw.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.base.widget.BaseDialog;
import com.sy.shopping.ui.bean.AfterSaleBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.DetailReturn;
import com.sy.shopping.ui.presenter.ChangeDetailsPresenter;
import com.sy.shopping.ui.view.ChangeDetailsView;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.AfterEmsDialog;
import com.sy.shopping.widget.DefaultWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * The layout named here is the one whose ids the ButterKnife fields below are bound against.
 */
@ActivityFragmentInject(contentViewId = R.layout.ac_change_details)
public class ChangeDetailsActivity extends BaseActivity<ChangeDetailsPresenter> implements ChangeDetailsView {

    /**
     * These fields are filled by ChangeDetailsActivity_ViewBinding once the layout is bound, and
     * they are set back to null by its unbind, so they are only usable between those two points.
     */
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_apply_amount)
    TextView tv_apply_amount;
    @BindView(R.id.tv_apply_count)
    TextView tv_apply_count;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_describe_hint)
    TextView tv_describe_hint;
    @BindView(R.id.tv_flag)
    TextView tv_flag;
    @BindView(R.id.tv_hint_money)
    TextView tv_hint_money;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_reason_hint)
    TextView tv_reason_hint;
    @BindView(R.id.tv_return_mode)
    TextView tv_return_mode;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_content)
    TextView tv_status_content;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_spe)
    LinearLayout ll_spe;
    @BindView(R.id.ll_hint1)
    LinearLayout ll_hint1;
    @BindView(R.id.ll_change)
    LinearLayout ll_change;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_change_address)
    LinearLayout ll_change_address;
    @BindView(R.id.tv_logistics1)
    TextView tv_logistics1;
    @BindView(R.id.tv_logistics2)
    TextView tv_logistics2;
    @BindView(R.id.ll_change_logistics)
    LinearLayout ll_change_logistics;

    /**
     * Latest after-sale record from the presenter; each AfterSale callback replaces it and
     * initCreateView reads only this field.
     */
    private AfterSaleBean bean;
    /**
     * Record from the saleType "1" path, read only by setView.
     */
    private DetailReturn detailBean;

    /**
     * After-sale number taken from the intent; it is the key for every presenter request on the
     * default path and for the logistics dialog.
     */
    private String csnum;
    /**
     * Always replaced in initData by the "saleType" extra before the switch reads it.
     */
    private String type = "2";

    /**
     * Held in a field so the popup's own click callbacks can dismiss it.
     */
    private DefaultWindow window;

    private String ordernum;
    /**
     * Only used as the key for getServiceInfo when saleType is "1".
     */
    private String rid;

    /**
     * Sets a generic title first; initCreateView replaces it with a type-specific title once the
     * record arrives.
     */
    @Override
    public void initView() {
        super.initView();
        initTitle("售后详情");
        initData();
    }

    /**
     * Reads the extras again on every call, so calling it after a logistics submission simply
     * reloads the same request.
     */
    private void initData() {
        csnum = getIntent().getStringExtra("csnum");
        ordernum = getIntent().getStringExtra("ordernum");
        rid = getIntent().getStringExtra("rid");

        type = getIntent().getStringExtra("saleType");

        // Both paths end in a presenter callback (getServiceInfo or AfterSale) that calls
        // hideLoading.
        showLoading();
        switch (type){
            case "1":
                // The ll_spe block is hidden only on this path; the default path never touches its
                // visibility.
                ll_spe.setVisibility(View.GONE);
                presenter.getServiceInfo(rid);
                break;
            default:
                presenter.AfterSale(getUid(),csnum);
                break;
        }
    }

    /**
     * The presenter holds this activity as its ChangeDetailsView, which is how results come back
     * to the callback methods below.
     */
    @Override
    protected ChangeDetailsPresenter createPresenter() {
        return new ChangeDetailsPresenter(this);
    }

    @Override
    public void AfterSale(AfterSaleBean bean) {
        hideLoading();
        this.bean = bean;
        initCreateView();
    }

    /**
     * After a confirmation the record is fetched again instead of edited locally, so the status
     * branch in initCreateView redraws from the server's new state.
     */
    @Override
    public void OrderConfirm() {
        afterSale();
    }

    /**
     * The REFUNDCANCEL event lets EventBus subscribers react to the cancellation before the screen
     * closes.
     */
    @Override
    public void OrderReturn(BaseData baseData) {
        EventBus.getDefault().post(new EventBean(RespCode.REFUNDCANCEL));
        showToast("取消成功");
        finish();
    }

    /**
     * Posts the same event as a cancel, then dismisses the dialog that was passed through the
     * presenter and reloads via initData to show the new status.
     */
    @Override
    public void OrderEms(BaseData baseData, BaseDialog dialog) {
        EventBus.getDefault().post(new EventBean(RespCode.REFUNDCANCEL));
        hideLoading();
        showToast("提交成功");
        dialog.dismiss();
        initData();
    }

    @Override
    public void getServiceInfo(DetailReturn bean) {
        hideLoading();
        detailBean = bean;
        setView();
    }

    /**
     * Renders the saleType "1" record; the step list must hold at least one entry, since the first
     * step's message is the status text. The submit button is hidden, so onClick has no action on
     * this path.
     */
    private void setView() {
        GlideLoad.loadImg(context,detailBean.getPic(),img_icon);
        tv_title.setText(detailBean.getName());
        tv_count.setText("x"+detailBean.getNum());
        tv_apply_count.setText(detailBean.getNum());
        // The amount is price times quantity as doubles and is appended to the string as a double,
        // e.g. price "12.5" and num "2" give "￥25.0".
        tv_apply_amount.setText("￥"+
                Double.parseDouble(detailBean.getPrice())*Double.parseDouble(detailBean.getNum()));
        tv_apply_time.setText(detailBean.getTime());

        tv_status.setText(detailBean.getStepName());
        tv_status_content.setText(detailBean.getStep().get(0).getMessage());

        tv_submit.setVisibility(View.GONE);
    }

    /**
     * Fills the product fields shared by all types, then switches on type for titles and labels
     * and on status for the status texts and the submit button. A type or status not listed here
     * (for example status "4") leaves those views as they were in the layout or a previous render.
     */
    private void initCreateView(){
        GlideLoad.loadImg(context,bean.getProduct().getPic(),img_icon);
        tv_title.setText(bean.getProduct().getName());
        // The product's maxnum serves as the quantity here, both for the "x" count and for the
        // amount below.
        tv_count.setText("x"+bean.getProduct().getMaxnum());
        tv_apply_count.setText(bean.getProduct().getMaxnum());
        tv_apply_amount.setText("￥"+
                Double.parseDouble(bean.getProduct().getPrice())*Double.parseDouble(bean.getProduct().getMaxnum()));
        tv_apply_time.setText(bean.getCreate_time());

        // The reason list must be non-empty, since only its first entry is shown.
        tv_reason.setText(bean.getReason().get(0));
        tv_describe.setText(bean.getReturnMessage());
        switch (bean.getType()){
            case "1":
                initTitle("退货详情");
                ll_hint1.setVisibility(View.VISIBLE);
                // The paid amount row ll_hint1 is shown for types "1" and "3" and hidden for type
                // "2".
                tv_hint_money.setText("￥"+bean.getPay_money());
                tv_reason_hint.setText("退货原因：");
                tv_describe_hint.setText("退货描述：");
                switch (bean.getStatus()){
                    case "1":
                        tv_status.setText("等待审核");
                        tv_status_content.setText("申请成功，等待商家审核同意");

                        // The button text is also the command: onClick compares it to these exact
                        // strings, so a text change here has to be matched there.
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("取消申请");
                        break;
                    case "2":
                        tv_status.setText("商家同意");
                        tv_status_content.setText("您的申请商家已同意，请按照地址寄回");

                        // No branch in this method sets these blocks back to GONE, so once shown
                        // they stay visible across reloads in the same activity.
                        ll_change.setVisibility(View.VISIBLE);
                        ll_change_address.setVisibility(View.VISIBLE);
                        tv_address1.setText("寄回地址："+bean.getShopAddress());

                        tv_submit.setVisibility(View.VISIBLE);
                        // The outline background and theme color set here are not reset by other
                        // statuses either.
                        tv_submit.setBackground(context.getResources().getDrawable(R.drawable.theme_line_radius_45));
                        tv_submit.setTextColor(context.getResources().getColor(R.color.theme_color));
                        tv_submit.setText("填写物流");
                        break;
                    case "3":
                        tv_status.setText("商家拒绝");
                        tv_status_content.setText("您的申请商家已拒绝，退货关闭");
                        tv_submit.setVisibility(View.GONE);
                        break;
                    case "5":
                        tv_status.setText("退货中");
                        tv_status_content.setText("您的快递已寄出，等待商家收货");
                        tv_submit.setVisibility(View.GONE);
                        break;
                    case "6":
                        tv_status.setText("退货中");
                        tv_status_content.setText("商家已签收，安排退货中");

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("确认收货");
                        break;
                    case "7":
                        tv_status.setText("退货成功");
                        // The last history entry's date becomes the status text; with a null or
                        // empty history the status text keeps whatever it showed before.
                        if(bean.getHistory()!=null&&bean.getHistory().size()>0)
                        tv_status_content.setText(bean.getHistory().get(bean.getHistory().size()-1).getDate());
                        tv_submit.setVisibility(View.GONE);
                        break;
                }
                break;
            // Type "2" hides the paid amount row and, at status "6", shows the courier name and
            // number for the replacement shipment.
            case "2":
                initTitle("换货详情");
                ll_hint1.setVisibility(View.GONE);
                tv_reason_hint.setText("换货原因：");
                tv_describe_hint.setText("换货描述：");
                switch (bean.getStatus()){
                    case "1":
                        tv_status.setText("等待审核");
                        tv_status_content.setText("申请成功，等待商家审核同意");

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("取消申请");
                        break;
                    case "2":
                        tv_status.setText("商家同意");
                        tv_status_content.setText("您的申请商家已同意，请按照地址寄回");

                        ll_change.setVisibility(View.VISIBLE);
                        ll_change_address.setVisibility(View.VISIBLE);
                        tv_address1.setText("寄回地址："+bean.getShopAddress());

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setBackground(context.getResources().getDrawable(R.drawable.theme_line_radius_45));
                        tv_submit.setTextColor(context.getResources().getColor(R.color.theme_color));
                        tv_submit.setText("填写物流");
                        break;
                    case "3":
                        tv_status.setText("商家拒绝");
                        tv_status_content.setText("您的申请商家已拒绝，退货关闭");
                        tv_submit.setVisibility(View.GONE);
                        break;
                    case "5":
                        tv_status.setText("换货中");
                        tv_status_content.setText("您的快递已寄出，等待商家收货");
                        tv_submit.setVisibility(View.GONE);
                        break;
                    case "6":
                        tv_status.setText("换货中");
                        tv_status_content.setText("商家已签收，重新安排物流配送");

                        // The logistics block shows etype and enumX as the courier name and
                        // tracking number.
                        ll_change.setVisibility(View.VISIBLE);
                        ll_change_logistics.setVisibility(View.VISIBLE);
                        tv_logistics1.setText("物流名称："+bean.getEtype());
                        tv_logistics2.setText("物流单号："+bean.getEnumX());

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("确认收货");
                        break;
                    case "7":
                        tv_status.setText("换货成功，用户已确认收货");
                        if(bean.getHistory()!=null&&bean.getHistory().size()>0)
                        tv_status_content.setText(bean.getHistory().get(bean.getHistory().size()-1).getDate());
                        tv_submit.setVisibility(View.GONE);
                        break;
                }
                break;
            // For type "3", status "2" still offers the logistics button but does not show the
            // return address block.
            case "3":
                initTitle("退款详情");
                ll_hint1.setVisibility(View.VISIBLE);
                tv_hint_money.setText("￥"+bean.getPay_money());
                tv_reason_hint.setText("退款原因：");
                tv_describe_hint.setText("退款描述：");
                switch (bean.getStatus()){
                    case "1":
                        tv_status.setText("等待审核");
                        tv_status_content.setText("申请成功，等待商家审核同意");

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("取消申请");
                        break;
                    case "2":
                        tv_status.setText("商家同意");
                        tv_status_content.setText("商家同意退款，安排退款操作");

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setBackground(context.getResources().getDrawable(R.drawable.theme_line_radius_45));
                        tv_submit.setTextColor(context.getResources().getColor(R.color.theme_color));
                        tv_submit.setText("填写物流");
                        break;
                    case "3":
                        tv_status.setText("商家拒绝");
                        tv_status_content.setText("您的申请商家已拒绝，退款关闭");
                        tv_submit.setVisibility(View.GONE);
                        break;
                    case "5":
                        tv_status.setText("退款中");
                        tv_status_content.setText("您的快递已寄出，等待商家收货");
                        tv_submit.setVisibility(View.GONE);
                        break;
                    case "6":
                        tv_status.setText("退款中");
                        tv_status_content.setText("商家已签收，重新安排物流配送");

                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("确认收货");
                        break;
                    case "7":
                        tv_status.setText("退款成功，期待您下次光临");
                        if(bean.getHistory()!=null&&bean.getHistory().size()>0)
                        tv_status_content.setText(bean.getHistory().get(bean.getHistory().size()-1).getDate());
                        tv_submit.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    /**
     * The action is chosen by the button's current text; any other text, including the empty
     * layout default, does nothing.
     */
    @OnClick(R.id.tv_submit)
    public void onClick() {
        if("取消申请".equals(tv_submit.getText().toString())){
            // The left button only closes the popup; the right one closes it and sends the cancel
            // request.
            window = new DefaultWindow(this, context, new DefaultWindow.PopupClickListener() {
                @Override
                public void onLeftClick() {
                    window.dismiss();
                }

                @Override
                public void onRightClick() {
                    window.dismiss();
                    orderReturn();
                }
            });

            window.setContent("确定要取消申请吗？");
            window.setTv_left("取消");
            window.setTv_right("确定");
            // Shown centered in the window, using tv_submit as the anchor view.
            window.showAtLocation(tv_submit, Gravity.CENTER, 0, 0);
        }else if("填写物流".equals(tv_submit.getText().toString())){
            // The dialog gets the uid and csnum; its orderEms callback passes the dialog on to the
            // presenter so OrderEms can dismiss it after success.
            AfterEmsDialog.newInstance(getUid(), csnum, new AfterEmsDialog.OnSelectListener() {
                @Override
                public void onMsg(String msg) {

                }

                @Override
                public void orderEms(String logis, String ems,BaseDialog dialog) {
                    // The loading state is hidden in the OrderEms callback.
                    showLoading();
                    presenter.OrderEms(getUid(),logis,ems,csnum,dialog);
                }
            }).show(getSupportFragmentManager(), "");
        }else if("确认收货".equals(tv_submit.getText().toString())){
            // No loading indicator is shown here; the OrderConfirm callback goes straight to a
            // refetch.
            orderConfirm();
        }
    }

    private void orderConfirm(){
        presenter.OrderConfirm(getUid(),csnum);
    }

    /**
     * Success arrives in OrderReturn, which closes the activity.
     */
    private void orderReturn(){
        presenter.OrderReturn(getUid(),csnum);
    }

    /**
     * Reloads the record by csnum; AfterSale then redraws it.
     */
    private void afterSale() {
        presenter.AfterSale(getUid(),csnum);
    }
}
