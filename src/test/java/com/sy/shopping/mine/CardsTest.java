/*
 * Drives the card screens under Robolectric against the stub server that MineTestBase seeds for
 * user 1. The tests bind a card through AddCardActivity, read the balances and the usable and
 * spent card lists, and pick cards at checkout. Small helpers do the repeated steps: opening
 * CardsActivity and waiting for its count, filling the add-card form without sending it, and
 * finding a QueryCardFragment page by its type argument. layOut is shared with WelfareBeanTest,
 * because view pager pages exist only after a full measure and layout. Direct store edits are made
 * inside synchronized (server.store), as the store reads in these tests are.
 */
package com.sy.shopping.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.activity.ShopCartActivity;
import com.sy.shopping.ui.fragment.home.SubmitOrderActivity;
import com.sy.shopping.ui.fragment.my.card.AddCardActivity;
import com.sy.shopping.ui.fragment.my.card.CardsActivity;
import com.sy.shopping.ui.fragment.my.card.QueryCardActivity;
import com.sy.shopping.ui.fragment.my.card.QueryCardFragment;
import com.sy.shopping.ui.fragment.my.card.SelectCardActivity;
import com.sy.shopping.ui.fragment.shopping.ShoppingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Cards, bound by number and password, listed by use and picked at checkout. */
public class CardsTest extends MineTestBase {

    /**
     * Casts the found view to TextView, so an id that names some other kind of view fails with
     * ClassCastException rather than returning text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills in both fields but does not tap tv_add, so each test can choose its own inputs and
     * expected outcome before sending.
     */
    private static AddCardActivity addCard(CardsActivity cards, String number, String password) {
        tap(cards.findViewById(R.id.ll_add_card));
        AddCardActivity add = follow(cards, AddCardActivity.class);
        ((EditText) add.findViewById(R.id.card_no)).setText(number);
        ((EditText) add.findViewById(R.id.card_pwd)).setText(password);
        return add;
    }

    /**
     * Returns only once tv_count shows something other than empty or "0", so it suits only a user
     * who already holds at least one card.
     */
    private static CardsActivity cards() {
        CardsActivity cards = open(CardsActivity.class, null);
        // Before the card reply arrives, the count is blank or "0", and asserting on it then would
        // read pre-load values.
        waitFor(() -> !text(cards, R.id.tv_count).isEmpty() && !text(cards, R.id.tv_count).equals("0"));
        return cards;
    }

    @Test
    public void bindsACardAndListsCardsByUse() {
        CardsActivity cards = cards();
        // These are the seeded figures for user 1's two bound cards.
        assertEquals("200.00", text(cards, R.id.tv_balance));
        assertEquals("250.00", text(cards, R.id.tv_total));
        assertEquals("2", text(cards, R.id.tv_count));
        // Card 8800000002 is seeded unbound; this number and password pair is the one that
        // succeeds, while aWrongPasswordBindsNothing uses another password.
        AddCardActivity add = addCard(cards, "8800000002", "654321");
        tap(add.findViewById(R.id.tv_add));
        // The add screen finishes itself only after a successful bind, so waiting on isFinishing
        // also waits for the reply.
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The bind is checked in the store as well: the card row's uid becomes the logged-in user
        // "1".
        assertEquals("1", Store.s(find("cards", "card_num", "8800000002"), "uid"));
        // cards() returns on any non-zero count, which could still be the old 2, so the test waits
        // for exactly "3" on the new screen.
        CardsActivity again = cards();
        waitFor(() -> "3".equals(text(again, R.id.tv_count)));
        // The balance goes from 200.00 to 300.00, so the newly bound card adds 100.00.
        assertEquals("300.00", text(again, R.id.tv_balance));

        tap(again.findViewById(R.id.ll_query_card));
        QueryCardActivity query = follow(again, QueryCardActivity.class);
        // Without a full layout the view pager has not created its QueryCardFragment pages, and
        // page() would find none.
        layOut(query);
        RecyclerView usable = page(query, QueryCardFragment.SURE), spent = page(query, QueryCardFragment.NOT_SURE);
        assertTrue(texts(row(usable, 0)).contains("8800000001"));
        assertTrue(texts(row(usable, 1)).contains("8800000002"));
        // The usable page holds exactly the two bound usable cards; card 8800000003 appears on the
        // spent page instead, with its 20.00 amount.
        assertEquals(2, usable.getAdapter().getItemCount());
        String expired = texts(row(spent, 0));
        assertTrue(expired, expired.contains("8800000003") && expired.contains("￥20.00"));
    }

