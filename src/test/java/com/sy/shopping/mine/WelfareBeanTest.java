/*
 * Tests the welfare bean screen for seeded user 1: the balance, the records pages split by kind,
 * redeeming exchange codes, and the rules page. Helpers read the count view, find a GrantFragment
 * page by its type argument, submit a code and return the resulting AlertDialog, and read user 1's
 * wquota from the store under its lock. Results are checked both on screen and in the store, so
 * the tests catch a screen that changes without the data changing.
 */
package com.sy.shopping.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.my.welfare.FulidouExchangeActivity;
import com.sy.shopping.ui.fragment.my.welfare.FulidouRuleActivity;
import com.sy.shopping.ui.fragment.my.welfare.GrantFragment;
import com.sy.shopping.ui.fragment.my.welfare.WelfareBeanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Welfare beans, their records by kind, exchange codes and the rules page. */
public class WelfareBeanTest extends MineTestBase {

    private static String count(WelfareBeanActivity w) {
        return ((TextView) w.findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * Matches the page by its "type" argument and throws an AssertionError naming the type if no
     * such page has been created yet.
     */
    private static RecyclerView records(WelfareBeanActivity w, int type) {
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrantFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static AlertDialog exchange(FulidouExchangeActivity ex, String code) {
        ((EditText) ex.findViewById(R.id.code)).setText(code);
        // The count of shown dialogs is taken before the tap, so the wait accepts only a new
        // dialog and not one left from an earlier exchange.
        int shown = ShadowDialog.getShownDialogs().size();
        tap(ex.findViewById(R.id.exchange));
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String beans() {
        synchronized (server.store) {
            // wquota is the stored bean balance, read as a string such as "350.00".
            return Store.s(server.store.user("1"), "wquota");
        }
    }

    @Test
    public void showsTheBalanceAndRecordsAndRedeemsACode() {
        WelfareBeanActivity w = open(WelfareBeanActivity.class, null);
        waitFor(() -> "300.00".equals(count(w)));
        // Lays out the window so that the pager's record pages exist before they are searched.
        CardsTest.layOut(w);
        String granted = texts(row(records(w, GrantFragment.GRANT), 0));
        assertTrue(granted, granted.contains("福利发放") && granted.contains("+300.00"));
        ((ViewPager) w.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        CardsTest.layOut(w);
        String lapsed = texts(row(records(w, GrantFragment.OVERDUE), 0));
        assertTrue(lapsed, lapsed.contains("过期福利豆(示例科技有限公司)") && lapsed.contains("-20.00"));

        tap(w.findViewById(R.id.tv_exchange));
        FulidouExchangeActivity ex = follow(w, FulidouExchangeActivity.class);
        // The code is typed with spaces around it and in lower case, and it still redeems 50.00
        // beans.
        AlertDialog done = exchange(ex, " fld50a ");
        assertEquals("已成功兑换50.00福利豆", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The store goes from 300.00 to 350.00, and the open bean screen shows the new balance
        // without being reopened.
        assertEquals("350.00", beans());
        waitFor(() -> "350.00".equals(count(w)));
        // The positive button closes the exchange screen; the negative one used in
        // aCodeRedeemsOnlyOnce leaves it open.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ex::isFinishing);

        tap(w.findViewById(R.id.tv_rule));
        assertEquals("福利豆规则", ((TextView) follow(w, FulidouRuleActivity.class).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aCodeRedeemsOnlyOnce() {
        FulidouExchangeActivity ex = open(FulidouExchangeActivity.class, null);
        tap(ex.findViewById(R.id.exchange));
        // An empty code is refused at once, with no dialog and no request.
        assertEquals("请先输入兑换码", ShadowToast.getTextOfLatestToast());
        AlertDialog done = exchange(ex, "FLD20B");
        // The exchange button stays disabled while the success dialog is up, and comes back only
        // after the dialog is dismissed.
        assertFalse(ex.findViewById(R.id.exchange).isEnabled());
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ex.findViewById(R.id.exchange).isEnabled());
        // 300.00 plus the code's 20.00 gives 320.00.
        assertEquals("320.00", beans());

        // The same code a second time is refused with the already-used toast, and the balance does
        // not change.
        tap(ex.findViewById(R.id.exchange));
        waitToast("该兑换码已被使用");
        ((EditText) ex.findViewById(R.id.code)).setText("FLD99Z");
        tap(ex.findViewById(R.id.exchange));
        // An unknown code gets its own not-found toast.
        waitToast("兑换码不存在");
        assertEquals("320.00", beans());
        JsonObject code = find("beanCodes", "code", "FLD20B");
        // The redeemed code row records uid "1", which is how a second use is recognised as
        // already used.
        assertEquals("1", Store.s(code, "uid"));
        assertFalse(ex.isFinishing());
    }
}
