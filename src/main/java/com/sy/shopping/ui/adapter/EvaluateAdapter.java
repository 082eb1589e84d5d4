/*
 * Builds the form for rating a set of products: one row per CommentsInfo with the product image,
 * an editable comment, a star bar and a horizontal strip of attached photos. Edits are written
 * straight back into the CommentsInfo objects, so getData returns the same list holding the typed
 * text, scores and image URLs. The camera button only reports the row position; a URL later passed
 * to notifys with that position is attached to the row, and DeletePic removes one using the row
 * and image index that the nested EvaluatePictureAdapter reports through the listener passed in
 * here.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.CommentsInfo;
import com.sy.shopping.utils.GlideLoad;
import com.sy.shopping.widget.NewRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.EvaluateHolder> {

    private Context context;
    private List<CommentsInfo> data = new ArrayList<>();
    private OnEvaluateListener listener;
    /**
     * Handed unchanged to each row's nested EvaluatePictureAdapter, so photo taps reach the caller
     * together with the row position.
     */
    private EvaluatePictureAdapter.onEvaluatePictureListener mListener;

    public EvaluateAdapter(Context context, OnEvaluateListener listener, EvaluatePictureAdapter.onEvaluatePictureListener mListener) {
        this.context = context;
        this.listener = listener;
        this.mListener = mListener;
    }

    public void setData(List<CommentsInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<CommentsInfo> getData() {
        return data;
    }

    /**
     * Adds one image URL to the row at position, at most six per row; e.g. with 5 images the sixth
     * is added, with 6 a toast refuses it. A null or empty list is replaced by a new one, which is
     * then stored on the item.
     */
    public void notifys(int position, String url) {
        List<String> list;
        if (data.get(position).getCommentImgs() == null || data.get(position).getCommentImgs().size() == 0) {
            list = new ArrayList<>();
        } else {
            list = data.get(position).getCommentImgs();
        }
        if (list.size() < 6) {
            list.add(url);
            data.get(position).setCommentImgs(list);
            notifyItemChanged(position);
        } else {
            Toast.makeText(context, "最多上传6张图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * flag is the row in this list and picPosition the image within that row, the pair
     * EvaluatePictureAdapter reports; only that row is rebound.
     */
    public void DeletePic(int flag, int picPosition) {
        data.get(flag).getCommentImgs().remove(picPosition);
        notifyItemChanged(flag);
    }

    /**
     * 创建视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false);
        return new EvaluateHolder(view);
    }

    /**
     * 绑定视图
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(EvaluateHolder holder, final int position) {
        String msg = context.getResources().getString(R.string.evaluate_hint3);
        // An ImageSpan over index 0 to 1 makes the first character of the hint text show as the
        // edit icon.
        ImageSpan mImageSpan = new ImageSpan(context, R.mipmap.address_edit_icon);
        SpannableString text = new SpannableString(msg);
        text.setSpan(mImageSpan, 0, 1, 0);
        holder.et_content.setHint(text);
        GlideLoad.loadImg(context, data.get(position).getImgs(), holder.img_picture);
        // The watcher below is attached only while the field has focus and writes only then, so
        // text set here during binding is not saved back as typed input.
        holder.et_content.setText(data.get(position).getContent());
        holder.img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCameraClick(position);
            }
        });
        // A rebound row shows its own score; a row not yet rated shows 5, as it is sent.
        holder.new_rating_bar.setSelectedNumber(data.get(position).getScore() == null ? 5 : Integer.parseInt(data.get(position).getScore()));
        holder.new_rating_bar.setOnStarChangeListener(new NewRatingBar.OnStarChangeListener() {
            @Override
            public void onStarChanged(float selectedNumber, int clickCount) {
                // Stores the score as a whole-number string, e.g. 4.0 stars becomes "4", so the
                // next bind shows it again.
                data.get(position).setScore((int) selectedNumber + "");
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (holder.et_content.hasFocus()) {
                    data.get(position).setContent(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Saving is tied to focus: the watcher is added when the user enters this field and
        // removed when focus leaves.
        holder.et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocous) {
                if (isFocous) {
                    holder.et_content.addTextChangedListener(textWatcher);
                } else {
                    holder.et_content.removeTextChangedListener(textWatcher);
                }
            }
        });
        // A new picture adapter is made on each bind with the row position as its flag; it is
        // given the item's own image list, which notifys and DeletePic change.
        EvaluatePictureAdapter adapter = new EvaluatePictureAdapter(context, position, mListener);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setAdapter(adapter);
        adapter.setData(data.get(position).getCommentImgs());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class EvaluateHolder extends RecyclerView.ViewHolder {

        private EditText et_content;
        private NewRatingBar new_rating_bar;
        private ImageView img_picture;
        private ImageView img_camera;
        private RecyclerView recyclerView;

        public EvaluateHolder(View itemView) {
            super(itemView);
            et_content = itemView.findViewById(R.id.et_content);
            new_rating_bar = itemView.findViewById(R.id.new_rating_bar);
            img_picture = itemView.findViewById(R.id.img_picture);
            img_camera = itemView.findViewById(R.id.img_camera);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Receives the position of the row whose camera button was tapped.
     */
    public interface OnEvaluateListener {

        /**
         * 相机按钮点击监听
         *
         * @param position
         */
        void onCameraClick(int position);

    }

}
