/*
 * Lets the user rate and review each product of an order, attach photos and submit. The launch
 * intent carries either an OrderInfoBean under "data" or an OrderDetailBean under "bean".
 * initAdapter builds one CommentsInfo row per product from whichever is present, and
 * EvaluateAdapter edits score, text and images in place. Photos come through TakePhotoActivity:
 * onCameraClick remembers the row, uploadSuccess adds the URL to that row, and removal goes
 * through a DefaultWindow confirmation. For the first kind of order, submitting sends one request
 * per product, counted down in evaluate; for the second kind it sends a single JSON body, answered
 * by toEvaluate.
 */
package com.sy.shopping.ui.fragment.my.order;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.TakePhotoActivity;
import com.sy.shopping.base.event.EventBean;
import com.sy.shopping.base.event.RespCode;
import com.sy.shopping.ui.adapter.EvaluateAdapter;
import com.sy.shopping.ui.adapter.EvaluatePictureAdapter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CommentsInfo;
import com.sy.shopping.ui.bean.EvalutionBean;
import com.sy.shopping.ui.bean.OrderDetailBean;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.presenter.EvaluatePresenter;
import com.sy.shopping.ui.view.EvaluateView;
import com.sy.shopping.widget.ClickLimit;
import com.sy.shopping.widget.DefaultWindow;
import com.sy.shopping.widget.LinearLayoutItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价
 */
