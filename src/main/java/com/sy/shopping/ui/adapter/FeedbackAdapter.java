/*
 * Shows images picked for a feedback form, each with a delete button, using the
 * item_evaluate_picture layout. addData and removeData change the list by path string and redraw
 * it; the delete button only reports the path to onFeedbackListener, so the caller decides whether
 * to call removeData.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈适配器
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.EvaluatePictureHolder> {

    private Context context;
    private onFeedbackListener listener;
    /**
     * Starts empty so addData works before setData is called.
     */
    private List<String> data = new ArrayList<>();

    public FeedbackAdapter(Context context, onFeedbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list held, which after setData is the caller's own list.
     */
    public void addData(String string) {
        data.add(string);
        notifyDataSetChanged();
    }

    /**
     * Removes by value, only the first equal string; if the same path was added twice one copy
     * stays. A path not in the list changes nothing but still redraws.
     */
    public void removeData(String string) {
        data.remove(string);
        notifyDataSetChanged();
    }

    /**
     * 创建视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public EvaluatePictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_picture, parent, false);
        return new EvaluatePictureHolder(view);
    }

    /**
     * 绑定视图
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(EvaluatePictureHolder holder, final int position) {
        GlideLoad.loadImg(context, data.get(position), holder.img_pic);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the path rather than the index, matching removeData, which removes by
                // value.
                listener.onPicItemClick(data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Shares its name with EvaluatePictureAdapter's holder but also finds img_delete in the shared
     * layout.
     */
    public class EvaluatePictureHolder extends RecyclerView.ViewHolder {

        private ImageView img_pic;
        private ImageView img_delete;

        public EvaluatePictureHolder(View itemView) {
            super(itemView);
            img_pic = itemView.findViewById(R.id.img_pic);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }

    public interface onFeedbackListener {

        void onPicItemClick(String path);
    }

}
