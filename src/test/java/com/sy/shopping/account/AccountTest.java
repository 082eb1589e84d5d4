/*
 * Drives the account screens against the ShopServer the base class starts, and checks both the UI
 * and the server's in-memory store. Tests that change a user make their own with newUser(), which
 * adds a user with a fresh uid and a number from freshPhone() to the store's users list; the base
 * class puts the store back after each test. SMS codes are read back with ShopServer.lastSms, and
 * solvePuzzle() moves the captcha slider to the answer the server holds. Dialogs are found through
 * ShadowDialog, popups as the application's latest popup window.
 */
package com.sy.shopping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.stub.ShopServer;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.activity.ForgetPasswordActivity;
import com.sy.shopping.ui.activity.LoginActivity;
import com.sy.shopping.ui.activity.RegisterActivity;
import com.sy.shopping.ui.fragment.my.setting.AccountCancellationActivity;
import com.sy.shopping.ui.fragment.my.setting.AccountSecurityActivity;
import com.sy.shopping.ui.fragment.my.setting.LoginDeviceManageActivity;
import com.sy.shopping.ui.fragment.my.setting.ResetPhoneActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;
import com.sy.shopping.ui.fragment.my.setting.UpdatePhoneActivity;
import com.sy.shopping.widget.verify.BlockPuzzleDialog;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, password, phone number, login devices, account deletion. */
public class AccountTest extends ShopTestBase {
    /**
     * Starts at a random value below 90,000,000 and only grows, so each freshPhone() call in one
     * run gives a different number.
     */
    private static int nextPhone = new Random().nextInt(90_000_000);

    @Test
    public void logInOnANewDeviceThroughPuzzleAndSmsCode() {
        // A device id unique to this run, so the server does not know the device and asks for
        // verification; the check at the end finds it saved.
        String device = "dev" + System.nanoTime();
        // The permission lets the login screen read the device id set on the shadow
        // TelephonyManager just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(device);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "abc123");
        ((CheckBox) login.findViewById(R.id.check_a)).setChecked(true);
        tap(login.findViewById(R.id.tv_login));
        // 1032: a new device must prove itself.
        AlertDialog ask = shown(AlertDialog.class);
        assertTrue(texts(ask.getWindow().getDecorView()).contains("新设备登录该账号"));
        // The positive button leads on to the puzzle, and after it to a code dialog; that dialog's
        // EditText gets the last code the server recorded for the number.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        solvePuzzle();
        AlertDialog sms = shown(AlertDialog.class);
        find(sms.getWindow().getDecorView(), EditText.class).setText(ShopServer.lastSms("13800000001"));
        sms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Login finishes asynchronously; waiting until userId is stored waits for the reply itself
        // rather than for a toast.
        waitFor(() -> "1".equals(App.getPreUtils().getString("userId", "")));

        // token1 must be a token the server issued, and its tokens map must give user 1 for it.
        assertEquals("1", server.store.tokens.get(App.getPreUtils().getString("token1", "")));
        assertFalse(App.getPreUtils().getString("token2", "").isEmpty());
        // Joined with | so one assertion checks all four stored fields of the seeded user at once.
        assertEquals("1|3|1|13800000001", App.getPreUtils().getString("cid", "") + "|" + App.getPreUtils().getString("did", "")
                + "|" + App.getPreUtils().getString("eId", "") + "|" + App.getPreUtils().getString("mobile", ""));
        assertTrue(App.getPreUtils().getString("json_all", "").contains("小林"));
        assertTrue(server.store.user("1").get("devices").toString().contains(device));
        follow(login, MainActivity.class);
    }

    @Test
    public void loginChecksInputThenAnswersWrongPasswordAndLock() {
        // A user of the test's own, so the lock it ends with only affects this account.
        JsonObject u = newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_username, u.get("mobile").getAsString());
        tap(login.findViewById(R.id.tv_login));
        // Asserted without waitFor: an empty password is refused before any request, so the toast
        // is already there.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "wrong1");
        tap(login.findViewById(R.id.tv_login));
        // The password is filled in but the agreement box is still unchecked, so this tap is
        // refused locally as well.
        assertEquals("请阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.check_a)).setChecked(true);
        View remind = login.findViewById(R.id.tv_remind);
        for (int k = 1; k < 5; k++) {
            // Counting toasts before each tap makes waitFor wait for this reply's toast, not an
            // identical toast left by the last attempt.
            int toasts = ShadowToast.shownToastCount();
            tap(login.findViewById(R.id.tv_login));
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
            // For the first four wrong attempts the lock notice stays hidden.
            assertFalse(remind.isShown());
        }
        // The fifth wrong password locks the account (1031).
        tap(login.findViewById(R.id.tv_login));
        waitFor(remind::isShown);
        assertTrue(texts(remind).contains("账号已锁定"));
        // The server counted all five wrong attempts on the user object itself.
        assertEquals(5, u.get("wrong").getAsInt());
        // Nothing was stored as a logged-in user.
        assertEquals("", App.getPreUtils().getString("userId", ""));
    }

