/*
 * Shows the photos attached to one evaluation row as thumbnails loaded from URL strings. flag is
 * that row's position in EvaluateAdapter, fixed at construction, and each tap reports it together
 * with the picture's index, the pair EvaluateAdapter.DeletePic takes.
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
 * 评价图片适配器
 */
public class EvaluatePictureAdapter extends RecyclerView.Adapter<EvaluatePictureAdapter.EvaluatePictureHolder> {

    private Context context;
    private int flag;
    private onEvaluatePictureListener listener;
    /**
     * Starts empty so getItemCount returns 0 until setData is called.
     */
    private List<String> data = new ArrayList<>();

    public EvaluatePictureAdapter(Context context, int flag, onEvaluatePictureListener listener) {
        this.context = context;
        this.flag = flag;
        this.listener = listener;
    }

    /**
     * Takes the row's own list, so images added or removed through EvaluateAdapter show once the
     * row is rebound.
     */
    public void setData(List<String> data) {
        this.data = data;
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
        holder.img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the row flag and the image index, e.g. the second image in row 2 gives
                // (2, 1).
                listener.onPicItemClick(flag, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class EvaluatePictureHolder extends RecyclerView.ViewHolder {

        private ImageView img_pic;

        public EvaluatePictureHolder(View itemView) {
            super(itemView);
            img_pic = itemView.findViewById(R.id.img_pic);
        }
    }

    /**
     * Passed in through EvaluateAdapter to every row's picture adapter.
     */
    public interface onEvaluatePictureListener {

        void onPicItemClick(int flag, int position);
    }

}