    /** Lays out the whole window, so view pagers add their pages. */
    static void layOut(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout places the views using the sizes the measure pass gave them, so it has to follow
        // the measure call.
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * The page is matched by its "type" argument, not by its position. If no page matches, the
     * AssertionError names the missing type instead of failing later on null.
     */
    private static RecyclerView page(QueryCardActivity query, int type) {
        for (Fragment f : query.getSupportFragmentManager().getFragments()) {
            if (f instanceof QueryCardFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void aWrongPasswordBindsNothing() {
        CardsActivity cards = cards();
        AddCardActivity add = addCard(cards, "8800000002", "111111");
        tap(add.findViewById(R.id.tv_add));
        // The wrong-password refusal comes back with the server reply, so the toast is awaited
        // rather than read at once.
        waitToast("卡号或密码错误");
        assertFalse(add.isFinishing());
        // The card's uid stays empty, so a failed bind leaves the card unowned.
        assertEquals("", Store.s(find("cards", "card_num", "8800000002"), "uid"));
        ((EditText) add.findViewById(R.id.card_no)).setText(" ");
        tap(add.findViewById(R.id.tv_add));
        assertEquals("请填写苏鹰卡号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.card_no)).setText("8800000001");
        ((EditText) add.findViewById(R.id.card_pwd)).setText("123456");
        tap(add.findViewById(R.id.tv_add));
        waitToast("您已绑定该卡");
        assertFalse(add.isFinishing());
    }

    /**
     * With beans switched on, the picker opened again gets the bean amount as a number and counts it
     * towards the order: 200 on a card plus 300 beans already cover 356, so a second card is refused.
     */
    @Test
    public void cardPickerAtCheckoutCountsTheBeansTowardsTheCap() {
        // Binds card 2 to user 1 and puts four of sku 100101 in the cart; 4 × 89.00 = 356.00, the
        // amount awaited below.
        synchronized (server.store) {
            find("cards", "card_num", "8800000002").addProperty("uid", "1");
            server.store.list("carts").add(Store.o("id", "9001", "uid", "1", "sku", "100101", "key", "", "num", 4));
        }
        ShopCartActivity cart = open(ShopCartActivity.class, null);
        // The cart fragment is nested one level down. The last ShoppingFragment found wins, and if
        // none is found, shopping stays null and the next line throws.
        ShoppingFragment shopping = null;
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                shopping = c instanceof ShoppingFragment ? (ShoppingFragment) c : shopping;
            }
        }
        View page = shopping.getView();
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        CheckBox all = page.findViewById(R.id.mCheckAll);
        // The box is marked pressed before the click, as a real touch would leave it.
        all.setPressed(true);
        all.performClick();
        tap(page.findViewById(R.id.tv_submit));
        SubmitOrderActivity submit = next(cart, SubmitOrderActivity.class);
        // Both conditions are awaited because the amount and the bean balance fill in separately,
        // and the bean switch depends on the balance.
        waitFor(() -> text(submit, R.id.tv_actual_pay).contains("356.00") && text(submit, R.id.tv_fulidou).startsWith("可用"));
        ((Switch) submit.findViewById(R.id.check_welfare)).setChecked(true);

        tap(submit.findViewById(R.id.layout_card));
        SelectCardActivity first = follow(submit, SelectCardActivity.class);
        tap(row(first.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_card));
        tap(first.findViewById(R.id.btn_confirm));
        ShadowActivity picked = shadowOf(first);
        // Robolectric does not deliver activity results by itself, so the picker's result is
        // handed to the submit screen here.
        shadowOf(submit).receiveResult(first.getIntent(), picked.getResultCode(), picked.getResultIntent());

        tap(submit.findViewById(R.id.layout_card));
        SelectCardActivity again = follow(submit, SelectCardActivity.class);
        // The picker receives the 300 beans as a double extra.
        assertEquals(300.0, again.getIntent().getDoubleExtra("wquota", 0), 0.001);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        // The card picked earlier is shown checked again.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
        tap(row(list, 1).findViewById(R.id.item_card));
        // The first card's 200 plus 300 beans already reach 356, so tapping a second card gives
        // the enough-already toast, and its box stays unchecked.
        assertEquals("你选择的蓝雀卡够抵扣订单金额", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.checkbox)).isChecked());
        tap(again.findViewById(R.id.btn_confirm));
        picked = shadowOf(again);
        // The confirmed result still describes only the first card, with money 200.0 and position
        // 1.
        assertEquals(1, picked.getResultIntent().getIntExtra("position", -1));
        assertEquals(200.0, picked.getResultIntent().getDoubleExtra("money", 0), 0.001);
    }
}
