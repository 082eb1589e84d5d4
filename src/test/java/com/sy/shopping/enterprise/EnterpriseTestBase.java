package com.sy.shopping.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sy.shopping.R;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.ui.MainActivity;
import com.sy.shopping.ui.fragment.home.HomeFirstFragment;
import com.sy.shopping.widget.PromptDialog;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** The home menus, the address prompt, screen state and orders these screens use. */
abstract class EnterpriseTestBase extends ShopTestBase {
    /** Confirms the address prompt the screen shows before claiming or paying. */
    static void confirmPrompt(FragmentActivity a) {
        PromptDialog prompt = fragment(a, PromptDialog.class);
        waitFor(() -> prompt.getView() != null);
        tap(prompt.getView().findViewById(R.id.tv_confirm));
    }

    /** The app's start with the user of the stand-in logged in, on the home tab once its menus are in. */
    static MainActivity home(String uid) {
        logIn(uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = open(MainActivity.class, null);
        HomeFirstFragment first = fragment(main, HomeFirstFragment.class);
        waitFor(() -> first.getView() != null);
        return main;
    }

    /** Taps the home menu entry with this title (the personal or the company row). */
    static void tapMenu(MainActivity main, String title) {
        View page = fragment(main, HomeFirstFragment.class).getView();
        RecyclerView per = page.findViewById(R.id.recyclerClassify), com = page.findViewById(R.id.recyclerEnterprise);
        waitFor(() -> per.getAdapter().getItemCount() > 0 && com.getAdapter().getItemCount() > 0);
        for (RecyclerView menu : new RecyclerView[]{per, com}) {
            for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
                if (texts(row(menu, i)).contains(title)) {
                    tap(row(menu, i));
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** A screen's own state that nothing shows, to wait on (e.g. the default address id a list keeps). */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static ArrayList<JsonObject> ordersOf(String uid) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.where("orders", "uid", uid));
        }
    }
}
