/*
 * Drives user 1's address screens against the stub server's store: the list, the add and edit
 * form, the level-by-level region picker and the store map. Each test opens a screen with the
 * MineTestBase helpers, acts on its views, then reads the store under its lock to check what was
 * saved as well as what is shown. The seeded data holds two addresses for user 1, with id 1 the
 * default shown first and id 2 second. This is borne out by the count of three after one add, one
 * after a delete, and the default checks. The map test shows a privacy notice must be accepted
 * before district markers and store lists appear.
 */
package com.sy.shopping.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.district.DistrictItem;
import com.google.gson.JsonObject;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.fragment.home.map.MyMapActivity;
import com.sy.shopping.ui.fragment.my.address.AddAddressActivity;
import com.sy.shopping.ui.fragment.my.address.AddressActivity;
import com.sy.shopping.ui.fragment.my.address.AddressSelectActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses, the region picker and the store map. */
public class AddressTest extends MineTestBase {

    /**
     * Waits until the adapter has at least one row, because the rows arrive after the screen
     * opens; callers then read rows by position, which would fail on an empty adapter.
     */
    private static RecyclerView list(AddressActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /**
     * The cast fails with ClassCastException if the id does not belong to an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Synchronizes on server.store, the same monitor the other helpers take, so this read never
     * interleaves with other code holding that lock.
     */
    private static List<JsonObject> mine() {
        synchronized (server.store) {
            return server.store.where("addresses", "uid", "1");
        }
    }

    /**
     * Returns the address whose isdefault is 1, or null if there is none. The assertNull fails the
     * test as soon as a second one turns up, so every caller also proves at most one default
     * exists.
     */
    private static JsonObject theDefault() {
        JsonObject found = null;
        for (JsonObject a : mine()) {
            if (Store.i(a, "isdefault") == 1) {
                assertNull("a second default", found);
                found = a;
            }
        }
        return found;
    }

    /**
     * The toast is compared only after the form finishes. A form that stays open because
     * validation refused the save never passes this wait.
     */
    private static void save(AddAddressActivity form, String toast) {
        tap(form.findViewById(R.id.tv_preserve));
        waitFor(form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAnAddressPickedLevelByLevelAsTheNewDefault() {
        AddressActivity list = open(AddressActivity.class, null);
        // Row 0 of the seeded list is the default address, with its default badge visible.
        View first = row(list(list), 0);
        assertTrue(texts(first).contains("建国路88号"));
        assertTrue(first.findViewById(R.id.tv_default).isShown());
        // tv_confirm_pay on the list opens an empty add form.
        tap(list.findViewById(R.id.tv_confirm_pay));
        AddAddressActivity form = follow(list, AddAddressActivity.class);
        type(form, R.id.et_name, "周女士");
        type(form, R.id.et_phone, "13900000009");
        type(form, R.id.et_detail_address, "中山路1号");
        // The four picked level names are shown joined with no separator.
        pickRegion(form, "江苏", "南京市", "玄武区", "孝陵卫街道");
        assertEquals("江苏南京市玄武区孝陵卫街道", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        ((Switch) form.findViewById(R.id.switch_address)).setChecked(true);
        save(form, "添加成功");

        // Two seeded addresses plus the one just added.
        assertEquals(3, mine().size());
        // theDefault also proves the old default lost its flag, since it fails on a second
        // default.
        JsonObject added = theDefault();
        assertEquals("周女士", Store.s(added, "name"));
        assertEquals("江苏南京市玄武区孝陵卫街道", Store.s(added, "region"));
        // Each level's id from the picker is stored in its own field; the four are checked
        // together as one comma-joined string.
        assertEquals("12,904,3373,51101", Store.s(added, "jd_province") + "," + Store.s(added, "jd_city") + ","
                + Store.s(added, "jd_county") + "," + Store.s(added, "jd_town"));
        // A freshly opened list puts the new default first.
        View top = row(list(open(AddressActivity.class, null)), 0);
        assertTrue(texts(top).contains("中山路1号"));
        assertTrue(top.findViewById(R.id.tv_default).isShown());
    }

    @Test
    public void editsAnAddressAndDeletesTheDefault() {
        AddressActivity list = open(AddressActivity.class, null);
        // Row 1 is address id 2, the non-default one, as the store check after saving confirms.
        tap(row(list(list), 1).findViewById(R.id.img_edit));
        AddAddressActivity edit = follow(list, AddAddressActivity.class);
        assertEquals("编辑地址", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("世纪大道100号", ((EditText) edit.findViewById(R.id.et_detail_address)).getText().toString());
        type(edit, R.id.et_detail_address, "世纪大道200号");
        save(edit, "修改成功");
        assertEquals("世纪大道200号", Store.s(find("addresses", "id", "2"), "address"));
        // Editing a non-default address leaves id 1 as the default.
        assertEquals("1", Store.s(theDefault(), "id"));

        // The same list activity is reused; list() waits again, then row 0, the default id 1, is
        // opened to be deleted.
        tap(row(list(list), 0).findViewById(R.id.img_edit));
        AddAddressActivity old = follow(list, AddAddressActivity.class);
        // The title's right text is the delete action; it raises a confirm popup whose tv_right
        // button confirms.
        tap(old.findViewById(R.id.title_right_tv));
        assertTrue(texts(popup()).contains("确定要删除地址吗？"));
        popup().findViewById(R.id.tv_right).performClick();
        waitFor(old::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the default leaves one address, and the remaining one, id 2, becomes the
        // default.
        assertEquals(1, mine().size());
        assertEquals("2", Store.s(theDefault(), "id"));
    }

    @Test
    public void selectModeMarksTheCurrentAddressAndReturnsTheTappedOne() {
        // Extras select=true and id=2 open the list as a chooser with address 2 marked as current.
        AddressActivity pick = open(AddressActivity.class, new Intent().putExtra("select", true).putExtra("id", "2"));
        RecyclerView rv = list(pick);
        assertTrue(row(rv, 1).findViewById(R.id.img_select).isShown());
        assertFalse(row(rv, 0).findViewById(R.id.img_select).isShown());
        tap(row(rv, 1).findViewById(R.id.img_edit));
        AddAddressActivity edit = follow(pick, AddAddressActivity.class);
        // Editing from select mode hides the delete action.
        assertEquals(View.GONE, edit.findViewById(R.id.title_right_tv).getVisibility());

        // Tapping the row content, not its edit icon, returns that address. The activity finishes
        // with RESULT_OK and puts the AddressBean in the addressBean extra.
        tap(row(rv, 0).findViewById(R.id.ll_content));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        AddressBean chosen = (AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra("addressBean");
        assertEquals("1", chosen.getId());
        // The returned bean carries address 1's county id as an int.
        assertEquals(2800, chosen.getJd_county());
    }

    @Test
    public void theDefaultStaysOnAndTheFormIsChecked() {
        AddressActivity list = open(AddressActivity.class, null);
        tap(row(list(list), 0).findViewById(R.id.img_edit));
        AddAddressActivity edit = follow(list, AddAddressActivity.class);
        Switch isDefault = edit.findViewById(R.id.switch_address);
        // The default address opens with the switch on. Turning it off is refused first, before
        // the phone or name is checked.
        assertTrue(isDefault.isChecked());
        isDefault.setChecked(false);
        tap(edit.findViewById(R.id.tv_preserve));
        assertEquals("请设置默认地址", ShadowToast.getTextOfLatestToast());
        isDefault.setChecked(true);
        // A seven-digit phone fails the format check once the switch is back on.
        type(edit, R.id.et_phone, "1380000");
        tap(edit.findViewById(R.id.tv_preserve));
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        // A name of a single space is refused as incomplete.
        type(edit, R.id.et_name, " ");
        tap(edit.findViewById(R.id.tv_preserve));
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        // None of the three refusals saved or closed the form; the store still holds the original
        // default.
        assertFalse(edit.isFinishing());
        assertEquals("林先生", Store.s(theDefault(), "name"));
        assertEquals("1", Store.s(theDefault(), "id"));
    }

    @Test
    public void regionPickerGoesBackALevelAndEndsWhereAPlaceHasNoStreets() {
        AddressActivity list = open(AddressActivity.class, null);
        tap(list.findViewById(R.id.tv_confirm_pay));
        AddAddressActivity form = follow(list, AddAddressActivity.class);
        tap(form.findViewById(R.id.ll_address));
        AddressSelectActivity picker = follow(form, AddressSelectActivity.class);
        RecyclerView levels = picker.findViewById(R.id.recyclerview);
        // Choosing a province moves to its next level, whose city row must appear, while the
        // second tab reads 请选择 until something is picked.
        tap(rowWith(levels, "上海"));
        rowWith(levels, "上海市");
        assertEquals("请选择", ((TextView) picker.findViewById(R.id.tv2)).getText().toString());
        // Tapping the first tab goes back to the province level to choose again.
        tap(picker.findViewById(R.id.tv1));
        tap(rowWith(levels, "北京"));
        for (String name : new String[]{"北京市", "海淀区"}) {
            tap(rowWith(levels, name));
        }
        // The picker finishes on its own after the district, because that place has no street
        // level.
        waitFor(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京北京市海淀区", result.getStringExtra("addr"));
        // The ids extra always has four slots, and the missing street level is 0.
        assertEquals("[1, 72, 2801, 0]", Arrays.toString(result.getIntArrayExtra("ids")));

        // The picker's result is handed to the form through its shadow, as the form would receive
        // it on return.
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
        type(form, R.id.et_name, "林先生");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_detail_address, "中关村大街1号");
        save(form, "添加成功");
        JsonObject added = mine().get(2);
        assertEquals("2801", Store.s(added, "jd_county"));
        assertEquals("0", Store.s(added, "jd_town"));
        // With the switch left off, isdefault is stored as 2, not 0.
        assertEquals(2, Store.i(added, "isdefault"));
    }

    /** The map's privacy notice, once it is shown (it is posted after the layout). */
    private static View privacy() {
        // Polls until the latest popup is showing and contains tv_yes, so an earlier popup without
        // the notice is not taken.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.tv_yes) != null;
        });
        return popup();
    }

    @Test
    public void storeMapLocatesDrawsTheDistrictsAndListsTheStoresOfOne() {
        // Grants the location, storage and phone-state permissions before any map screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                "android.permission.ACCESS_BACKGROUND_LOCATION");
        // Declining the notice closes the map and leaves the mapAgree preference false.
        MyMapActivity refused = open(MyMapActivity.class, null);
        privacy().findViewById(R.id.tv_no).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(App.getPreUtils().getBoolean("mapAgree", false));

        // Because nothing was stored, a second map screen shows the notice again; accepting it
        // stores mapAgree as true.
        MyMapActivity map = open(MyMapActivity.class, null);
        privacy().findViewById(R.id.tv_yes).performClick();
        assertTrue(App.getPreUtils().getBoolean("mapAgree", false));
        AMap aMap = ((MapView) map.findViewById(R.id.mapview)).getMap();
        // Waits for four district markers; each marker's object is a DistrictItem, read below by
        // name.
        waitFor(() -> aMap.getMapScreenMarkers().size() == 4);
        assertTrue(aMap.isMyLocationEnabled());
        // The camera has moved to the located latitude, within 1e-6.
        assertEquals(30.2741, aMap.getCameraPosition().target.latitude, 1e-6);
        Marker district = null;
        for (Marker m : aMap.getMapScreenMarkers()) {
            if ("上城区".equals(((DistrictItem) m.getObject()).getName())) {
                district = m;
            }
        }
        // Clicking a district opens the bottom panel listing its one store. It also replaces the
        // district markers with that store's single marker.
        aMap.performMarkerClick(district);
        RecyclerView places = map.findViewById(R.id.recyclerView);
        waitFor(() -> map.findViewById(R.id.ll_bottom).isShown() && places.getAdapter().getItemCount() == 1);
        String place = texts(row(places, 0));
        assertTrue(place, place.contains("座上客(湖滨店)"));
        assertTrue(place, place.contains("浙江省杭州市上城区东坡路66号"));
        assertEquals(1, aMap.getMapScreenMarkers().size());
        // Tapping the store row shows that marker's info window.
        tap(row(places, 0).findViewById(R.id.ll_content));
        assertTrue(aMap.getMapScreenMarkers().get(0).isInfoWindowShown());
    }
}
