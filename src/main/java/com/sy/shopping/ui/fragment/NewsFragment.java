/*
 * Each load is a chain of presenter callbacks. initView, and onHiddenChanged when the tab becomes
 * visible again, call getUserInfo. Its result triggers getRecordSid, and that result triggers
 * getRecord. The authorization and sig fields carry the signing values from the first step to the
 * last. Every change to what is shown goes through showRecords, which refills the list the adapter
 * reads and switches between the list and the empty view.
 */
package com.sy.shopping.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.shopping.R;
import com.sy.shopping.base.ActivityFragmentInject;
import com.sy.shopping.base.BaseContent;
import com.sy.shopping.base.BaseFragment;
import com.sy.shopping.ui.bean.ChatBean;
import com.sy.shopping.ui.bean.ChatSidBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.fragment.news.MyNewsActivity;
import com.sy.shopping.ui.presenter.NewsPresenter;
import com.sy.shopping.ui.view.NewsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Messages tab: the customer service entry, which opens the chat page, and below it the messages
 * of the user's latest chat session. Loading goes user info (for the nickname the chat runs
 * under) -> that name's sessions -> the newest session's messages, and runs again whenever the
 * tab is shown.
 */
@ActivityFragmentInject(contentViewId = R.layout.fr_news)
public class NewsFragment extends BaseFragment<NewsPresenter> implements NewsView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    /**
     * The adapter's backing list; only showRecords changes it, and it calls notifyDataSetChanged
     * right after.
     */
    private final List<ChatBean.ListBean> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();
    /**
     * Authorization and sig of one load; both chat calls of that load sign with the same time.
     */
    private String authorization;
    private String sig;

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    protected void initView() {
        title.setText("消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Shows the empty view until the first load completes, so the page never starts as a blank
        // list.
        showRecords(null);
        presenter.getUserInfo(getUid(), getCid());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && presenter != null) {
            presenter.getUserInfo(getUid(), getCid());
        }
    }

    @OnClick(R.id.ll_service)
    public void onClick(View view) {
        startActivity(MyNewsActivity.class, null);
    }

    @Override
    public void getUserInfo(List<UserInfo> data) {
        // With no user, the chain stops here, and whatever records are already shown stay on
        // screen.
        if (data == null || data.isEmpty()) {
            return;
        }
        // One Date feeds both formats, so the signing time and the query time are the same
        // instant; the first format gives a 14-digit string with no separators.
        Date now = new Date();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now);
        // Kept in fields because getRecordSid runs later as a separate callback and must sign its
        // request with the same values.
        authorization = BaseContent.ACCOUNTID + ":" + time;
        sig = BaseContent.ACCOUNTID + BaseContent.APISecret + time;
        // Sessions are looked up for the first user's nickname; the dashed, colon-separated form
        // of the same time goes along as the query time.
        presenter.getRecordSid(authorization, sig, getUid(), data.get(0).getNickname(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
    }

    @Override
    public void getRecordSid(ChatSidBean data) {
        // No session means no messages, so the empty view is shown.
        if (data.getList() == null || data.getList().isEmpty()) {
            showRecords(null);
            return;
        }
        // Only the first session in the returned list is loaded, so the server's ordering decides
        // which chat appears.
        presenter.getRecord(authorization, sig, data.getList().get(0).getSid());
    }

    @Override
    public void getRecord(ChatBean data) {
        // A null list is handled by showRecords as empty.
        showRecords(data.getList());
    }

    private void showRecords(List<ChatBean.ListBean> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Exactly one of the list and the empty view is visible.
        recyclerView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        ll_no.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One row per message: sender and time, then the text.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Converts 12 dp to pixels; at a density of 2.0 that gives 24 px of side padding and
            // 12 px above and below.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setTextColor(0xFF333333);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // plain TextView.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each row shows the sender, two spaces and the time on one line, then the message
            // content on the next.
            ChatBean.ListBean record = records.get(position);
            ((TextView) holder.itemView).setText(record.getSender() + "  " + record.getCreateTime() + "\n" + record.getContent());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
