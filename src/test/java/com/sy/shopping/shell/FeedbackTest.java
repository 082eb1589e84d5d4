/*
 * Drives the feedback screen opened from settings as user 1: choosing a type, writing content and
 * a phone number, attaching photos, and submitting, then reading the matching feedback entries
 * from the server's store by their content. Other tests check when the submit button becomes
 * clickable, the toasts for a bad phone number or blank content, and the 3-photo limit of the
 * photo strip.
 */
package com.sy.shopping.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.my.setting.FeedbackActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback with up to 3 photos. */
public class FeedbackTest extends ShellTestBase {

    private static FeedbackActivity openFeedback() {
        // Logging in first is why the stored feedback carries uid "1".
        logIn("1");
        SetUpActivity setUp = open(SetUpActivity.class, null);
        tap(setUp.findViewById(R.id.ll_feedback));
        return follow(setUp, FeedbackActivity.class);
    }

    private static List<JsonObject> sent(String content) {
        synchronized (server.store) {
            // Returns every entry with that exact content, read under the store lock; the list is
            // empty when nothing was sent.
            return server.store.where("feedback", "content", content);
        }
    }

    private static void addPhoto(FeedbackActivity screen, byte[] picture) {
        RecyclerView photos = screen.findViewById(R.id.recyclerView);
        // The count is taken before picking, and the wait is for exactly one more, so each call
        // returns only once its photo is in the strip.
        int before = photos.getAdapter().getItemCount();
        pickFromAlbum(screen, screen.findViewById(R.id.img_picture), picture);
        waitFor(() -> photos.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void feedbackWithAPhotoReachesTheShop() throws Exception {
        FeedbackActivity fb = openFeedback();
        ((RadioButton) fb.findViewById(R.id.rb_b)).setChecked(true);
        ((EditText) fb.findViewById(R.id.et_content)).setText("商品图片和实物颜色不一致");
        ((EditText) fb.findViewById(R.id.et_phone)).setText("13800000001");
        byte[] picture = png(48, false);
        addPhoto(fb, picture);
        tap(fb.findViewById(R.id.tv_submit));
        // The test waits for the screen to finish before checking the toast.
        waitFor(fb::isFinishing);
        assertTrue(ShadowToast.showedToast("反馈成功"));
        JsonObject stored = sent("商品图片和实物颜色不一致").get(0);
        assertEquals("1", Store.s(stored, "uid"));
        // Checking rb_b stores the feedback type as "2".
        assertEquals("2", Store.s(stored, "feedtype"));
        assertEquals("13800000001", Store.s(stored, "contact"));
        // The bytes behind the stored pic value must equal the picked image.
        assertArrayEquals(picture, uploaded(Store.s(stored, "pic")));
    }

    @Test
    public void submitNeedsContentAndAValidPhone() {
        FeedbackActivity fb = openFeedback();
        EditText content = fb.findViewById(R.id.et_content), phone = fb.findViewById(R.id.et_phone);
        // Submit is not clickable until both fields hold text. A seven-digit phone makes it
        // clickable, but submitting with it is refused with a toast.
        assertFalse(fb.findViewById(R.id.tv_submit).isClickable());
        content.setText("希望增加夜间模式");
        assertFalse(fb.findViewById(R.id.tv_submit).isClickable());
        phone.setText("1380000");
        assertTrue(fb.findViewById(R.id.tv_submit).isClickable());
        tap(fb.findViewById(R.id.tv_submit));
        assertEquals("联系方式有误，请重新填写", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        // Content of spaces only still makes submit clickable, yet submitting is refused, so
        // nothing is sent and the screen stays open.
        content.setText("   ");
        assertTrue(fb.findViewById(R.id.tv_submit).isClickable());
        tap(fb.findViewById(R.id.tv_submit));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        assertTrue(sent("希望增加夜间模式").isEmpty());
    }

    @Test
    public void atMostThreePhotos() throws Exception {
        FeedbackActivity fb = openFeedback();
        byte[] picture = png(32, false);
        for (int i = 0; i < 3; i++) {
            addPhoto(fb, picture);
        }
        // After three photos, the popup seen last is kept so the test can show that a fourth tap
        // opens no new popup.
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(fb.findViewById(R.id.img_picture));
        assertEquals("最多只能上传3张图片", ShadowToast.getTextOfLatestToast());
        assertSame(last, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The strip shows all three on a phone; removing one makes room again.
        RecyclerView photos = fb.findViewById(R.id.recyclerView);
        // The window is sized like a phone so the test can check that the third photo is fully
        // visible in the strip.
        phone(fb.getWindow().getDecorView());
        assertWhole(photos.getChildAt(2));
        // Deleting the first photo leaves two, and the next tap on img_picture opens a new popup
        // again.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        assertEquals(2, photos.getAdapter().getItemCount());
        tap(fb.findViewById(R.id.img_picture));
        assertNotSame(last, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
