/*
 * Renders cart products with quantity steppers, stock-state styling and a delete button, and sends
 * every change to the host's OnItemClickListener instead of altering the data itself. Quantity
 * changes travel as deltas through onAddShopGood, together with the row's count and icon views, so
 * the host can update the row after its own handling. The minus and plus icons send -1 and +1;
 * tapping the count opens a dialog whose typed total is turned into a delta against the displayed
 * count. num and stock_status are parsed as integers on every bind.
 */
package com.sy.shopping.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.bean.CartDaoBean;
import com.sy.shopping.utils.CommonUtil;
import com.sy.shopping.utils.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class PayGetAdapter extends RecyclerView.Adapter<PayGetAdapter.PayGetHolder> {

    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onPayDeleteClick(CartDaoBean.ListBean.ProductBean product);

        void onAddShopGood(String skuId, int num, String tid, String price, String specification,
                           TextView mTvNum, ImageView mIvProductReduce, ImageView mIvProductAdd, TextView isLimitNum, int stock_num);
    }

    public PayGetAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Empty until setData is called, so no rows appear before then.
     */
    private List<CartDaoBean.ListBean.ProductBean> data = new ArrayList<>();

    public void setData(List<CartDaoBean.ListBean.ProductBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public PayGetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_cart2, parent, false);
        return new PayGetHolder(view);
    }

    @Override
    public void onBindViewHolder(PayGetHolder holder, int position) {
        GlideLoad.loadImg(context, data.get(position).getPic(), holder.image);
        // When the count equals stock_num and stock_num is not 99, the limit notice is shown, plus
        // switches to ic_plus and minus stays ic_minus_sign_black.
        if (Integer.parseInt(data.get(position).getNum()) == data.get(position).getStock_num()
                && (data.get(position).getStock_num() != 99)) {
            holder.mTvNum.setText(data.get(position).getNum());
            holder.mTvInventoryStatus.setVisibility(View.VISIBLE);
            holder.mImageAdd.setImageResource(R.mipmap.ic_plus);
            holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
        } else {
            // Other counts: strictly between 1 and stock both icons use the black variants;
            // exactly 1 gives minus ic_minus_sign; above stock gives plus ic_plus. A count of 0 or
            // below, or a count equal to a stock of 99, matches no branch and leaves the icons
            // unchanged.
            int number = Integer.parseInt(data.get(position).getNum());
            holder.mTvNum.setText(data.get(position).getNum());
            holder.mTvInventoryStatus.setVisibility(View.GONE);
            if (number > 1 && number < data.get(position).getStock_num()) {
                holder.mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
            } else if (number == 1) {
                holder.mImageAdd.setImageResource(R.mipmap.ic_plus_black);
                holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign);
            } else if (number > data.get(position).getStock_num()) {
                holder.mImageAdd.setImageResource(R.mipmap.ic_plus);
                holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign_black);
            }

        }

        // The specification tip is shown only when the text is non-empty.
        if (TextUtils.isEmpty(data.get(position).getSpecifications())) {
            holder.tip.setVisibility(View.GONE);
        } else {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(data.get(position).getSpecifications());
        }

        // A stock_status other than 1 greys out price and name, sets the icons to ic_plus and
        // ic_minus_sign and shows 0 as the count, overriding what the quantity block above set.
        // Status 1 uses the normal colours and keeps the count.
        if (Integer.parseInt(data.get(position).getStock_status()) != 1) {
            holder.price.setTextColor(context.getResources().getColor(R.color.c_9a9a9a));
            holder.price.setText("¥" + CommonUtil.formatDoule(data.get(position).getPrice()));
            holder.mImageAdd.setImageResource(R.mipmap.ic_plus);
            holder.mImageReduct.setImageResource(R.mipmap.ic_minus_sign);
            holder.name.setTextColor(context.getResources().getColor(R.color.c_9a9a9a));
            holder.name.setText(data.get(position).getName());
            holder.mTvNum.setText("0");
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.red_my));
            holder.price.setText("¥" + CommonUtil.formatDoule(data.get(position).getPrice()));
            holder.name.setTextColor(context.getResources().getColor(R.color.c_232323));
            holder.name.setText(data.get(position).getName());
        }

        // Same test again, for the overlay label: it is visible exactly when stock_status is not
        // 1.
        if (Integer.parseInt(data.get(position).getStock_status()) != 1) {
            holder.disable.setVisibility(View.VISIBLE);
        } else {
            holder.disable.setVisibility(View.GONE);
        }

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayDeleteClick(data.get(position));
            }
        });

        // Minus and plus send deltas of -1 and +1, not new totals, and pass getSpecv as the
        // specification argument along with the row's count and icon views.
        holder.mImageReduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddShopGood(data.get(position).getSkuId(), -1, data.get(position).getTid(), data.get(position).getPrice(),
                        data.get(position).getSpecv(), holder.mTvNum, holder.mImageReduct, holder.mImageAdd,
                        holder.mTvInventoryStatus, data.get(position).getStock_num());
            }
        });

        holder.mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddShopGood(data.get(position).getSkuId(), 1, data.get(position).getTid(), data.get(position).getPrice(),
                        data.get(position).getSpecv(), holder.mTvNum, holder.mImageReduct, holder.mImageAdd,
                        holder.mTvInventoryStatus, data.get(position).getStock_num());
            }
        });

        holder.mTvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mEdittext = new EditText(context);
                // The starting count is read from the displayed text, so it reflects any update
                // the listener made to mTvNum, or 0 for a row whose stock_status is not 1.
                final int num = Integer.parseInt(holder.mTvNum.getText().toString().trim());
                mEdittext.setText(holder.mTvNum.getText().toString().trim());
                mEdittext.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                AlertDialog.Builder eBuilder = new AlertDialog.Builder(context);
                eBuilder.setTitle("修改数量")
                        .setView(mEdittext, 50, 20, 50, 0)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialogInterface, i) -> {
                            String input = mEdittext.getText().toString().trim();
                            // an empty field counts as zero
                            int currentNum;
                            try {
                                currentNum = TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
                            } catch (NumberFormatException e) {
                                // With numeric input only, this is reached by digit strings too
                                // long for an int, which are then capped to 99 below.
                                currentNum = Integer.MAX_VALUE;
                            }
                            Log.i("数量", num + "   " + currentNum);
                            // A total of zero is refused with a toast; any other total is capped
                            // at 99 and turned into a delta from the old count. Example: old 5,
                            // typed 3 gives -2; typed 150 is capped to 99, giving +94; typed 5
                            // gives 0, which is still sent.
                            if (currentNum != 0) {
                                if (currentNum > 99) {
                                    currentNum = 99;
                                }
                                if (num > currentNum) {
                                    currentNum = 0 - (num - currentNum);
                                } else if (currentNum > num) {
                                    currentNum = currentNum - num;
                                } else {
                                    currentNum = 0;
                                }
                                Log.i("数量", "  现在  " + currentNum);

                                listener.onAddShopGood(data.get(position).getSkuId(), currentNum, data.get(position).getTid(), data.get(position).getPrice(),
                                        data.get(position).getSpecv(), holder.mTvNum, holder.mImageReduct, holder.mImageAdd,
                                        holder.mTvInventoryStatus, data.get(position).getStock_num());
                            } else {
                                Toast.makeText(context, "购买数量不能为0", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class PayGetHolder extends RecyclerView.ViewHolder {
        private TextView mTvNum;
        private ImageView mImageReduct;
        private ImageView mImageAdd;
        private TextView mTvInventoryStatus;
        private ImageView image;
        private TextView tip;
        private TextView price;
        private TextView name;
        private TextView disable;
        private ImageView del;

        public PayGetHolder(View itemView) {
            super(itemView);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mImageReduct = (ImageView) itemView.findViewById(R.id.img_del);
            mImageAdd = (ImageView) itemView.findViewById(R.id.img_add);
            mTvInventoryStatus = (TextView) itemView.findViewById(R.id.tv_inventory_status);
            image = (ImageView) itemView.findViewById(R.id.image);
            tip = (TextView) itemView.findViewById(R.id.tip);
            price = (TextView) itemView.findViewById(R.id.price);
            name = (TextView) itemView.findViewById(R.id.name);
            disable = (TextView) itemView.findViewById(R.id.disable);
            del = (ImageView) itemView.findViewById(R.id.del);
        }
    }
}
