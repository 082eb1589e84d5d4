/*
 * Opens MainActivity, switches to the fifth tab and checks the personal centre for seeded user 1.
 * It checks the profile and masked phone, the bean and card balances, and the order count for each
 * status. It also checks which screens the order and refund rows start, and that the service
 * dialog's first number starts a dial intent.
 */
package com.sy.shopping.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sy.shopping.R;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.my.order.MyOrderActivity;
import com.sy.shopping.ui.fragment.my.order.RefundActivity;
import com.sy.shopping.widget.CallDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre tab. */
public class MyCentreTest extends MineTestBase {

    /**
     * Reads text from within a fragment's view rather than an Activity, since the tab's content
     * sits in R.id.fragment.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOrderCountsProfileBalancesAndServicePhones() {
        // Adds a second order in status 2, so the waiting-for-delivery count reads 2 instead of
        // the single seeded one.
        AfterSaleTest.order("D1003", 2);
        MainActivity main = open(MainActivity.class, null);
        // The tab switches when the lin_menu row inside tab5 is clicked, not the tab view itself.
        main.findViewById(R.id.tab5).findViewById(R.id.lin_menu).performClick();
        View page = main.findViewById(R.id.fragment);
        // Profile, balances and counts fill in after loading, so the test waits for all of them
        // before reading the rest.
        waitFor(() -> "小林".equals(text(page, R.id.name)) && "300.00".equals(text(page, R.id.tv_fulidou))
                && "200.00".equals(text(page, R.id.tv_card)) && "2".equals(text(page, R.id.tv_wait_deliver_goods_hint)));
        assertEquals("138****0001", text(page, R.id.phone));
        assertEquals("示例科技有限公司", text(page, R.id.tv_gongsi));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_jicai).getVisibility());
        // Seeded: one order of each status 1, 2, 4 and 5, and the paid one added above; no open after-sale.
        assertEquals("1", text(page, R.id.tv_wait_payment_hint));
        assertEquals("2", text(page, R.id.tv_wait_deliver_goods_hint));
        assertEquals("1", text(page, R.id.tv_wait_receiving_hint));
        assertEquals("1", text(page, R.id.tv_wait_evaluate_hint));
        // With no open after-sale, the refund badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_refund_hint).getVisibility());

        tap(page.findViewById(R.id.ll_wait_deliver_goods));
        // getNextStartedActivity removes the intent it returns, so the refund check below sees
        // only the refund start.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), list.getComponent().getClassName());
        // The order list opens on type 2, the same status as the badge that was tapped.
        assertEquals(2, list.getIntExtra("type", -1));
        tap(page.findViewById(R.id.ll_refund));
        assertEquals(RefundActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(page.findViewById(R.id.ll_service));
        // The dialog is awaited until it is both a CallDialog and showing, so an earlier dialog
        // cannot satisfy the check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CallDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog call = ShadowDialog.getLatestDialog();
        // Collects every shown text in the dialog's window, so both service lines can be checked
        // in one string.
        String shown = texts(call.getWindow().getDecorView());
        assertTrue(shown, shown.contains("示例网店电话：400-800-1234"));
        assertTrue(shown, shown.contains("全国统一客服电话：400-800-5678"));
        call.findViewById(R.id.mall).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so the number is checked without placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