@ActivityFragmentInject(
        contentViewId = R.layout.ac_evaluate
)
public class EvaluateActivity extends TakePhotoActivity<EvaluatePresenter> implements EvaluateView, EvaluateAdapter.OnEvaluateListener, EvaluatePictureAdapter.onEvaluatePictureListener, DefaultWindow.PopupClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.title_right_tv)
    TextView title_right_tv;
    private EvaluateAdapter adapter;
    private OrderInfoBean orderInfo;
    private List<CommentsInfo> list = new ArrayList<>();
    private List<String> picture = new ArrayList<>();
    private CommentsInfo bean;
    /**
     * Row whose camera was tapped; uploadSuccess adds the uploaded URL to this row, so it must be
     * set before the picker opens.
     */
    private int position = 0;//条目位置
    private int picPosition;//图片位置
    /**
     * flag and picPosition are stored by onPicItemClick and passed unchanged to DeletePic once the
     * dialog is confirmed.
     */
    private int flag;
    private int pending;//未返回的商品评价请求数

    private List<EvalutionBean> evalutionBeans = new ArrayList<>();
    private OrderDetailBean orderDetailBean;
    private DefaultWindow window;

    @OnClick({R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:
                if (!ClickLimit.isOnClick()) {
                   return;
                }
                // Cleared first so a second submit does not add its rows after those of the first.
                evalutionBeans.clear();
                // The branch depends only on which extra was supplied. The adapter rows were built
                // in the same product order, so index i of the adapter data and index i of the
                // product list refer to the same item.
                if (orderInfo != null) {
                    //全部单个商品评价
                    for (int i = 0; i < orderInfo.getProduct().size(); i++) {
                        EvalutionBean evalutionBean = new EvalutionBean();
                        List<String> commentImgs = adapter.getData().get(i).getCommentImgs();
                        StringBuffer buffer = new StringBuffer();
                        // A row the user never rated has a null score and is sent as 5.
                        if(adapter.getData().get(i).getScore()!=null){
                            evalutionBean.setScore(""+adapter.getData().get(i).getScore());//分数
                        }else{
                            evalutionBean.setScore("5");//分数
                        }

                        // Joins the image URLs with commas and drops the trailing one, so a.jpg
                        // and b.jpg become a.jpg,b.jpg; with no images no img is set.
                        if (commentImgs.size() > 0) {
                            for (int j = 0; j < commentImgs.size(); j++) {
                                buffer.append(commentImgs.get(j));
                                buffer.append(",");
                            }
                            String img = buffer.deleteCharAt(buffer.length() - 1).toString().trim();
                            evalutionBean.setImg(img);
                        }

                        if (!TextUtils.isEmpty(adapter.getData().get(i).getContent())) {
                            evalutionBean.setContent(adapter.getData().get(i).getContent());
                        }
                        evalutionBeans.add(evalutionBean);
                    }
                    // Set before any request goes out so each evaluate callback can count down to
                    // zero; with three products the screen closes after the third success.
                    pending = evalutionBeans.size();
                    for (int i = 0; i < evalutionBeans.size(); i++) {
                        //商品评价
                        presenter.evaluate(orderInfo.getOrderNum(), orderInfo.getProduct().get(i).getPid(),
                                Integer.parseInt(evalutionBeans.get(i).getScore()),
                                evalutionBeans.get(i).getContent(),
                                evalutionBeans.get(i).getImg(),
                                orderInfo.getProduct().get(i).getSpecv()
                        );
                    }
                } else {
                    // Builds the batch form. Each entry also carries the user id, isAnonymous set
                    // to 1, the order item and SKU ids and the order id, and an empty text is
                    // replaced by a fixed placeholder.
                    for (int i = 0; i < orderDetailBean.getOrderItemDTOList().size(); i++) {
                        EvalutionBean evalutionBean = new EvalutionBean();
                        List<String> commentImgs = adapter.getData().get(i).getCommentImgs();
                        StringBuffer buffer = new StringBuffer();

                        if(adapter.getData().get(i).getScore()!=null){
                            evalutionBean.setScore(""+adapter.getData().get(i).getScore());//分数
                        }else{
                            evalutionBean.setScore("5");//分数
                        }

                        if (commentImgs.size() > 0) {
                            for (int j = 0; j < commentImgs.size(); j++) {
                                buffer.append(commentImgs.get(j));
                                buffer.append(",");
                            }
                            String img = buffer.deleteCharAt(buffer.length() - 1).toString().trim();
                            evalutionBean.setImg(img);
                        }
                        evalutionBean.setUserId(getUid());
                        evalutionBean.setIsAnonymous("1");
                        if (!TextUtils.isEmpty(adapter.getData().get(i).getContent())) {
                            evalutionBean.setContent(adapter.getData().get(i).getContent());
                        }else{
                            evalutionBean.setContent("此用户没有填写评价");
                        }
                        evalutionBean.setSnOrderItemId(orderDetailBean.getOrderItemDTOList().get(i).getSnOrderItemId());
                        evalutionBean.setSkuId(orderDetailBean.getOrderItemDTOList().get(i).getSkuId());
                        evalutionBean.setOrderId(orderDetailBean.getOrderId());
                        evalutionBeans.add(evalutionBean);
                    }

                    // Wraps the entries in a JSON object whose list key holds the array and posts
                    // it as one request body, so toEvaluate answers for all of them at once.
                    Map<String, List<EvalutionBean>> map = new HashMap();
                    map.put("list", evalutionBeans);
                    Gson gson = new Gson();
                    MediaType JSON
                            = MediaType.parse("application/json; charset=utf-8");
                    RequestBody requestBody = RequestBody.create(JSON, gson.toJson(map));
                    presenter.toEvaluate(requestBody);
                }


                break;
        }

    }

    @Override
    public void initView() {
        super.initView();
        initTitle(context.getResources().getString(R.string.evaluate_title));
        title_right_tv.setText(getResources().getString(R.string.evaluate_hint1));
        title_right_tv.setVisibility(View.VISIBLE);
        initAdapter();
    }

    private void initAdapter() {
        orderInfo = (OrderInfoBean) getIntent().getSerializableExtra("data");
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("bean");
        if (orderInfo != null) {
            // One row per product, each starting with the product image for display.
            for (int i = 0; i < orderInfo.getProduct().size(); i++) {
                bean = new CommentsInfo();
                bean.setImgs(orderInfo.getProduct().get(i).getPic());
                bean.setCommentImgs(picture);
                list.add(bean);
            }
        } else {
            for (int i = 0; i < orderDetailBean.getOrderItemDTOList().size(); i++) {
                bean = new CommentsInfo();
                bean.setImgs(orderDetailBean.getOrderItemDTOList().get(i).getProductImage());
                bean.setCommentImgs(picture);
                list.add(bean);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(20));
        adapter = new EvaluateAdapter(context, this, this);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);


    }


    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter(this);
    }

    @Override
    protected void uploadSuccess(String url) {
        // Uses the row remembered by onCameraClick, not a value carried with the upload.
        adapter.notifys(position, url);
    }

    @Override
    public void onCameraClick(int position) {
        this.position = position;
        selectFromGalleryAndCapture(ll_content);
    }

    @Override
    public void onPicItemClick(int flag, int picPosition) {
        this.flag = flag;
        this.picPosition = picPosition;
        // A new confirmation window opens for each tap; the chosen image is removed only in
        // onRightClick.
        window = new DefaultWindow(EvaluateActivity.this, context, this);
        window.setContent("是否删除图片");
        window.setTv_left("取消");
        window.setTv_right("确定");
        window.showAtLocation(ll_content, Gravity.CENTER, 0, 0);


    }

    @Override
    public void onLeftClick() {
        window.dismiss();

    }

    @Override
    public void onRightClick() {
        window.dismiss();
        adapter.DeletePic(flag, picPosition);
    }

    /**
     * One product's review was accepted. Once all are, the toast, the event and finish run; a
     * failed one is shown by onErrorCode and keeps the screen.
     */
    @Override
    public void evaluate() {
        // Pre-decrement: pending reaches zero on the last success and not before.
        if (--pending == 0) {
            showToast("成功");
            EventBus.getDefault().post(new EventBean(RespCode.CANCEL));
            finish();
        }
    }

    @Override
    public void toEvaluate(BaseData baseData) {
        // Unlike evaluate, this path shows the server message instead of a fixed text; both post
        // the same RespCode.CANCEL event before finishing.
        EventBus.getDefault().post(new EventBean(RespCode.CANCEL));
        showToast(baseData.getMessage());
        finish();
    }
}
