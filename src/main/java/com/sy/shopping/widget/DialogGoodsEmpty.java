/*
 * Wraps a non-cancelable Dialog that lists Order entries and offers a back action and, in some
 * cases, a clear action, both reported through Dialogcallback. The constructor builds the whole
 * dialog, but the caller must call show; hide keeps it for reuse, while dismiss removes it.
 */
package com.sy.shopping.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.ui.adapter.DialogGoodsEmptyAdapter;
import com.sy.shopping.ui.bean.Order;

import java.util.List;

public class DialogGoodsEmpty {
    private Context context;
    private Dialog dialog;
    private RecyclerView mRecyclerView;

    public DialogGoodsEmpty(Context con, List<Order> goods, int size, Dialogcallback callback) {
        this.context = con;
        dialog = new Dialog(context, R.style.dialog_leave);

        dialog.setContentView(R.layout.dialog_goods_empty);
        // The back key and outside taps cannot close it, so the buttons are the only exit; with a
        // null callback they do nothing and the dialog stays until dismiss is called.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.back).setOnClickListener(v -> {
            if (callback != null) {
                callback.clickLeft();
                dialog.dismiss();
            }
        });

        // The clear button appears only when goods has a different count than size: with size 3,
        // three goods hide it and two show it.
        if (goods.size() == size) {
            dialog.findViewById(R.id.clear).setVisibility(View.GONE);
        } else {
            dialog.findViewById(R.id.clear).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.clear).setOnClickListener(v -> {
                if (callback != null) {
                    callback.clickRight();
                    dialog.dismiss();
                }
            });
        }

        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DialogGoodsEmptyAdapter adapter = new DialogGoodsEmptyAdapter(context);
        mRecyclerView.setAdapter(adapter);
        adapter.setGoods(goods);
    }

    public interface Dialogcallback {
        void clickLeft();

        void clickRight();
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