    @Test
    public void registerFromLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity reg = follow(login, RegisterActivity.class);
        // A number no user has yet, so the server agrees to send a code to it.
        String phone = freshPhone();
        type(reg, R.id.et_phone, phone);
        tap(reg.findViewById(R.id.tv_code));
        solvePuzzle();
        // The button text turns into a countdown ending in s once the code has been sent, so
        // lastSms holds it by the next line.
        waitFor(() -> text(reg, R.id.tv_code).endsWith("s"));
        type(reg, R.id.et_code, ShopServer.lastSms(phone));
        type(reg, R.id.et_password, "pass1234");
        ((CheckBox) reg.findViewById(R.id.check_a)).setChecked(true);
        tap(reg.findViewById(R.id.btn_submit));
        // A successful registration finishes the screen.
        waitFor(reg::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // The store now holds a user with that number and the chosen password.
        assertEquals("pass1234", server.store.find("users", "mobile", phone).get("password").getAsString());
    }

    @Test
    public void registerRefusesAKnownNumberAndAnUncheckedAgreement() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        // A number the seeded data already has: the server refuses it, so no puzzle opens and
        // puzzle() returns null.
        type(reg, R.id.et_phone, "13800000002");
        tap(reg.findViewById(R.id.tv_code));
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(puzzle());
        type(reg, R.id.et_phone, freshPhone());
        // Number, code and password are set but the box is left unchecked: refused before any
        // request, so the screen stays open.
        type(reg, R.id.et_code, "123456");
        type(reg, R.id.et_password, "pass1234");
        tap(reg.findViewById(R.id.btn_submit));
        assertEquals("请仔细阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetThePasswordFromLoginAndChangeItFromAccountSecurity() {
        JsonObject u = newUser();
        String phone = u.get("mobile").getAsString();
        LoginActivity login = open(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity reset = follow(login, ForgetPasswordActivity.class);
        // The same ForgetPasswordActivity serves both resetting from login and changing from
        // account security; the title tells the two modes apart.
        assertEquals("找回密码", text(reset, R.id.title));
        type(reset, R.id.tv_phone, phone);
        tap(reset.findViewById(R.id.tv_getCode));
        solvePuzzle();
        type(reset, R.id.et_code, ShopServer.lastSms(phone));
        type(reset, R.id.et_password, "newpass1");
        tap(reset.findViewById(R.id.btn_submit));
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // u is the very object in the store's users list, so the server's change shows up on it
        // directly.
        assertEquals("newpass1", u.get("password").getAsString());

        // logIn writes the preferences a real login would, so the security screen opens as this
        // user.
        logIn(u.get("uid").getAsString());
        AccountSecurityActivity security = open(AccountSecurityActivity.class, null);
        tap(security.findViewById(R.id.ll_update_password));
        ForgetPasswordActivity change = follow(security, ForgetPasswordActivity.class);
        assertEquals("修改密码", text(change, R.id.title));
        // In change mode the phone field comes filled with the logged-in user's number.
        assertEquals(phone, text(change, R.id.tv_phone));
    }

    @Test
    public void passwordResetRefusesABadNumberAndAWrongCode() {
        JsonObject u = newUser();
        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, null);
        // Seven digits: refused locally for its format, so no puzzle is shown.
        type(reset, R.id.tv_phone, "1380000");
        tap(reset.findViewById(R.id.tv_getCode));
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(puzzle());
        type(reset, R.id.tv_phone, u.get("mobile").getAsString());
        // A code the server never sent, so the password stays abc123.
        type(reset, R.id.et_code, "000000");
        type(reset, R.id.et_password, "newpass1");
        tap(reset.findViewById(R.id.btn_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        assertEquals("abc123", u.get("password").getAsString());
    }

    @Test
    public void changeThePhoneNumberAndLogOut() {
        JsonObject u = newUser();
        logIn(u.get("uid").getAsString());
        ResetPhoneActivity reset = resetPhoneScreen(u);
        String phone = freshPhone();
        type(reset, R.id.phone, phone);
        tap(reset.findViewById(R.id.getcode));
        solvePuzzle();
        type(reset, R.id.yzm, ShopServer.lastSms(phone));
        tap(reset.findViewById(R.id.next));
        // A changed number logs the user out: userId is cleared and the screen goes back to
        // MainActivity.
        waitFor(() -> App.getPreUtils().getString("userId", "").isEmpty());
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The server saved the new number on the user.
        assertEquals(phone, u.get("mobile").getAsString());
        follow(reset, MainActivity.class);
    }

    @Test
    public void aWrongCodeKeepsTheNumberAndTheLogin() {
        JsonObject u = newUser();
        logIn(u.get("uid").getAsString());
        // Opened directly instead of through settings, since only the refusal is checked.
        ResetPhoneActivity reset = open(ResetPhoneActivity.class, null);
        type(reset, R.id.phone, freshPhone());
        type(reset, R.id.yzm, "000000");
        tap(reset.findViewById(R.id.next));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(u.get("uid").getAsString(), App.getPreUtils().getString("userId", ""));
        // No screen was started; the user stays on the reset screen, still logged in.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    /**
     * Walks settings, account security, update phone and then reset phone, checking on the way
     * that the update screen shows the user's current number.
     */
    private ResetPhoneActivity resetPhoneScreen(JsonObject u) {
        SetUpActivity setUp = open(SetUpActivity.class, null);
        tap(setUp.findViewById(R.id.ll_account_security));
        AccountSecurityActivity security = follow(setUp, AccountSecurityActivity.class);
        tap(security.findViewById(R.id.ll_update_phone));
        UpdatePhoneActivity update = follow(security, UpdatePhoneActivity.class);
        assertEquals(u.get("mobile").getAsString(), text(update, R.id.tv_phone));
        tap(update.findViewById(R.id.layout_zhongzhi));
        return follow(update, ResetPhoneActivity.class);
    }

    @Test
    public void switchOffProtectionAndRemoveADevice() {
        JsonObject u = newUser();
        // Protection starts on (1), which the switch shows as checked in the wait below; 2 is off.
        u.addProperty("protect", 1);
        u.add("devices", JsonParser.parseString("[{\"id\":\"1\",\"did\":\"a1\",\"ename\":\"Phone A\",\"time\":\"2024-05-01 10:00:00\"},"
                + "{\"id\":\"2\",\"did\":\"b2\",\"ename\":\"Phone B\",\"time\":\"2024-05-02 10:00:00\"}]"));
        logIn(u.get("uid").getAsString());
        AccountSecurityActivity security = open(AccountSecurityActivity.class, null);
        tap(security.findViewById(R.id.ll_login_device_manage));
        LoginDeviceManageActivity devices = follow(security, LoginDeviceManageActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        Switch protect = devices.findViewById(R.id.switch_address);
        // Waits for both rows, for the switch to show protection on and for no dialog to cover the
        // screen, so the click reaches the switch.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && protect.isChecked() && ShadowDialog.getLatestDialog() == null);
        protect.performClick();
        // Toggling sends the change, and the server's user ends with protect 2.
        waitFor(() -> u.get("protect").getAsInt() == 2);

        // Puts the list into edit mode, which relabels the title button and lets rows be picked.
        tap(devices.findViewById(R.id.title_right_tv));
        assertEquals("完成", text(devices, R.id.title_right_tv));
        // Deleting with no row picked sends nothing.
        tap(devices.findViewById(R.id.bottomDel));
        // Laid out by hand so the RecyclerView creates its view holders; before a layout
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("Phone A"));
        // Picks the first row, Phone A, for deletion.
        row.findViewById(R.id.ll_content).performClick();
        tap(devices.findViewById(R.id.bottomDel));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Only device 2 is left, exactly as seeded.
        assertEquals("[{\"id\":\"2\",\"did\":\"b2\",\"ename\":\"Phone B\",\"time\":\"2024-05-02 10:00:00\"}]",
                u.get("devices").toString());
    }

    @Test
    public void deleteTheAccountAfterConfirming() {
        JsonObject u = newUser();
        logIn(u.get("uid").getAsString());
        AccountSecurityActivity security = open(AccountSecurityActivity.class, null);
        tap(security.findViewById(R.id.ll_account_cancellation));
        AccountCancellationActivity cancel = follow(security, AccountCancellationActivity.class);
        tap(cancel.findViewById(R.id.tv_cancellation));
        // tv_left cancels: the popup closes and the account stays.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_left).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(cancel.findViewById(R.id.tv_cancellation));
        // The second tap opens the popup again, and this time tv_right confirms.
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_right);
        assertEquals("确认注销", ((TextView) confirm).getText().toString());
        confirm.performClick();
        waitFor(() -> App.getPreUtils().getString("userId", "").isEmpty());
        // store.user gives null once the server has removed the account.
        assertNull(server.store.user(u.get("uid").getAsString()));
        // After deletion the app sends the user to the login screen.
        follow(cancel, LoginActivity.class);
    }

    // ---- helpers ----

    private static String freshPhone() {
        // The modulo and %08d keep eight digits, so nextPhone 12345 gives 13900012345.
        return "139" + String.format("%08d", nextPhone++ % 100_000_000);
    }

    /** A user of the test's own (password abc123, no devices, protection off), for tests that change it. */
    private static JsonObject newUser() {
        // Carries every field logIn reads except uid and mobile, which are added below; empty cid,
        // did and eid still read as strings.
        JsonObject u = JsonParser.parseString("{\"cid\":\"\",\"did\":\"\",\"eid\":\"\",\"password\":\"abc123\",\"nickname\":\"测试\","
                + "\"sex\":\"0\",\"protect\":2,\"wquota\":\"0.00\",\"devices\":[]}").getAsJsonObject();
        // Locked on the store because server threads read and write it too, so the new id and the
        // added user go in together.
        synchronized (server.store) {
            u.addProperty("uid", server.store.nextId("user"));
            u.addProperty("mobile", freshPhone());
            server.store.list("users").add(u);
        }
        return u;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last shown dialog of that class that is still showing, once there is one. */
    private static <T extends Dialog> T shown(Class<T> cls) {
        // waitFor pumps the looper, so a dialog posted by a reply gets shown.
        waitFor(() -> last(cls) != null);
        return last(cls);
    }

    private static <T extends Dialog> T last(Class<T> cls) {
        T found = null;
        // Keeps the last match in show order, so a newer dialog of the class wins over an older
        // one still open behind it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = cls.cast(d);
            }
        }
        return found;
    }

    private static BlockPuzzleDialog puzzle() {
        // Pumps the looper once without waiting, so a puzzle already posted to open would show
        // now; used where the test expects none.
        shadowOf(Looper.getMainLooper()).idle();
        return last(BlockPuzzleDialog.class);
    }

    /**
     * Slides the shown puzzle to the stand-in's answer for the puzzle it issued last, waits for the
     * verdict and lets the app's one-second pause pass.
     */
    private static void solvePuzzle() {
        BlockPuzzleDialog dialog = shown(BlockPuzzleDialog.class);
        // Index 1 matches DragImageView's child order, the picture first and then the SeekBar.
        SeekBar bar = (SeekBar) ((ViewGroup) dialog.findViewById(R.id.dragView)).getChildAt(1);
        // Waits until the slider takes input before moving it.
        waitFor(bar::isEnabled);
        String token = null;
        // The store's JSON object keeps keys in insertion order, so the loop ends on the key added
        // last.
        for (String t : server.store.db.getAsJsonObject("captchaKeys").keySet()) {
            token = t;
        }
        // The slider runs 0..1000 over the 310 px background less the 47 px piece.
        bar.setProgress((int) Math.round(server.captchaAnswer(token) * 1000.0 / (310 - 47)));
        // setProgress does not call the touch callbacks, so onStopTrackingTouch is called directly
        // to report the position.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // ok() and fail() both lock the slider, so a disabled slider means the verdict has
        // arrived.
        waitFor(() -> !bar.isEnabled());
        // Moves the looper clock on by a second, so the pause before the dialog closes passes
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first in child order, returning the first view of the class, or null when none is
     * below v.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
