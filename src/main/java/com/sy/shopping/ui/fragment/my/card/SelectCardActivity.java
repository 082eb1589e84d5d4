/*
 * Lets the user tick stored-value cards to pay for an order, then hands the selection back to the
 * caller. On the first resume, selection state comes from the launching intent. It is kept in
 * fields, and the itemCheck map is shared with the adapter; onItemClick changes these fields as
 * boxes are toggled. Every resume builds a new adapter and asks the presenter for the card list,
 * which comes back through lists(). Confirm packs the totals, ids, names and map into a result
 * intent and finishes.
 */
package com.sy.shopping.ui.fragment.my.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseActivity;
import com.sy.shopping.ui.adapter.SelectCardAdapter;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;
import com.sy.shopping.ui.presenter.SelectCardPresenter;
import com.sy.shopping.ui.view.SelectCardView;
import com.sy.shopping.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ActivityFragmentInject(contentViewId = R.layout.ac_select_card)
public class SelectCardActivity extends BaseActivity<SelectCardPresenter> implements SelectCardView, SelectCardAdapter.OnItemClickListener {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.btn_addCard)
    Button btn_addCard;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    private SelectCardAdapter adapter;
    /**
     * Keyed by adapter position, not card id; the same map instance is passed to every adapter
     * built in initData.
     */
    private Map<Integer, Boolean> itemCheck = new HashMap<>();
    private int cardPostion = 0;        // 选中的卡的个数
    /**
     * wquota is never changed in this class; it is only added to monmey when checking whether the
     * order total is already covered.
     */
    private Double monmey = 0.00, wquota = 0.00; //卡金额
    private String totalMoney = "";
    /**
     * Expiry date of the first card picked; it is reset to empty when the selected count falls
     * back to zero.
     */
    private String EndDate = "";
    private List<String> carDIds = new ArrayList<>();
    private List<String> carDName = new ArrayList<>();

    @OnClick({R.id.btn_confirm, R.id.btn_addCard, R.id.tv_addCard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // The date is returned only when exactly one card is chosen, and the map only when
                // at least one is; ids, names, money and count are always sent.
                if (cardPostion == 1) intent.putExtra("date", EndDate);
                if (cardPostion >= 1) intent.putExtra("itemCheck", (Serializable) itemCheck);
                intent.putStringArrayListExtra("carDIds", (ArrayList<String>) carDIds);
                intent.putStringArrayListExtra("carDName", (ArrayList<String>) carDName);
                intent.putExtra("money", monmey);
                intent.putExtra("position", cardPostion);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_addCard:
            case R.id.tv_addCard:
                //添加卡
                startActivity(AddCardActivity.class, null);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("选择蓝雀卡");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 页面初始化数据
     */
    private void initData() {
        // adapter is null only before the first load, so the intent extras seed the state once;
        // later resumes keep the in-memory selection instead of re-reading the intent.
        if (adapter == null) {
            totalMoney = getIntent().getStringExtra("totalMoney");
            wquota = getIntent().getDoubleExtra("wquota", 0.00);
            if (getIntent().getSerializableExtra("itemCheck") != null)
                itemCheck = (Map<Integer, Boolean>) getIntent().getSerializableExtra("itemCheck");
            cardPostion = getIntent().getIntExtra("cardPosition",0);
            if (getIntent().getStringArrayListExtra("cardIds") != null)
                carDIds.addAll(getIntent().getStringArrayListExtra("cardIds"));
            if (getIntent().getStringArrayListExtra("carDName") != null)
                carDName.addAll(getIntent().getStringArrayListExtra("carDName"));
            if (getIntent().getStringExtra("cardDate") != null)
                EndDate = getIntent().getStringExtra("cardDate");
            monmey = getIntent().getDoubleExtra("cardMoeny",0.00);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectCardAdapter(context, this, itemCheck);
        recyclerView.setAdapter(adapter);
        // The list is filled only when the presenter calls lists() back.
        presenter.lists(getUid());
    }

    @Override
    protected SelectCardPresenter createPresenter() {
        return new SelectCardPresenter(this);
    }

    @Override
    public void lists(List<SearchSuyingCardListBean> data) {
        // A null list and an empty list are handled alike: the no-card panel shows, and the list
        // and confirm bar are hidden.
        if (data != null) {
            if (data.size() > 0) {
                ll_no.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                adapter.setData(data);
            } else {
                ll_no.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            ll_no.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 点击卡事件
     */
    @Override
    public void onItemClick(CheckBox compoundButton, Boolean isCheck, SearchSuyingCardListBean item, int position) {
        // Stored first so the get() below sees the new state, unless the guard that follows
        // reverts it to false and returns.
        itemCheck.put(position, isCheck);

        Double blance = Double.parseDouble(CommonUtil.formatDoule(item.getBalance()));
        // Checking another card is refused once the cards already chosen plus wquota exceed the
        // order total; for example, a total of 100, wquota 20 and monmey 90 give 110 > 100, so the
        // tick is undone. Unticking always gets through, and equality still allows one more card.
        if (Double.parseDouble(CommonUtil.formatDoule(monmey + wquota)) > Double.parseDouble(CommonUtil.formatDoule(totalMoney))) {
            if (isCheck) {
                itemCheck.put(position, false);
                compoundButton.setChecked(false);
                showToast("你选择的蓝雀卡够抵扣订单金额");
                return;
            }
        }
        if (itemCheck.get(position)) {
            monmey = Double.parseDouble(CommonUtil.formatDoule(monmey + blance));
            if (++this.cardPostion == 1){
                EndDate = item.getEnd_date();
            }
            carDIds.add(item.getId());
            carDName.add(item.getCard_num());
        } else {
            monmey = Double.parseDouble(CommonUtil.formatDoule(monmey - blance));
            if (--this.cardPostion == 0) {
                EndDate = "";
            }
            // remove(Object) drops the first equal entry from each list.
            carDIds.remove(item.getId());
            carDName.remove(item.getCard_num());
        }
    }
}
