/*
 * Tests welfare-package activity 3, whose packages are claimed against a 200.00 allowance. It
 * covers browsing from the home menu to a package's detail, claiming it, and confirming receipt
 * after the server ships it. It also covers paying the part over the allowance with beans,
 * packages that can't be claimed, and a spec dialog when the screen is recreated. Claims are
 * looked up in the store's orders list by package id and activity id. Some tests first seed
 * earlier claims for user 1 straight into that list to put the allowance or the package into a
 * given state.
 */
package com.sy.shopping.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.enterprise.dhtd.CompanySpecialRecordActivity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecialActivity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanySpecialWealListActivity;
import com.sy.shopping.ui.fragment.home.enterprise.xfll.CompanyWealDetailActivity;
import com.sy.shopping.widget.SpecsSmallDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A company welfare package claimed, its record and the receipt confirmed. */
public class WelfarePackageTest extends EnterpriseTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The detail of a package of activity 3 (健康关怀, 200.00 by amount), once it is in (and the address, if it can be claimed). */
    private static CompanyWealDetailActivity detail(String pid) {
        // The wait ends once the package name is shown and either the filled layout is visible or
        // the add button is disabled.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyWealDetailActivity.class)
                .putExtra("activid", "3").putExtra("packages", pid);
        CompanyWealDetailActivity d = open(CompanyWealDetailActivity.class, i);
        waitFor(() -> text(d, R.id.tv_packagename).length() > 0
                && (d.findViewById(R.id.layoutHas).getVisibility() == View.VISIBLE || !d.findViewById(R.id.add).isEnabled()));
        return d;
    }

    private static JsonObject claimOf(String pid) {
        synchronized (server.store) {
            // Returns the first order for pid under activity 3, or null if there is none; holding
            // the lock keeps the list from changing during the loop for writers that lock the same
            // store.
            for (JsonObject o : server.store.where("orders", "tid", pid)) if ("3".equals(Store.s(o, "aid"))) return o;
            return null;
        }
    }

    @Test
    public void aPackageIsClaimedAndItsReceiptConfirmed() {
        MainActivity main = home("1");
        tapMenu(main, "专享权益");
        CompanySpecialActivity activities = next(main, CompanySpecialActivity.class);
        tap(rowWith(activities.findViewById(R.id.recyclerview), "健康关怀"));
        CompanySpecialWealListActivity packages = follow(activities, CompanySpecialWealListActivity.class);
        waitFor(() -> text(packages, R.id.headTip).length() > 0);
        // Nothing is claimed yet, so 200.00 is left. The nut box costs 89.00; once claimed, it is
        // stored at status 2 with 89.00 taken from the allowance, and its record reads
        // 89.00/200.00 with no receipt button yet.
        assertEquals("已领取：0.00/200.00（元）\n剩余可领取：200.00（元）", text(packages, R.id.headTip));
        tap(row(packages.findViewById(R.id.recyclerview), 0));
        CompanyWealDetailActivity detail = follow(packages, CompanyWealDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.layoutHas).getVisibility() == View.VISIBLE && "去领取".contentEquals(((TextView) detail.findViewById(R.id.add)).getText()));
        assertEquals("坚果礼盒", text(detail, R.id.tv_packagename));
        assertEquals("89.00元", text(detail, R.id.tv_money));
        tap(detail.findViewById(R.id.add));
        confirmPrompt(detail);
        waitToast("领取成功");
        CompanySpecialRecordActivity records = next(detail, CompanySpecialRecordActivity.class);
        JsonObject claim = claimOf("31");
        assertEquals("89.00", Store.s(claim, "edu"));
        assertEquals(2, Store.i(claim, "status"));
        View record = rowWith(records.findViewById(R.id.recyclerview), "坚果礼盒");
        assertTrue(texts(record).contains("89.00/200.00"));
        assertEquals(View.GONE, record.findViewById(R.id.tv_confirm_goods).getVisibility());

        // After the server marks the order shipped, a freshly opened record screen shows the
        // receipt button. Confirming it hides the button and sets the claim's status to 5.
        server.ship(Store.s(claim, "orderNum"));
        CompanySpecialRecordActivity shipped = open(CompanySpecialRecordActivity.class, null);
        View confirm = rowWith(shipped.findViewById(R.id.recyclerview), "坚果礼盒").findViewById(R.id.tv_confirm_goods);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        tap(confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> confirm.getVisibility() == View.GONE);
        assertEquals(5, Store.i(claimOf("31"), "status"));
    }

    @Test
    public void beyondTheAllowanceBeansPayTheRest() {
        logIn("1");
        synchronized (server.store) {
            // Seeds an earlier claim of package 32 that uses 180.00 of the 200.00 allowance,
            // leaving 20.00. Package 31 at 89.00 is then 69.00 over, and that part is paid with
            // beans. The claim stores 20.00 from the allowance and 69.00 as quota, and the beans
            // drop from 300.00 to 231.00.
            server.store.list("orders").add(Store.o("orderId", "9003", "orderNum", "260101000003", "uid", "1", "status", 5, "active", "1",
                    "aid", "3", "tid", "32", "dh", "0", "edu", "180.00", "lines", new com.google.gson.JsonArray()));
        }
        CompanyWealDetailActivity d = detail("31");
        assertEquals("超出额度", text(d, R.id.tipLeft));
        assertEquals("69.00元", text(d, R.id.tipValue));
        assertEquals(View.VISIBLE, d.findViewById(R.id.fulidou).getVisibility());
        assertEquals("福利豆（额度：300.00)", text(d, R.id.ordermoney));
        tap(d.findViewById(R.id.add));
        confirmPrompt(d);
        waitToast("领取成功");
        JsonObject claim = claimOf("31");
        assertEquals("20.00", Store.s(claim, "edu"));
        assertEquals("69.00", Store.s(claim, "quota"));
        assertEquals("231.00", Store.s(server.store.user("1"), "wquota"));
    }

    @Test
    public void packagesThatCannotBeClaimedAsTheyStand() {
        logIn("1");
        CompanyWealDetailActivity withSpecs = detail("11");
        // Package 11 needs a spec chosen first, so the tap only shows a toast and stores no claim.
        tap(withSpecs.findViewById(R.id.add));
        assertEquals("未选择商品规格，请添加商品规格", ShadowToast.getTextOfLatestToast());
        assertNull(claimOf("11"));

        synchronized (server.store) {
            // With a claim of package 31 already stored at status 2, its detail shows 已领取 and
            // disables the add button.
            server.store.list("orders").add(Store.o("orderId", "9004", "orderNum", "260101000004", "uid", "1", "status", 2, "active", "1",
                    "aid", "3", "tid", "31", "dh", "0", "edu", "89.00", "lines", new com.google.gson.JsonArray()));
        }
        CompanyWealDetailActivity claimed = detail("31");
        TextView add = claimed.findViewById(R.id.add);
        assertEquals("已领取", add.getText().toString());
        assertFalse(add.isEnabled());
    }

    /** A spec dialog that the system re-creates with the screen (a rotation, say) closes itself. */
    @Test
    public void aSpecDialogRecreatedWithTheScreenClosesItself() {
        logIn("1");
        // Built through an ActivityController rather than the shared open helper because the test
        // needs recreate(). After recreating and idling the main looper, no SpecsSmallDialog may
        // remain among the new activity's fragments.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyWealDetailActivity.class)
                .putExtra("activid", "3").putExtra("packages", "11");
        ActivityController<CompanyWealDetailActivity> screen = Robolectric.buildActivity(CompanyWealDetailActivity.class, i).setup().visible();
        tap(rowWith(screen.get().findViewById(R.id.recyclerview), "黄油曲奇饼干").findViewById(R.id.spec));
        fragment(screen.get(), SpecsSmallDialog.class);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SpecsSmallDialog));
    }
}
