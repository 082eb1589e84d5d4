package com.sy.shopping.shop;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.sy.shopping.ShopTestBase;

import org.junit.Before;

/** The user lists these tests fill start empty; every row's texts. */
abstract class ShopBase extends ShopTestBase {
    @Before
    public void emptyUserLists() {
        synchronized (server.store) {
            for (String k : new String[]{"carts", "collections", "footprints", "shares"}) {
                server.store.db.add(k, new JsonArray()); // whatever other tests left there
            }
        }
    }

    /** Every row's texts, one block per row, once the list shows the given text. */
    static String rows(RecyclerView rv, String waitedText) {
        StringBuilder sb = new StringBuilder();
        waitFor(() -> {
            sb.setLength(0);
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                sb.append(texts(laidOut(rv, i))).append('|');
            }
            return sb.indexOf(waitedText) >= 0;
        });
        return sb.toString();
    }
}
