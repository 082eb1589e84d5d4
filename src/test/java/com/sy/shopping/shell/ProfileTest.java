/*
 * Drives the profile screen, reached from the setup screen as user "1", and checks each edit both
 * on screen and in the server store's record for that user. openProfile logs in, taps the
 * information row and waits for the nickname to show, so every test starts from a loaded profile.
 * stored reads one field of the user record while holding the store's monitor, the same lock the
 * tests take whenever they touch the store. The tests cover a gender switch, an avatar upload, a
 * trimmed name change, a blank name that is refused, and a large photo that is recompressed before
 * upload.
 */
package com.sy.shopping.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.sy.shopping.App;
import com.sy.shopping.R;
import com.sy.shopping.stub.Store;
import com.sy.shopping.ui.fragment.my.setting.MyInformationActivity;
import com.sy.shopping.ui.fragment.my.setting.MyNameActivity;
import com.sy.shopping.ui.fragment.my.setting.SetUpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile (avatar, gender, name). */
public class ProfileTest extends ShellTestBase {

    private static String stored(String field) {
        synchronized (server.store) {
            return Store.s(server.store.user("1"), field);
        }
    }

    private static MyInformationActivity openProfile() {
        logIn("1");
        SetUpActivity setUp = open(SetUpActivity.class, null);
        tap(setUp.findViewById(R.id.ll_my_information));
        MyInformationActivity info = follow(setUp, MyInformationActivity.class);
        // Waiting for the nickname shows that the profile request has returned and been bound, so
        // the assertions that follow don't race the load.
        waitFor(() -> "小林".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        return info;
    }

    @Test
    public void profileChangesGenderAvatarAndName() throws Exception {
        MyInformationActivity info = openProfile();
        TextView gender = info.findViewById(R.id.tv_gender);
        assertEquals("男", gender.getText().toString());
        tap(info.findViewById(R.id.ll_gender));
        // The gender row opens a popup whose tv_2 option picks the other gender. The label flips
        // at once, while the server write is awaited separately until the stored sex code becomes
        // "2".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_2).performClick();
        assertEquals("女", gender.getText().toString());
        waitFor(() -> "2".equals(stored("sex")));

        // A 64x64 single-colour PNG stays far below one million bytes, so the bytes should reach
        // the server unchanged, unlike in the large-photo test.
        byte[] picture = png(64, false);
        pickFromAlbum(info, info.findViewById(R.id.layout1), picture);
        // The pic field becomes a URL under the server's /files/ path once the upload and the
        // profile save both finish. The bytes behind that URL must equal the picked PNG exactly.
        waitFor(() -> stored("pic").startsWith(server.url() + "/files/"));
        assertArrayEquals(picture, uploaded(stored("pic")));
        // Checks that saving the avatar does not put back the sex value that was stored before the
        // gender change.
        assertEquals("2", stored("sex"));
        // The user JSON cached in preferences under json_all must also pick up the new avatar URL.
        waitFor(() -> App.getPreUtils().getString("json_all", "").contains(stored("pic")));

        tap(info.findViewById(R.id.ll_name));
        MyNameActivity name = follow(info, MyNameActivity.class);
        EditText field = name.findViewById(R.id.et_name);
        assertEquals("小林", field.getText().toString());
        // The padding spaces check that the name is trimmed before it is saved. The nickname
        // stored below is the same text without the spaces.
        field.setText(" 林小林 ");
        tap(name.findViewById(R.id.title_right_tv));
        // The name screen finishes only after it has saved, so waiting on isFinishing orders the
        // store check after the request.
        waitFor(name::isFinishing);
        assertEquals("林小林", stored("nickname"));
        assertTrue(App.getPreUtils().getString("json_all", "").contains("林小林"));
    }

    @Test
    public void blankNameIsRefused() {
        MyInformationActivity info = openProfile();
        tap(info.findViewById(R.id.ll_name));
        MyNameActivity name = follow(info, MyNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText("   ");
        tap(name.findViewById(R.id.title_right_tv));
        // A name made only of spaces counts as blank: a toast appears, the screen stays open and
        // the stored nickname is unchanged.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertEquals("小林", stored("nickname"));
    }

    @Test
    public void photoOverOneMillionBytesIsCompressedBeforeUpload() throws Exception {
        MyInformationActivity info = openProfile();
        byte[] picture = png(700, true);
        // Random noise keeps PNG from compressing, so a 700x700 picture comes out above one
        // million bytes, which puts it on the compression path.
        assertTrue(picture.length > 1000000);
        pickFromAlbum(info, info.findViewById(R.id.layout1), picture);
        waitFor(() -> stored("pic").startsWith(server.url() + "/files/"));
        byte[] sent = uploaded(stored("pic"));
        assertTrue("sent " + sent.length + " bytes", sent.length < picture.length);
        assertEquals((byte) 0xFF, sent[0]); // a JPEG now, not the PNG picked
        assertEquals((byte) 0xD8, sent[1]);
    }
}
